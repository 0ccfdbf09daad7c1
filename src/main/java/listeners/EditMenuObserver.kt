/*
 * Feeds the edit-menu sheet from two LiveData streams: the reply being edited and the result of
 * saving it.
 */
package listeners

import androidx.lifecycle.Observer
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import state.Success

/**
 * Kind 0 keeps the loaded menu reply and shows its title or message, as the sheet edits; kind 1
 * closes the sheet once the change is saved.
 */
class EditMenuObserver(val dialog: EditMenuMessageDialogFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            // A null emission is skipped and keeps the previous reply.
            val reply = value as MenuReplyModel? ?: return
            // Only the first load fills the field, so a reload does not overwrite typed text.
            if (dialog.menuReply == null) {
                // isEditTitle decides which of the two texts the single input edits.
                dialog.binding?.messageInput?.setText(if (dialog.isEditTitle) reply.title else reply.message)
            }
            dialog.menuReply = reply
        } else if (value is Success) {
            // Only Success dismisses the sheet. Any other save state leaves it open for another
            // try.
            dialog.dismiss()
        }
    }
}
