/*
 * Base adapter for paged lists. It appends pages to items, can mirror them in backupItems, and
 * treats a null entry as a loading row with view type 101.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.R
import extensions.inflate

abstract class PagingAdapter<T>(val items: ArrayList<T>, val keepBackup: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val backupItems : ArrayList<T> = ArrayList()
    fun addItems(newItems: List<T>) {
        if (keepBackup) backupItems.addAll(newItems)
        items.addAll(newItems)
        // The start is the first new position. With 3 items and 2 added, lastIndex 4 minus 1 gives
        // 3, with a count of 2. An empty list gives a count of 0.
        notifyItemRangeInserted(
            items.lastIndex - newItems.lastIndex,newItems.size
        )
    }

    /**
     * Leaves backupItems alone; only addItems and clearItems change it.
     */
    fun replaceItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        backupItems.clear()
        items.clear()
        items.trimToSize()
        notifyDataSetChanged()
    }

    fun removeLoadingItem(notify: Boolean){
        // Removes the last entry only when it is null; with no loading row present it does
        // nothing.
        if (items.isNotEmpty() && items[items.lastIndex] == null){
            if(notify)notifyItemRemoved(items.lastIndex)
            items.removeAt(items.lastIndex)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // a null entry is the loading placeholder
        return if (items.getOrNull(position) == null) {
            101
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(parent.inflate(R.layout.item_loading))
    }
}
