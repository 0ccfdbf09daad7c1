/*
 * Handles clicks on rows of the rule editing lists, deciding by type which adapter and list to
 * change. Type 0 appends a tag's title to the selected reply message of an AddEditRuleActivity.
 * Type 1 adds or removes a row in both of RuleItemAdapter's parallel lists, and types 2 and above
 * do the same on a single list. position is fixed when the listener is made in onBindViewHolder,
 * so each list change is followed by a full refresh.
 */
package app.normemex.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.ui.AddEditRuleActivity

class RuleClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val recyclerView = adapter as RuleItemAdapter
                val activity = recyclerView.data as AddEditRuleActivity
                try {
                    // Any failure, such as no reply adapter or no selected position, is caught and
                    // the tap does nothing. Example: reply "Thanks" with tag title "X" becomes
                    // "Thanks X".
                    val it = activity.tagItems.get(position)

                    // Appends the tapped tag to the selected reply
                    activity.messageRule.replyMessages.set(activity.replyMessagesAdapter?.selectedPosition
                        ?: throw NullPointerException(), activity.messageRule.replyMessages.get(activity.replyMessagesAdapter?.selectedPosition
                        ?: throw NullPointerException()) + " " + (it as TagModel).tagTitle)
                    // Only the selected reply row is redrawn.
                    activity.replyMessagesAdapter?.notifyItemChanged(activity.replyMessagesAdapter?.selectedPosition!!)
                } catch (e: Exception) {

                }

            }
            1 -> {
                val recyclerView = adapter as RuleItemAdapter
                // The view tag is compared without case; any tag other than add removes the row at
                // position.
                if (view!!.tag.toString().equals("add", true)) {
                    // Both lists gain an empty entry, so their sizes stay equal for
                    // onBindViewHolder, which reads data at each items position.
                    recyclerView.items.add("")
                    (recyclerView.data as ArrayList<Any?>).add("")
                } else {
                    try {
                        // An out-of-range position is caught here, leaving the lists as they were.
                        recyclerView.items.removeAt(position)
                        (recyclerView.data as ArrayList<Any?>).removeAt(position)
                    } catch (e: Exception) {

                    }

                }
                // A full refresh rebinds every row, so the positions held by listeners and view
                // tags match the shifted lists.
                recyclerView.notifyDataSetChanged()
            }
            2 -> {
                val recyclerView = adapter as SocialTextListAdapter
                if (view!!.tag.toString().equals("add", true)) {
                    recyclerView.items.add("")
                } else {
                    // No catch here, so an out-of-range position throws IndexOutOfBoundsException.
                    recyclerView.items.removeAt(position)
                }
                recyclerView.notifyDataSetChanged()
            }
            else -> {
                val recyclerView = adapter as SocialTextSelectAdapter
                if (view!!.tag.toString().equals("add", true)) {
                    recyclerView.items.add("")
                } else {
                    recyclerView.items.removeAt(position)
                }
                recyclerView.notifyDataSetChanged()
            }
        }
    }
}
