/*
 * A Kotlin counterpart of the Java bindings: the constructor parameters are the properties, and
 * @JvmField makes the four public ones plain fields for Java callers, like the Java bindings'
 * public final fields.
 */
package binding

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import databinding.ToolbarBinding

/** The app picker (layout activity_select_apps). */
class ActivitySelectAppsBinding(
    private val root: ConstraintLayout, @JvmField val adContainer: FrameLayout, @JvmField val doneButton: FloatingActionButton,
    @JvmField val toolbar: ToolbarBinding, @JvmField val appListLayout: AutoReplyConstraintLayout,
) : ViewBinding {
    /**
     * root stays private, so the only way to reach it is getRoot.
     */
    override fun getRoot(): View = root
}
