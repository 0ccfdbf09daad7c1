package app.ui.callbacks

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Filterable
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import com.wafflecopter.multicontactpicker.MultiContactPickerActivity
import app.filter.ItemFilter
import input.InputTracker
import viewmodels.MessageHistoryViewModel

// One TextWatcher shared by several screens and views; `kind` selects
// which target it serves and what each callback does.
class SwitchingTextWatcher(
    val target: Any,   // the screen or view this watcher serves
    val kind: Int,     // 0=CreateMenuReplyFragment, 1=CreateSubMenuReplyFragment, etc.
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Input with '#' and '@' markers: only looks at the character before the change
        if (kind == 6) {
            // Requiring start > 0 keeps i at 0 or above; count > 0 means characters are being
            // replaced or removed.
            if (count > 0 && start > 0) {
                val i = start - 1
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
            3 -> {
                // MaterialSearchView's SearchEditText watcher
                val sv = target as com.miguelcatalan.materialsearchview.MaterialSearchView
                sv.l = s
                val adapter = sv.n
                if (adapter != null && adapter is Filterable) {
                    adapter.filter.filter(s, sv)
                }
                // l is read back from f's text, so the visibility check uses the field's current
                // content.
                sv.l = sv.f.text
                if (!TextUtils.isEmpty(sv.l)) {
                    sv.i.visibility = View.VISIBLE
                    sv.f(false)
                } else {
                    sv.i.visibility = View.GONE
                    sv.f(true)
                }

                // Query changed: pass it on to the contact picker's list
                if (sv.m != null
                    && !TextUtils.equals(s, sv.k)) {
                    val listener = sv.m
                    val query = s.toString()
                    // The listener must be a MultiContactPickerActivity or this cast throws.
                    val contactAdapter = (listener as MultiContactPickerActivity).h
                    if (contactAdapter != null) {
                        contactAdapter.searchQuery = query
                        ItemFilter(contactAdapter, 4).filter(contactAdapter.searchQuery)
                    }
                }
                sv.k = s.toString()
            }
            6 -> {
                // Input with '#' and '@' markers
                val tracker = target as InputTracker
                // Any exception here, including a bad index, is swallowed and never reaches the
                // caller.
                try {
                    // Empty or null text returns before the tracker is told of the change.
                    if (s == null || s.isEmpty()) return
                    tracker.onInputChanged()
                    if (start < s.length) {
                        // This is the index of the last inserted character. For example, start 3
                        // and count 2 give 4, while a deletion at the very start gives -1.
                        val high = start + count - 1
                        if (high < 0) return
                        val ch = s[high]
                        if (ch != '#' && ch != '@') {
                            Character.isLetterOrDigit(s[start])
                        }
                    }
                } catch (ignored: Exception) {}
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val f0 = target as com.prilavex.allautoresponder.ui.menureply.CreateMenuReplyFragment
                val s = editable.toString()
                // Empty text leaves any existing error in place.
                if (!s.isEmpty()) f0.binding?.inputLayout?.error = null
                f0.model.title = s
                f0.model.message = s
                f0.adapter?.notifySummary()
            }
            1 -> {
                val f1 = target as com.prilavex.allautoresponder.ui.menureply.CreateSubMenuReplyFragment
                val s = editable.toString()
                if (s.isNotEmpty()) f1.binding?.titleLayout?.error = null
                f1.title = s
                f1.adapter?.notifySummary()
            }
            2 -> if (editable != null) applySearch(editable)
            // These kinds need no work once the text has changed.
            3, 6 -> { /* handled by onTextChanged only */ }
            4 -> if (editable != null) applySearch(editable)
            5 -> if (editable != null) applySearch(editable)
            7 -> if (editable != null) applySearch(editable)
            else -> if (editable != null) applySearch(editable)
        }
    }

    fun applySearch(editable: Editable) {
        when (kind) {
            2 -> (target as MenuReplyFragment).adapter?.itemFilter?.filter(editable.toString())
            4 -> (target as RulesFragment).adapter?.itemFilter?.filter(editable.toString())
            5 -> (target as TagsFragment).adapter?.itemFilter?.filter(editable.toString())
            7 -> {
                val f7 = target as ChatMessageHistoryFragment
                f7.viewModel.searchMessages(f7.chatTitle, f7.chatPackage, editable.toString(), f7.isGroupChat)
            }
            else -> {
                // Every kind not matched above ends here, so the target must be a
                // MessageHistoryFragment or this cast throws ClassCastException.
                val viewModel = (target as MessageHistoryFragment).viewModelLazy.value
                val searchMessage = editable.toString()
                // Restart the search from the first page
                viewModel.searchJob?.cancel(null)
                viewModel.isSearching = true
                viewModel.searchMessage = searchMessage
                viewModel.page = 0
                MessageHistoryViewModel.loadMessages(viewModel, 2)
            }
        }
    }
}
