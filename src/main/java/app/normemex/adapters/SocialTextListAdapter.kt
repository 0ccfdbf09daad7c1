/*
 * Shows an editable list of keyword strings, one SocialEditText row each, where the last row
 * carries an add icon and every other row a remove icon. Each bind tags the row and its edit text
 * with the position and hands the icon a RuleClickListener of type 2.
 */
package app.normemex.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.SocialEditText
import databinding.EditTextRowBinding
import extensions.inflate
import extensions.UiExtensions

class SocialTextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView asks for the count, or getItemCount throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any>

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {
        val holder = h as SocialTextHolder
        val binding = holder.binding
        holder.itemView.tag = p

        // The icon and its "add" or "remove" tag are set on every bind because recycled rows can
        // move between last and non-last positions; with 3 items only position 2 gets "add".
        if(p == (items.size - 1)) {
            val actionButton = binding.second as AppCompatImageView
            actionButton.setImageDrawable(ContextCompat.getDrawable(actionButton.context, R.drawable.ic_add_circle))
            binding.second.tag = "add"
        }else {
            val actionButton = binding.second as AppCompatImageView
            actionButton.setImageDrawable(ContextCompat.getDrawable(actionButton.context, R.drawable.ic_remove_circle))
            binding.second.tag = "remove"
        }

        val actionButton: View = binding.second as AppCompatImageView
        val editText = binding.first as SocialEditText
        actionButton.setOnClickListener(RuleClickListener(this, p, 2))

        // Each item must be a CharSequence or the cast throws.
        editText.setText(items[p] as CharSequence)
        editText.tag = p

        // Puts the cursor after the text of the last row; a last item "abc" gives selection 3.
        if(p == (items.size - 1))  {
            editText.setSelection(UiExtensions.textOf(editText).length)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = parent.inflate(R.layout.row_rule_keyword)
        // missingId is set before each lookup so the exception names the absent view.
        var missingId = R.id.socialEditText
        val editText = ViewBindings.findChildViewById<SocialEditText>(view, R.id.socialEditText)
        if (editText != null) {
            missingId = R.id.actionIcon
            val actionButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.actionIcon)
            if (actionButton != null) {
                val layout = view as RelativeLayout
                val binding = EditTextRowBinding(layout, editText, actionButton)
                return SocialTextHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
