/*
 * Configures a MenuReplyFragment's views: kind 0 expects the RecyclerView and any other kind the
 * SwipeRefresh, and the cast throws if the argument has another type.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.widgets.SwipeRefresh
import app.ui.base.SpacingItemDecoration
import com.prilavex.allautoresponder.R

/** Sets up the menu reply list (kind 0) or its pull-to-refresh view (other kinds). */
class FragmentListSetup(
    val fragment: MenuReplyFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                (arg as RecyclerView).apply {
                    // getDimension returns pixels as a Float and toInt truncates, so 12.75 becomes
                    // 12; turning clipToPadding off lets items scroll through the padding.
                    val padding = resources.getDimension(R.dimen.list_vertical_padding).toInt()
                    clipToPadding = false
                    setPadding(0, padding, 0, padding)

                    val spacing = resources.getDimension(R.dimen.list_item_spacing).toInt()
                    addItemDecoration(SpacingItemDecoration(spacing))
                    layoutManager = LinearLayoutManager(fragment.requireActivity())
                    adapter = fragment.adapter
                }
            }

            else -> {
                (arg as SwipeRefresh).setOnRefreshListener(MenuRefreshListener(fragment, 0))
            }
        }
    }
}
