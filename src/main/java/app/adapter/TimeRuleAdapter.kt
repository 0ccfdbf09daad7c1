/*
 * Shows seven weekday rows, each with an on/off checkbox and a start and end time, over one rule
 * object held in rules, and writes edits back into that object. kind picks both the model type and
 * the holder type, and every method branches on it the same way, so rules must match kind. Editing
 * a time takes three steps: DayTimeClickListener sets position and isStartTime, showTimePicker
 * opens a 24-hour dialog seeded from the stored time, and onTimeSet writes the chosen time and
 * rebinds the row. The checkbox tag bound here is the day index that CheckedChangeDispatcher
 * reads.
 */
package app.adapter

import android.app.TimePickerDialog
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.normemex.adapters.MessageRuleHolder
import app.database.DayTimeRowBinding
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import java.io.Serializable
import extensions.inflate

/** Lists the seven weekdays with their flag and start/end times; [kind] 0 edits a [MenuConfigModel], otherwise a [MessageRuleModel]. */
class TimeRuleAdapter(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TimePickerDialog.OnTimeSetListener {
    /**
     * Chooses which list the next onTimeSet writes: true for start times, false for end times;
     * DayTimeClickListener sets it before each picker opens.
     */
    var isStartTime = false
    /**
     * Day index (0 Sunday to 6 Saturday) that the open picker edits; inside onBindViewHolder the
     * parameter of the same name shadows it.
     */
    var position = 0
    /**
     * elapsedRealtime, in milliseconds, of the last picker request that got through; starting at 0
     * lets the first request pass.
     */
    var lastClickTime = 0L
    /**
     * The rule object edited in place: a MenuConfigModel when kind is 0, otherwise a
     * MessageRuleModel. When it is null, rows show unchecked with empty times and edits change
     * nothing.
     */
    var rules: Serializable? = null

    /**
     * Always seven rows, one per weekday, for either kind.
     */
    override fun getItemCount(): Int {
        when (kind) {
            0 -> return 7
            else -> return 7
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // The cast holds because onCreateViewHolder builds a MenuRuleHolder for the same
                // kind.
                val menuRuleHolder = holder as MenuRuleHolder
                val menuConfigModel = rules as MenuConfigModel?
                val binding = menuRuleHolder.binding
                // Holders are reused across positions, so the tag must be reset on every bind;
                // listeners read it back as the row's day index.
                binding.checkBox.setTag(position)
                val tvDay = binding.tvDay
                // Row order fixes the day index: 0 is Sunday through 6 Saturday, the same index
                // used in days and in both time lists.
                val dayName = when (position) {
                    0 -> tvDay.getContext().getString(R.string.sunday)
                    1 -> tvDay.getContext().getString(R.string.monday)
                    2 -> tvDay.getContext().getString(R.string.tuesday)
                    3 -> tvDay.getContext().getString(R.string.wednesday)
                    4 -> tvDay.getContext().getString(R.string.thursday)
                    5 -> tvDay.getContext().getString(R.string.friday)
                    6 -> tvDay.getContext().getString(R.string.saturday)
                    else -> ""
                }
                tvDay.setText(dayName)
                // A missing model or days list shows the day unchecked, and a null time string
                // leaves the text view empty.
                binding.checkBox.setChecked(menuConfigModel?.days?.get(position) ?: false)
                binding.tvStartTime.setText(menuConfigModel?.dayStartTimes?.get(position))
                binding.tvEndTime.setText(menuConfigModel?.dayEndTimes?.get(position))
                return
            }

            else -> {
                // Same row content as kind 0, but MessageRuleModel names its time lists
                // dayStartTime and dayEndTime, in the singular.
                val messageRuleHolder = holder as MessageRuleHolder
                val messageRuleModel = rules as MessageRuleModel?
                val binding = messageRuleHolder.binding
                binding.checkBox.setTag(position)
                val tvDay = binding.tvDay
                val dayName = when (position) {
                    0 -> tvDay.getContext().getString(R.string.sunday)
                    1 -> tvDay.getContext().getString(R.string.monday)
                    2 -> tvDay.getContext().getString(R.string.tuesday)
                    3 -> tvDay.getContext().getString(R.string.wednesday)
                    4 -> tvDay.getContext().getString(R.string.thursday)
                    5 -> tvDay.getContext().getString(R.string.friday)
                    6 -> tvDay.getContext().getString(R.string.saturday)
                    else -> ""
                }
                tvDay.setText(dayName)
                binding.checkBox.setChecked(messageRuleModel?.days?.get(position) ?: false)
                binding.tvStartTime.setText(messageRuleModel?.dayStartTime?.get(position))
                binding.tvEndTime.setText(messageRuleModel?.dayEndTime?.get(position))
                return

            }
        }

    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                // Both kinds inflate row_day_time and bind it the same way; only the holder class
                // differs, and each holder receives this adapter.
                return MenuRuleHolder(this, DayTimeRowBinding.bind(parent.inflate(R.layout.row_day_time)))
            }

            else -> {
                return MessageRuleHolder(this, DayTimeRowBinding.bind(parent.inflate(R.layout.row_day_time)))
            }
        }
    }

    /**
     * The dialog calls this on confirm; the time goes to the day and list recorded in position and
     * isStartTime when the picker opened.
     */
    override fun onTimeSet(timePicker: TimePicker?, hour: Int, minute: Int) {
        when (kind) {
            0 -> {
                val menuConfigModel = rules as MenuConfigModel?
                try {
                    // Stored as "HH:mm", zero-padded below 10.
                    val hours: Any = if (hour < 10) "0$hour" else hour
                    val minutes: Any = if (minute < 10) "0$minute" else minute
                    // Hours or minutes of 10 or more are inserted as plain numbers, so 9 and 5
                    // give "09:05" and 14 and 30 give "14:30".
                    val time = "$hours:$minutes"
                    if (isStartTime) {
                        val dayStartTimes = menuConfigModel?.dayStartTimes
                        if (dayStartTimes != null) {
                            // set replaces an existing entry, so the list must already have an
                            // element at position; an out-of-range index throws, the catch
                            // swallows it, and the model stays unchanged.
                            dayStartTimes.set(position, time)
                        }
                    } else {
                        val dayEndTimes = menuConfigModel?.dayEndTimes
                        if (dayEndTimes != null) {
                            dayEndTimes.set(position, time)
                        }
                    }
                    // Rebinds only this row, so its text views show the new time.
                    notifyItemChanged(position)
                } catch (_: Exception) {
                }
                return
            }

            else -> {
                val messageRuleModel = rules as MessageRuleModel?
                try {
                    val hours: Any = if (hour < 10) "0$hour" else hour
                    val minutes: Any = if (minute < 10) "0$minute" else minute
                    val time = "$hours:$minutes"
                    if (isStartTime) {
                        val dayStartTimes = messageRuleModel?.dayStartTime
                        if (dayStartTimes != null) {
                            dayStartTimes.set(position, time)
                        }
                    } else {
                        val dayEndTimes = messageRuleModel?.dayEndTime
                        if (dayEndTimes != null) {
                            dayEndTimes.set(position, time)
                        }
                    }
                    notifyItemChanged(position)
                } catch (_: Exception) {
                }
                return
            }
        }

    }

    fun showTimePicker(textView: AppCompatTextView?) {
        when (kind) {
            0 -> {
                val menuConfigModel = rules as MenuConfigModel?
                // Ignores taps that come within a second of the last one.
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    // Defaults used when nothing is stored: 10:00 for a start time, 19:00 for an
                    // end time.
                    var defaultHour = if (isStartTime) 10 else 19
                    var defaultMinute = 0
                    try {
                        val value = if (isStartTime) menuConfigModel?.dayStartTimes?.get(position) else menuConfigModel?.dayEndTimes?.get(position)
                        if (value != null && value.length > 0) {
                            // Parses the stored "HH:mm" back to numbers; for example "08:45" seeds
                            // hour 8 and minute 45.
                            val split = value.split(":")
                            defaultHour = split[0].toInt()
                            defaultMinute = split[1].toInt()
                        }
                    } catch (_: Exception) {
                        // A parse failure restores the default hour but keeps whatever minute was
                        // already set: for "7", split[0] gives 7, split[1] throws, and the dialog
                        // opens at 10:00 or 19:00.
                        defaultHour = if (isStartTime) 10 else 19
                    }
                    try {
                        // The final true asks for a 24-hour picker, which matches the stored
                        // format; this adapter is the listener, so the choice arrives in
                        // onTimeSet.
                        TimePickerDialog(textView?.getContext(), this, defaultHour, defaultMinute, true).show()
                    } catch (_: Exception) {
                    }
                }
                return
            }

            else -> {
                val messageRuleModel = rules as MessageRuleModel?
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    // The timestamp is updated only when a request passes, and one value covers
                    // all rows, so a second tap on any row within a second is ignored.
                    lastClickTime = SystemClock.elapsedRealtime()
                    var defaultHour = if (isStartTime) 10 else 19
                    var defaultMinute = 0
                    try {
                        val value = if (isStartTime) messageRuleModel?.dayStartTime?.get(position) else messageRuleModel?.dayEndTime?.get(position)
                        if (value != null && value.length > 0) {
                            val split = value.split(":")
                            defaultHour = split[0].toInt()
                            defaultMinute = split[1].toInt()
                        }
                    } catch (_: Exception) {
                        defaultHour = if (isStartTime) 10 else 19
                    }
                    try {
                        TimePickerDialog(textView?.getContext(), this, defaultHour, defaultMinute, true).show()
                    } catch (_: Exception) {
                    }
                }
                return
            }
        }

    }
}
