/*
 * Routes each edit in a text field to a search on the screen the watcher was built for.
 * afterTextChanged is the only callback that acts, and it passes the text to applySearch unless
 * kind is 3 or 6. applySearch casts target by kind, so a target that doesn't match its kind throws
 * ClassCastException on the first edit.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import app.normemex.viewmodel.ProfileViewModel

// One TextWatcher shared by several screens and views; `kind` selects
// which target it serves and what each callback does.
class SwitchingTextWatcher(
    val target: Any,   // the screen or view this watcher serves
    val kind: Int,     // 0=CreateMenuReplyFragment, 1=CreateSubMenuReplyFragment, etc.
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Input with '#' and '@' markers: only looks at the character before the change
        if (kind == 6) {
            if (count > 0 && start > 0) {
                val i = start - 1
                // A null s or an index past the end throws inside this try and is swallowed; with
                // start 3 and count 2 the character at index 2 is read.
                try {
                    val current = s!![i]
                    if (current != '#' && current != '@') {
                        Character.isLetterOrDigit(current)
                    }
                } catch (ignored: Exception) {}
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            // A null editable is skipped for every kind.
            2 -> if (editable != null) applySearch(editable)
            // Kinds 3 and 6 never reach applySearch, so the else branch there never sees them.
            3, 6 -> { /* handled by onTextChanged only */ }
            4 -> if (editable != null) applySearch(editable)
            5 -> if (editable != null) applySearch(editable)
            7 -> if (editable != null) applySearch(editable)
            else -> if (editable != null) applySearch(editable)
        }
    }

    fun applySearch(editable: Editable) {
        when (kind) {
            // If the adapter or its itemFilter is null, the typed text is dropped without
            // filtering.
            2 -> (target as MenuReplyFragment).adapter?.itemFilter?.filter(editable.toString())
            4 -> (target as RulesFragment).adapter?.itemFilter?.filter(editable.toString())
            5 -> (target as TagsFragment).adapter?.itemFilter?.filter(editable.toString())
            7 -> {
                val fragment = target as ChatMessageHistoryFragment
                // Chat title, package and group flag are read from the fragment on every edit.
                fragment.viewModel.searchMessages(fragment.chatTitle, fragment.chatPackage, editable.toString(), fragment.isGroupChat)
            }
            else -> {
                // Kinds 0, 1 and any other unlisted value land here.
                val viewModel = (target as MessageHistoryFragment).viewModel
                val searchMessage = editable.toString()
                // Restart the search from the first page
                viewModel.loadJob?.cancel(null)
                viewModel.isActive = true
                viewModel.query = searchMessage
                viewModel.retryCount = 0
                ProfileViewModel.refresh(viewModel, 2)
            }
        }
    }
}
