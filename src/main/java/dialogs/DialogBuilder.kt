/*
 * Builds an AlertDialog from string resources in one call, shows it and returns it, or returns
 * null when there is no context.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** The app's plain AlertDialog: a 0 message or a null negative text leaves that part out. */
object DialogBuilder {
    @JvmStatic
    fun showDialog(
        context: Context?, titleRes: Int, messageRes: Int, cancelable: Boolean,
        positiveRes: Int, positive: DialogInterface.OnClickListener?,
        negativeRes: Int?, negative: DialogInterface.OnClickListener?,
        cancelOnTouchOutside: Boolean,
    ): AlertDialog? {
        // A null context shows nothing, and the caller receives null.
        context ?: return null
        val builder = AlertDialog.Builder(context).setTitle(titleRes).setCancelable(cancelable)
            .setPositiveButton(positiveRes, positive)
        // Resource id 0 is never a valid id, so it serves as the no-message marker.
        if (messageRes != 0) builder.setMessage(messageRes)
        if (negativeRes != null) builder.setNegativeButton(negativeRes, negative)
        // setCanceledOnTouchOutside is applied to the shown dialog because AlertDialog.Builder has
        // no such setter.
        return builder.show().apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
    }
}
