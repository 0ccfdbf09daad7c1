/*
 * Supplies the owner object for the dialog's view model lookup.
 */
package dialogs

import com.prilavex.allautoresponder.ui.spreadsheet.dialog.CreateSpreadsheetBottomSheetDialog

/** Kind 0 gives the owner of the dialog's ImportViewModel, its activity (shared with the screens); others the dialog. */
class SpreadsheetDialogInitializer(private val dialog: CreateSpreadsheetBottomSheetDialog, private val kind: Int) : () -> Any? {
    /**
     * requireActivity throws IllegalStateException if the dialog is not attached when this runs.
     */
    override fun invoke(): Any? = if (kind == 0) dialog.requireActivity() else dialog
}
