/*
 * Renders the analytics screen from three LiveData streams. The summary fills two chat adapters,
 * three pie charts and six counters. Errors appear as a snackbar, and loading swaps in the
 * layout's progress view. Each kind ignores values of other types, so a stray emission leaves the
 * screen as it was. The charts compare private with group chats for received messages and for
 * replies, then received messages against replies overall.
 */
package observers

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import app.normemex.viewmodel.AnalyticsSummary
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.snackbar.Snackbar
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.analytic.MessageAnalyticsFragment
import state.Error
import state.LoadingState
import state.Success

/** Shows the analytics view model's states: 0 the data, 1 an error, 2 loading. */
class AnalyticsObserver(val fragment: MessageAnalyticsFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> {
                // A non-Success value, or a payload that is not an AnalyticsSummary, is ignored.
                val summary = (value as? Success)?.data as? AnalyticsSummary ?: return
                fragment.primaryAdapter?.replaceItems(summary.privateChats)
                fragment.secondaryAdapter?.replaceItems(summary.groupChats)
                // Set even when the summary turns out empty, so the screen counts as loaded with
                // nothing to show.
                fragment.isLoaded = true
                // With no received messages there is nothing to chart. The adapters are still
                // filled, but the error view with the empty-list icon replaces the charts.
                if (summary.received == 0L) {
                    binding.layout.showError(R.drawable.ic_empty_list, null, fragment.getString(R.string.no_data_found))
                    return
                }
                binding.layout.showContent(emptyList())
                // A group with no chats is hidden. For example, with only private chats,
                // secondGroup disappears while firstGroup stays.
                binding.firstGroup.visibility = if (summary.privateChats.isEmpty()) View.GONE else View.VISIBLE
                binding.secondGroup.visibility = if (summary.groupChats.isEmpty()) View.GONE else View.VISIBLE
                val private = fragment.getString(R.string.private_chats)
                val group = fragment.getString(R.string.group_chats)
                // Example: 30 private and 10 group messages received give two slices sized 30 and
                // 10, three quarters and one quarter of the pie.
                draw(binding.firstChart, listOf(PieEntry(summary.privateReceived.toFloat(), private), PieEntry(summary.groupReceived.toFloat(), group)))
                draw(binding.secondChart, listOf(PieEntry(summary.privateReplies.toFloat(), private), PieEntry(summary.groupReplies.toFloat(), group)))
                draw(binding.thirdChart, listOf(
                    PieEntry(summary.received.toFloat(), fragment.getString(R.string.label_received)),
                    PieEntry(summary.replies.toFloat(), fragment.getString(R.string.label_replies)),
                ))
                binding.firstTextView.text = summary.received.toString()
                binding.secondTextView.text = summary.privateReceived.toString()
                binding.thirdTextView.text = summary.groupReceived.toString()
                binding.fourthTextView.text = summary.replies.toString()
                binding.fifthTextView.text = summary.privateReplies.toString()
                binding.sixthTextView.text = summary.groupReplies.toString()
            }
            1 -> (value as? Error)?.let {
                // messageRes is a string resource id carried by the Error and shown in a long
                // snackbar.
                Snackbar.make(binding.root, fragment.getString(it.messageRes), Snackbar.LENGTH_LONG).show()
            }
            else -> if (value is LoadingState) binding.layout.showLoading(emptyList())
        }
    }

    private fun draw(chart: PieChart, entries: List<PieEntry>) {
        // The data set label is empty because each entry carries its own label. Slices take the
        // colors in list order.
        chart.data = PieData(PieDataSet(entries, "").apply { colors = COLORS })
    }

    companion object {
        /**
         * Six fixed colors shared by every chart.
         */
        val COLORS = listOf(
            Color.parseColor("#3F51B5"), Color.parseColor("#E91E63"), Color.parseColor("#4CAF50"),
            Color.parseColor("#FF9800"), Color.parseColor("#009688"), Color.parseColor("#9C27B0"),
        )
    }
}
