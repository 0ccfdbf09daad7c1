/*
 * Handles text changes by kind for several targets: a search view that filters its adapter and
 * passes changed queries to a contact picker, an input tracker for '#' and '@' markers, and two
 * menu-reply forms that copy the text into their own state. The first when covers kinds 3 and 6
 * and the second kinds 0 and 1, so at most one branch acts on a call. Kinds 3 and 6 read s, start
 * and count, while 0 and 1 read only editable.
 */
package app.ui.callbacks

import android.text.TextUtils
import android.view.View
import android.widget.Filterable
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.wafflecopter.multicontactpicker.MultiContactPickerActivity
import app.filter.ItemFilter
import input.InputTracker

/**
 * The branches of SwitchingTextWatcher that nothing in the app builds: library internals under
 * invented names (kinds 3 and 6) and two menu-reply kinds the screens no longer use (0 and 1).
 * Kept whole here, out of the build (pom.xml OUT list).
 */
private fun SwitchingTextWatcherInternals(kind: Int, target: Any, s: CharSequence?, start: Int, count: Int, editable: Editable?) {
    when (kind) {
            3 -> {
                // MaterialSearchView's SearchEditText watcher
                val sv = target as com.miguelcatalan.materialsearchview.MaterialSearchView
                sv.l = s
                val adapter = sv.n
                // Filtering happens only when n is Filterable, and sv is passed as the listener
                // that Filter.filter reports its results to.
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
                        // The adapter keeps the query before the filter runs, and the filter is
                        // handed that stored value back.
                        contactAdapter.searchQuery = query
                        ItemFilter(contactAdapter, 4).filter(contactAdapter.searchQuery)
                    }
                }
                // k is set to the new text, so a later call with the same text fails the equals
                // check above and skips the picker block.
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
                    // When start is at or past the end, as after text was cut from the tail, the
                    // character check is skipped.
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
    when (kind) {
            0 -> {
                val f0 = target as com.prilavex.allautoresponder.ui.menureply.CreateMenuReplyFragment
                // editable goes through toString, so a null editable gives the text "null", which
                // counts as non-empty.
                val s = editable.toString()
                // Empty text leaves any existing error in place.
                if (!s.isEmpty()) f0.binding?.inputLayout?.error = null
                // Title and message both receive the full text.
                f0.model.title = s
                f0.model.message = s
                f0.adapter?.notifySummary()
            }
            1 -> {
                val f1 = target as com.prilavex.allautoresponder.ui.menureply.CreateSubMenuReplyFragment
                val s = editable.toString()
                // As in kind 0, empty text keeps any error shown on titleLayout, and only title
                // receives the text here.
                if (s.isNotEmpty()) f1.binding?.titleLayout?.error = null
                f1.title = s
                f1.adapter?.notifySummary()
            }
    }
}
