/*
 * Holds a row's root and two child views typed only as View, so callers cast each one to the
 * widget they expect.
 */
package app.database

import android.view.View
import androidx.viewbinding.ViewBinding

/** A row of two views: the simple text list (kind 4) and the sent rows of the test-rule chat (kind 5). */
class ItemRowBinding(private val rootLayout: View, val kind: Int, val firstView: View, val secondView: View) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
