/*
 * Holds a root and two untyped child Views, so callers cast them to the widgets they use.
 */
package app.file

import android.view.View
import androidx.viewbinding.ViewBinding

/** Views of a reply row of the test-rule chat (receive_test_message). */
class ReceiveMessageBinding(private val rootLayout: View, val tvReceive: View, val tvMsg: View) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
