/*
 * Handles a dialog's positive click by kind: kinds 0 to 2 cast target to one form screen and pop
 * it off the navigation stack, and kind 4 dismisses the spreadsheet sheet.
 */
package app.ui.callbacks

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.prilavex.allautoresponder.ui.menureply.CreateMenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.CreateSubMenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import com.prilavex.allautoresponder.ui.spreadsheet.dialog.CreateSpreadsheetBottomSheetDialog

/** The positive button of the app's dialogs; kind names the screen that showed it. */
class PositiveDialogAction(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Kind 3 or any unlisted kind leaves the click without effect; a target of the wrong type
        // for its kind throws ClassCastException at the cast.
        when (kind) {
            // A menu reply, its sub-menu or the menu config was saved: the form closes.
            0 -> (target as CreateMenuReplyFragment).findNavController().navigateUp()
            1 -> (target as CreateSubMenuReplyFragment).findNavController().navigateUp()
            2 -> (target as MenuConfigFragment).findNavController().navigateUp()
            // The sheet was created: the create sheet closes too.
            4 -> (target as CreateSpreadsheetBottomSheetDialog).dismiss()
        }
    }
}
