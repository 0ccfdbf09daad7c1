/*
 * Binds one text-style row. Besides its views it carries an Int kind supplied by whoever creates
 * it, and getRoot returns rootLayout, not the inner layout.
 */
package binding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A text style row of MenuAdapter (text_item). */
class TextItemBinding(private val rootLayout: ConstraintLayout, val layout: ConstraintLayout, val tvName: AppCompatTextView, val kind: Int) :
    ViewBinding {
    override fun getRoot(): View = rootLayout
}
