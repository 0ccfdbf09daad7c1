/*
 * Holds the views of the create-spreadsheet sheet: a name field and its wrapping layout, cancel
 * and create buttons, a progress bar, and a constraint Group that shows or hides every view it
 * references in one call.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

/** dialog_create_spreadsheet. */
class SpreadsheetBottomSheetBinding(
    private val rootView: AutoReplyConstraintLayout,
    val cancelButton: MaterialButton,
    val createButton: MaterialButton,
    val nameInput: TextInputEditText,
    val contentGroup: Group,
    val progressBar: ProgressBar,
    val nameLayout: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
