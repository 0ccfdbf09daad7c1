/*
 * Tag screen callbacks that switch on kind: observers apply LiveData values to the tag form and
 * the tag list, a watcher clears field errors, and two small listeners close a dialog or leave the
 * form after its error dialog. Views are reached through the fragment's binding, so a null binding
 * turns most view updates into no-ops. Every else branch takes all kinds that are not listed.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment.Companion.showErrorDialog
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import state.Success

/** The tag form's observers: 0 fills the form with the fetched tag, 1 leaves after a save, 2 shows an error. */
class TagObserver(val fragment: CreateEditTagFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value is Success) {
                // value.data must be a TagModel or the cast throws; the tag is stored on the
                // fragment even when the binding is null.
                val tag = value.data as TagModel
                fragment.tag = tag
                fragment.binding?.nameInput?.setText(tag.tagTitle)
                fragment.binding?.descriptionInput?.setText(tag.message)
            }
            // Only a Success leaves the form; kind 2 and any other kind fall to the branch below,
            // which reacts only to String values.
            1 -> if (value is Success) fragment.findNavController().navigateUp()
            else -> if (value is String) fragment.showErrorDialog(value)
        }
    }
}

/** The tag list's observers: 0 shows the tags, 1 the empty state, 2 an error. */
class TagsListObserver(val fragment: TagsFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Without a binding nothing runs, not even the adapter update of kind 0.
        val layout = fragment.binding?.contentLayout ?: return
        when (kind) {
            0 -> if (value is Success) {
                // The adapter's backup takes the tags too, so the search filters them.
                fragment.adapter?.run { clearItems(); addItems(value.data as List<Any?>) }
                layout.showContent(emptyList())
            }
            // Only Boolean true shows the empty message; false, null or any other value changes
            // nothing.
            1 -> if (value == true) layout.showError(0, null, fragment.getString(com.prilavex.allautoresponder.R.string.menutags_no_tags))
            else -> if (value is String) layout.showError(0, null, value)
        }
    }
}

/** Clears the error of the tag form's name (0) or description (1) field once text is typed. */
class ErrorClearingWatcher(val fragment: CreateEditTagFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        // Any kind other than 0 targets the description field.
        val layout = if (kind == 0) fragment.binding?.nameLayout else fragment.binding?.descriptionLayout
        if (!s.isNullOrEmpty()) layout?.error = null
    }
}

/** The OK button of a message dialog: closes it. */
class ClickDismissListener(val dialog: AlertDialog, @Suppress("unused") val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}

/** After the tag form's error dialog closes, the form closes too (kind 0). */
class DialogDismissListener(val target: Any, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Other kinds leave the dismissal without effect, whatever the target is.
        if (kind == 0) (target as CreateEditTagFragment).findNavController().navigateUp()
    }
}
