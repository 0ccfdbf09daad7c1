/*
 * Row holder that hands the row, delete and edit views to the adapter's one listener; each click
 * passes the clicked view, so that listener can tell them apart.
 */
package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import binding.ListTagBinding

/** A tag row of ItemListAdapter; edit, delete and the row report to the adapter's listener. */
class TagViewHolder(val adapter: ItemListAdapter, val binding: ListTagBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        listOf(binding.rowLayout, binding.deleteButton, binding.editButton)
            .forEach { it.setOnClickListener(adapter.listener) }
    }
}
