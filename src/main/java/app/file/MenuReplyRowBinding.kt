/*
 * The binding's views are lateinit and are set by whoever builds it. The constructor argument is
 * ignored.
 */
package app.file

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The detail header row of MenuAdapter (menu_reply_row). */
class MenuReplyRowBinding(@Suppress("UNUSED_PARAMETER") unused: Int) : ViewBinding {
    lateinit var rootLayout: ConstraintLayout
    lateinit var btnHelpText: AppCompatImageButton
    lateinit var btnAddReply: AppCompatImageButton
    lateinit var tvPrefixName: AppCompatTextView
    /**
     * Calling getRoot before rootLayout is assigned throws UninitializedPropertyAccessException.
     */
    override fun getRoot(): View = rootLayout
}
