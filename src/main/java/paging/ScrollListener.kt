/*
 * These paging scroll listeners share an isLoading flag. LoadMoreScrollListener sets it before
 * asking for a page, and the owner must call onLoadFinished when the page arrives, or no further
 * page is ever requested.
 */
package paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.PagingAdapter
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

abstract class ScrollListener : RecyclerView.OnScrollListener() {
    var isLoading = false

    fun onLoadFinished() {
        isLoading = false
    }
}

/** Asks for the next page once the last row scrolls into view, one request at a time. */
class LoadMoreScrollListener(
    val adapter: PagingAdapter<*>?,
    val layout: AutoReplyConstraintLayout,
    val onLoadMore: () -> Unit,
    val layoutManager: RecyclerView.LayoutManager?
) : ScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: return
        // dy > 0 limits this to downward scrolls, so layout passes with dy 0 never trigger a load.
        // Example: with 10 items, the last visible index 9 triggers one request, and further
        // scrolling waits for onLoadFinished.
        if (!isLoading && dy > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            isLoading = true
            onLoadMore()
        }
    }
}
