/*
 * Holds the drawer list's row holders: the header holder binds nothing, while each entry holder
 * attaches the adapter's shared delayClickListener once, when it is created.
 */
package app.menu

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.MenuItemBinding

class HeaderViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)

// A drawer entry; a tap goes to the adapter's click listener with the title as tag
class ItemViewHolder(val adapter: MenuAdapter, val binding: MenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.itemLayout.setOnClickListener(adapter.delayClickListener)
    }
}
