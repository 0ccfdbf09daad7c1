/*
 * One observer class serves two LiveData streams of the sub-menu sheet, told apart by kind.
 */
package listeners

import androidx.lifecycle.Observer
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import state.Success

/** Kind 0 keeps the loaded menu reply; kind 1 closes the sheet once the message is saved. */
class CreateMenuObserver(val dialog: CreateSubMenuMessageDialogFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            // A null emission clears the stored reply, and a value of any other type throws
            // ClassCastException.
            dialog.menuReply = value as MenuReplyModel?
        } else if (value is Success) {
            // Other save states, such as loading or errors, leave the sheet open.
            dialog.dismiss()
        }
    }
}
