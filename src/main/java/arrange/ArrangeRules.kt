/*
 * Wires the rule-reordering screen. ArrangeRuleCallback sets up the list and pull to refresh,
 * DragCallback rearranges the adapter's items in place while a row is dragged, and
 * ArrangeRuleObserver refills that adapter and switches the layout between loading and content.
 * All three read activity.adapter each time they run, so while it is null, observer updates skip
 * the refill and drags are refused. A finished drag only publishes the new order on the EventBus;
 * it is not stored here.
 */
package arrange

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.normemex.viewmodel.SyncViewModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.ui.ArrangeRuleIndexActivity
import events.IndexChangeEvent
import org.greenrobot.eventbus.EventBus
import state.LoadingState
import state.Success

/**
 * The reorder screen's observers: 0 the stored rules, 1 a saved order, 2 a reload (loading, then
 * the rules).
 */
class ArrangeRuleObserver(val activity: ArrangeRuleIndexActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val layout = activity.binding.autoReplyLayout
        // Branch order matters: LoadingState is tested first, so even kind 1 shows loading. Kind 1
        // then only shows content, leaving the list as the drag left it. For kinds 0 and 2, any
        // value that is not a Success or a List is ignored.
        when {
            value is LoadingState -> layout.showLoading(emptyList())
            kind == 1 -> layout.showContent(emptyList())
            value is Success || value is List<*> -> {
                // A Success carries the list in data, and a bare List is used as is; either must
                // be a List or the cast throws, and null entries are dropped before replaceItems.
                val rules = (if (value is Success) value.data else value) as List<*>
                activity.adapter?.replaceItems(rules.filterNotNull())
                layout.showContent(emptyList())
            }
        }
    }
}

/** The reorder screen's setups: 0 the list, whose rows are dragged into place; 1 pull to refresh. */
class ArrangeRuleCallback(val activity: ArrangeRuleIndexActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        if (kind == 0) {
            // The casts assume kind 0 is handed the RecyclerView and every other kind the
            // SwipeRefreshLayout.
            val list = view as RecyclerView
            list.layoutManager = LinearLayoutManager(list.context)
            list.adapter = activity.adapter
            ItemTouchHelper(DragCallback(activity)).attachToRecyclerView(list)
        } else {
            (view as SwipeRefreshLayout).setOnRefreshListener {
                // The pull spinner is dismissed at once rather than held until the sync finishes.
                view.isRefreshing = false
                SyncViewModel.startSync(activity.viewModel, 2)
            }
        }
    }
}

/** Moves a dragged rule; when the row is dropped, the new order goes out as an IndexChangeEvent. */
class DragCallback(val activity: ArrangeRuleIndexActivity) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
        // Without an adapter, returning false refuses the move.
        val adapter = activity.adapter ?: return false
        // Example: with items [A, B, C] and A dragged from 0 to 2, removeAt(0) leaves [B, C] and
        // add(2, A) gives [B, C, A]; onMove is called again each time the row passes another
        // target.
        adapter.items.add(to.bindingAdapterPosition, adapter.items.removeAt(from.bindingAdapterPosition))
        adapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
        return true
    }

    /**
     * The constructor enables no swipe directions, so there is nothing to handle.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs when a drag ends, even if the row landed where it started, so an
        // unchanged order is posted too; only MessageRuleModel items are sent, in their current
        // list order.
        val rules = activity.adapter?.items?.filterIsInstance<MessageRuleModel>() ?: return
        EventBus.getDefault().post(IndexChangeEvent(rules))
    }
}
