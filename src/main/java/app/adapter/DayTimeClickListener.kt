/*
 * Turns a tap on a day row's time field into a time-picker request on TimeRuleAdapter, first
 * recording on the adapter which day and which end of the range the chosen time belongs to.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** Opens the time picker for a day row; [kind] 0 edits the start time, otherwise the end time. */
class DayTimeClickListener(val dayHolder: MenuRuleHolder, val adapter: TimeRuleAdapter, val kind: Int) :
    View.OnClickListener
{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val tag = dayHolder.binding.checkBox.getTag()
                // The day index comes from the checkbox tag set during binding; a row without an
                // Int tag ignores the tap.
                if (tag is Int) {
                    adapter.position = tag
                    adapter.isStartTime = true
                    val tvEndTime: AppCompatTextView = dayHolder.binding.tvEndTime
                    // showTimePicker uses the text view only for its context, so passing the
                    // end-time view works for the start time too.
                    adapter.showTimePicker(tvEndTime)

                }
                return
            }

            else -> {
                val tag = dayHolder.binding.checkBox.getTag()
                if (tag is Int) {
                    adapter.position = tag
                    adapter.isStartTime = false
                    val tvEndTime: AppCompatTextView = dayHolder.binding.tvEndTime
                    adapter.showTimePicker(tvEndTime)

                }
                return
            }
        }

    }
}
