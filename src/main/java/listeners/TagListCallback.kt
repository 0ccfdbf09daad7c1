/*
 * Runs once the tag screen's list or refresh view exists, giving the list its layout manager and
 * adapter, or hooking up pull-to-refresh.
 */
package listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import com.prilavex.allautoresponder.widgets.SwipeRefresh

/** Sets up the tag list (kind 0) or its pull-to-refresh (other kinds). */
class TagListCallback(val fragment: TagsFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) {
            (arg as RecyclerView).layoutManager = LinearLayoutManager(fragment.requireContext())
            arg.adapter = fragment.adapter
        } else {
            val refresh = arg as SwipeRefresh
            refresh.setOnRefreshListener {
                // The spinner is turned off right after the request, so it never waits for the
                // tags to arrive.
                fragment.viewModel.refreshTags()
                refresh.isRefreshing = false
            }
        }
    }
}
