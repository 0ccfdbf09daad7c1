/*
 * Opens the time picker of a TimeRuleAdapter for one rule row, reading the row position from the
 * holder's checkBox tag. Type 0 marks the pick as a start time and any other type as an end time;
 * both pass tvEndTime to the picker.
 */
package app.normemex.adapters

import android.view.View
import app.adapter.TimeRuleAdapter

class TimeSelectClickListener(val holder: MessageRuleHolder, val timeRuleAdapter: TimeRuleAdapter, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        when(type) {
            0 -> {
                val tag = holder.binding.checkBox.tag
                val position = if (tag is Int) tag else null
                // A missing or non-Int tag means no picker and no state change; position and
                // isStartTime are set before showTimePicker so they are in place when it runs.
                if (position != null) {
                    timeRuleAdapter.position = position
                    timeRuleAdapter.isStartTime = true
                    timeRuleAdapter.showTimePicker(holder.binding.tvEndTime)
                }
            }
            else -> {
                val tag = holder.binding.checkBox.tag
                val position = if (tag is Int) tag else null
                if (position != null) {
                    timeRuleAdapter.position = position
                    timeRuleAdapter.isStartTime = false
                    timeRuleAdapter.showTimePicker(holder.binding.tvEndTime)
                }
            }
        }
    }
}
