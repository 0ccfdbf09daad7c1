/*
 * Holds one rule row's views as constructor properties. root is private and reachable only through
 * getRoot, while the others are public read-only vals. defaultGroup and alternateGroup are
 * ConstraintLayout Groups, so setting either one's visibility changes all of its member views
 * together.
 */
package binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

/** A row of the rules list (layout list_rule). */
class RuleRowBinding(
    private val root: ConstraintLayout, val deleteButton: AppCompatImageButton, val editButton: AppCompatImageButton,
    val rowLayout: ConstraintLayout, val activeImage: AppCompatImageView, val defaultGroup: Group,
    val alternateGroup: Group, val appsText: AppCompatTextView, val messagesText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
