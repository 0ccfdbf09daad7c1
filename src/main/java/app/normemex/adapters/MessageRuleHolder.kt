/*
 * Wires a weekday row of a rule's schedule once, at creation, so a recycled holder keeps the same
 * three listeners.
 */
package app.normemex.adapters

import androidx.recyclerview.widget.RecyclerView
import app.adapter.CheckedChangeDispatcher
import app.adapter.TimeRuleAdapter
import app.database.DayTimeRowBinding

/** A weekday row of a rule's times: the flag goes to CheckedChangeDispatcher 3, the times open the picker. */
class MessageRuleHolder(val adapter: TimeRuleAdapter, val binding: DayTimeRowBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.checkBox.setOnCheckedChangeListener(CheckedChangeDispatcher(adapter, 3))
        // The last argument tells the two labels apart, 0 for the start time and 1 for the end
        // time, so one listener class serves both.
        binding.tvStartTime.setOnClickListener(TimeSelectClickListener(this, adapter, 0))
        binding.tvEndTime.setOnClickListener(TimeSelectClickListener(this, adapter, 1))
    }
}
