/*
 * Holds the rules screen's views. root is a private property exposed only through getRoot, and the
 * other four are public read-only properties. ViewActionRunnable sets material's checked state
 * through RulesFragment's binding.
 */
package binding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

/** The rules list screen (layout fragment_rules): search, list, auto-reply switch and its label. */
class RulesBinding(
    private val root: CoordinatorLayout, val text: AppCompatEditText, val layout: AutoReplyConstraintLayout,
    val material: SwitchMaterial, val view1: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
