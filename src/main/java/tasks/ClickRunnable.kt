/*
 * Casts the sheet it is given according to kind, takes its message field, and focuses it before
 * asking the input method to show the keyboard for that field.
 */
package tasks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment

/** Focuses the message field of a menu message sheet (kind 3 create, 4 edit) and opens the keyboard. */
class ClickRunnable(val dialog: Any, val kind: Int) : Runnable {
    override fun run() {
        val input = when (kind) {
            // Any kind other than 3 is cast as the edit sheet, so the dialog must be the type its
            // kind names; a null binding ends the run quietly.
            3 -> (dialog as CreateSubMenuMessageDialogFragment).binding?.messageInput
            else -> (dialog as EditMenuMessageDialogFragment).binding?.messageInput
        } ?: return
        input.requestFocus()
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
