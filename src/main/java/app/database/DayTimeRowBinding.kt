/*
 * Binds the four views of one weekday row and returns its root as the binding's view.
 */
package app.database

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.prilavex.allautoresponder.R

/** A weekday row of TimeRuleAdapter (row_day_time): its flag, name and start and end times. */
class DayTimeRowBinding(
    private val root: View,
    val checkBox: AppCompatCheckBox,
    val tvDay: AppCompatTextView,
    val tvStartTime: AppCompatTextView,
    val tvEndTime: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = DayTimeRowBinding(
            view, view.findViewById<AppCompatCheckBox>(R.id.dayCheckBox)!!, view.findViewById<AppCompatTextView>(R.id.tvDay)!!,
            view.findViewById<AppCompatTextView>(R.id.tvStartTime)!!, view.findViewById<AppCompatTextView>(R.id.tvEndTime)!!
        )
    }
}
