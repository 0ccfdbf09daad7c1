/*
 * Keeps the web-server screen's toggle button, passcode text and server address text beside their
 * root, all as read-only properties set once in the constructor.
 */
package binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The web-server screen's views that AutoReplyWebFragment keeps (layout fragment_auto_reply_web). */
class AutoReplyWebBinding(
    private val rootView: ConstraintLayout,
    val toggleButton: MaterialButton,
    val passcodeText: AppCompatTextView,
    val serverUrlText: AppCompatTextView,
) : ViewBinding {
    /**
     * Kotlin allows the narrower ConstraintLayout return type as a covariant override of
     * ViewBinding.getRoot.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
