/*
 * A click listener that closes the dialog it holds and then moves the activity's navigation host
 * to the premium screen.
 */
package app.ui.base

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.MainActivity

/** The message dialog's purchase button: closes the dialog and opens the upgrade screen. */
class DialogActionClickListener(
    val activity: MainActivity,
    val kind: Int,
    val dialog: AlertDialog,
    val action: () -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // Navigation runs after the dismiss, so the dialog is gone before the premium screen
        // opens; findNavController throws unless nav_host_fragment is in the activity's layout.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.nvg_action_to_premium)
    }
}
