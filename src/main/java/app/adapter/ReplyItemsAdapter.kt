/*
 * Edits the option titles of one menu reply. Each row is a text field bound to a MenuReplyModel in
 * the item list. Every add, remove or keystroke rebuilds a numbered summary and passes it to
 * onSummaryChanged. New options take this adapter's parent and root IDs. Typing reaches the model
 * through ReplyTextWatcher in mode 0, which writes the title and calls notifySummary.
 */
package app.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.PagingAdapter
import extensions.inflate
import com.prilavex.allautoresponder.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.models.MenuReplyModel

class ReplyItemsAdapter(
    val superParentId: String,
    val rootMenuId: String,
    val onSummaryChanged: (String) -> Unit
) : PagingAdapter<Any?>(ArrayList(), false) {

    /**
     * options holds the list that items returned at construction, so changes to that list show
     * through both names.
     */
    val options = items

    // Builds a numbered list of the option titles, one per line
    fun notifySummary() {
        val summaryBuilder = StringBuilder()
        options.forEachIndexed { index, any ->
            val item = any as MenuReplyModel?
            if (index > 0) {
                summaryBuilder.append("\n")
            }
            // Example: titles Yes and No give "1) Yes" and "2) No" on two lines. An empty list
            // yields an empty summary.
            summaryBuilder.append("${index + 1})")
            summaryBuilder.append(" ${item?.title}")
        }

        val summary = summaryBuilder.toString()
        onSummaryChanged(summary)
    }

    /** Appends an empty option under this adapter's menu. */
    fun addItem() {
        options.add(MenuReplyModel().apply {
            parentId = superParentId
            rootId = rootMenuId
        })
        // The option was appended, so it is announced at lastIndex, and the summary is rebuilt to
        // include it.
        notifyItemInserted(options.lastIndex)
        notifySummary()
    }

    fun removeItem(position: Int) {
        options.removeAt(position)
        // Later rows move up by one, and the summary is renumbered at once.
        notifyItemRemoved(position)
        notifySummary()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptionTitleHolder) {
            val item = options[position] as MenuReplyModel?
            item?.let {
                holder.apply {
                    binding.apply {
                        // Hint numbers count from 1, matching the numbering in the summary.
                        val replyNumber = (position + 1).toString()
                        val hintLayout = txtString
                        val messageInput = etMessage
                        hintLayout.hint =
                            hintLayout.context.getString(R.string.continue_with_option, replyNumber)
                        // The row's earlier watcher goes first, so the text set below does not
                        // write into the model the row showed before.
                        messageInput.removeTextChangedListener(watcher)
                        messageInput.setText(it.title)
                        // A fresh mode 0 watcher is bound to this row's model, so later keystrokes
                        // update that model's title and the summary.
                        watcher = ReplyTextWatcher(it, adapter, 0)
                        messageInput.addTextChangedListener(watcher)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Type 101 is left to the base adapter.
            101 -> return super.onCreateViewHolder(parent, viewType)
            else -> {
                val view = parent.inflate(R.layout.prefix_add_view)
                // missingId names etMessage first and txtString once etMessage is found, so the
                // exception reports the view that was missing.
                var missingId = R.id.etMessage
                val etMessage = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etMessage)
                if (etMessage != null) {
                    missingId = R.id.txtString
                    val txtString = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.txtString)
                    if (txtString != null) {
                        val rootLayout = view as ConstraintLayout
                        val binding = PrefixAddViewBinding(rootLayout, etMessage, txtString)
                        return OptionTitleHolder(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

}
