/*
 * Two callback classes for the rules list. ActionLambda configures the list and its
 * pull-to-refresh once those views exist, and LiveDataObserver turns view model emissions into
 * list contents and layout state. A refresh clears the search field and asks the sync view model
 * to reload. The reloaded rules come back through a kind 1 observer, which fills both the
 * adapter's backupItems and its shown items with the same list.
 */
package handlers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.normemex.viewmodel.SyncViewModel
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import state.LoadingState
import state.Success

/** The rules list's setups: 0 the list, 1 pull to refresh (clears the search and reloads). */
class ActionLambda(val fragment: RulesFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        if (kind == 0) {
            val list = view as RecyclerView
            list.layoutManager = LinearLayoutManager(list.context)
            list.adapter = fragment.adapter
        } else {
            (view as SwipeRefreshLayout).setOnRefreshListener {
                // The swipe spinner stops at once. While the reload runs, the observer's loading
                // state shows progress in the layout instead.
                view.isRefreshing = false
                // Emptied first, so the search field is blank when the full list comes back.
                fragment.binding?.text?.setText("")
                SyncViewModel.refresh(fragment.viewModel, 2)
            }
        }
    }
}

/**
 * The rules list's observers: 0 the stored rules (Room), 1 a reload (loading, then the rules),
 * 2 a delete (loading, then done: the list follows through 0).
 */
class LiveDataObserver(val fragment: RulesFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // An observer firing after the view is gone finds no binding and does nothing.
        val layout = fragment.binding?.layout ?: return
        when {
            value is LoadingState -> layout.showLoading(emptyList())
            // Checked before the list branch, so a delete's Success is never read as a rule list.
            // Other kind 2 values are ignored.
            kind == 2 -> if (value is Success) layout.showContent(emptyList())
            value is Success || value is List<*> -> {
                // Room emits the bare list, while a reload wraps it in Success, and both reach the
                // same code. Example: Success(listOf(a, b)) shows two rules, and an empty list
                // shows the rules_empty message instead.
                val rules = (if (value is Success) value.data else value) as List<*>
                // backupItems receives the same rules just before replaceItems, so the two start
                // out equal.
                fragment.adapter?.backupItems?.apply { clear(); addAll(rules) }
                fragment.adapter?.replaceItems(rules)
                if (rules.isEmpty()) layout.showError(0, null, fragment.getString(R.string.rules_empty))
                else layout.showContent(emptyList())
            }
        }
    }
}
