/*
 * Endless scrolling for the two message history screens. Every scroll checks whether the last row
 * is visible, and if it is, asks that screen's view model for more rows.
 */
package listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.normemex.viewmodel.ProfileViewModel
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment

/** Loads the next page of a history list once its last row scrolls into view; [kind] picks the screen. */
class ScrollListener(val fragment: Any, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = recyclerView.adapter?.itemCount ?: 0
        // Example: with 20 rows, loading starts only when position 19 is visible, and an empty
        // list never loads.
        if (count == 0 || manager.findLastVisibleItemPosition() < count - 1) return
        when (kind) {
            2 -> (fragment as ChatMessageHistoryFragment).viewModel.loadMore()
            else -> {
                val viewModel = (fragment as MessageHistoryFragment).viewModel
                // The refresh runs only while the view model is active and no load job is running,
                // so fast scrolling does not start duplicate loads.
                if (viewModel.isActive && viewModel.loadJob?.isActive != true) ProfileViewModel.refresh(viewModel, 1)
            }
        }
    }
}
