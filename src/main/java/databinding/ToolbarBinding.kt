/*
 * Binds the back button and title of a toolbar that is already in a view hierarchy, such as an
 * included layout, rather than inflating a new one.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.prilavex.allautoresponder.R

/** The back button and title included at the top of the rule screens (layout toolbar_rules). */
class ToolbarBinding(private val root: ConstraintLayout, val backButton: AppCompatImageButton, val titleText: AppCompatTextView) :
    ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * The cast throws ClassCastException unless the given view is a ConstraintLayout, and each
         * !! throws when btnBack or tvTitle is missing beneath it.
         */
        @JvmStatic
        fun bind(view: View) = ToolbarBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.btnBack)!!,
            ViewBindings.findChildViewById(view, R.id.tvTitle)!!,
        )
    }
}
