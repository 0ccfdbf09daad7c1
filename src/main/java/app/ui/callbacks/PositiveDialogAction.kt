package app.ui.callbacks

import android.content.DialogInterface
import com.prilavex.allautoresponder.ui.spreadsheet.dialog.CreateSpreadsheetBottomSheetDialog

/** The positive button of the app's dialogs; kind names the screen that showed it. */
class PositiveDialogAction(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // The sheet was created: the create sheet closes too.
            4 -> (target as CreateSpreadsheetBottomSheetDialog).dismiss()
        }
    }
}
