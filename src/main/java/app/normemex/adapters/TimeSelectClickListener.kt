package app.normemex.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.TimeRuleAdapter

/**
 * type 0 marks the pick as a start time, and any other type as an end time. The row position comes
 * from the check box tag.
 */
class TimeSelectClickListener(val rH: MessageRuleHolder, val timeRuleAdapter: TimeRuleAdapter, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        when(type) {
            0 -> {
                val tag = (rH.binding.checkBox as AppCompatCheckBox).tag
                // A tag that is not an Int gives no position, so the click does nothing.
                val position = if (tag is Int) tag else null
                if (position != null) {
                    timeRuleAdapter.position = position
                    timeRuleAdapter.isStartTime = true
                    timeRuleAdapter.showTimePicker(rH.binding.tvEndTime as AppCompatTextView)
                }
            }
            else -> {
                val tag = (rH.binding.checkBox as AppCompatCheckBox).tag
                val position = if (tag is Int) tag else null
                if (position != null) {
                    timeRuleAdapter.position = position
                    timeRuleAdapter.isStartTime = false
                    timeRuleAdapter.showTimePicker(rH.binding.tvEndTime as AppCompatTextView)
                }
            }
        }
    }
}
