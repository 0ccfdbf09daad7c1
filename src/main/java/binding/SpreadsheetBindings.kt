/*
 * Defines three small bindings for the spreadsheet screens. Each keeps its root as a private
 * property returned only by getRoot and exposes its other views as public read-only properties.
 * Every root and inner container uses the app's own AutoReplyConstraintLayout. Only
 * ManageSpreadsheetBinding carries controls beyond a single add button: a refresh button, the sync
 * check box, and the sync-interval row with its text.
 */
package binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

/** fragment_manage_spreadsheet. */
class ManageSpreadsheetBinding(
    private val rootView: AutoReplyConstraintLayout,
    val addButton: MaterialButton,
    val refreshButton: AppCompatImageButton,
    val syncCheckBox: MaterialCheckBox,
    val spreadsheetsLayout: AutoReplyConstraintLayout,
    val syncIntervalLayout: AutoReplyConstraintLayout,
    val syncIntervalText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** fragment_add_spreadsheet. */
class AddSpreadsheetBinding(
    private val rootView: AutoReplyConstraintLayout,
    val spreadsheetsLayout: AutoReplyConstraintLayout,
    val addButton: FloatingActionButton,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** fragment_view_spreadsheet. */
class ViewSpreadsheetBinding(
    private val rootView: AutoReplyConstraintLayout,
    val rulesLayout: AutoReplyConstraintLayout,
    val titleText: AppCompatTextView,
    val subtitleText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
