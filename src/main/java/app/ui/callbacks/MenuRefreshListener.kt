/*
 * Turns a swipe into a reload on the fragment's view model, then clears the spinner right after
 * that call; a null binding or layout skips clearing.
 */
package app.ui.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment

/** Pull-to-refresh of the menu reply list: reloads it without a filter. */
class MenuRefreshListener(val fragment: MenuReplyFragment, @Suppress("unused") val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.loadMenuReplies()
        fragment.binding?.layout?.swipeRefreshLayout?.isRefreshing = false
    }
}
