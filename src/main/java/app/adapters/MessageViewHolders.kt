/*
 * Holds the rows of ReportAdapter and TotalMessageAdapter. The loading holders wrap an ad row and
 * keep their adapter but attach nothing, and only the total message row takes clicks.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import binding.AdRowBinding
import binding.ReportRowBinding
import binding.TotalMessageRowBinding

class ReportViewHolder(val binding: ReportRowBinding) : RecyclerView.ViewHolder(binding.root)

class ReportLoadingViewHolder(val adapter: ReportAdapter, val binding: AdRowBinding) : RecyclerView.ViewHolder(binding.root)

/** A tap on the row reaches the adapter's listener, with the row's model as the view's tag. */
class TotalMessageViewHolder(val adapter: TotalMessageAdapter, val binding: TotalMessageRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // adapter.listener is read once, at creation, so a listener set on the adapter later never
        // reaches this row.
        binding.root.setOnClickListener(adapter.listener)
    }
}

class TotalMessageLoadingViewHolder(val adapter: TotalMessageAdapter, val binding: AdRowBinding) :
    RecyclerView.ViewHolder(binding.root)
