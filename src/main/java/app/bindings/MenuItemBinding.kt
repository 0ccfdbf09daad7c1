/*
 * Implements ViewBinding over views passed in from outside; getRoot returns the outer layout,
 * which stays private, while itemLayout, the icon and both texts are public.
 */
package app.bindings

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

// A drawer menu row: icon, title and the "new" badge
class MenuItemBinding(
    private val rootLayout: ConstraintLayout,
    val itemLayout: ConstraintLayout,
    val icon: AppCompatImageView,
    val subtitle: AppCompatTextView,
    val label: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootLayout
}
