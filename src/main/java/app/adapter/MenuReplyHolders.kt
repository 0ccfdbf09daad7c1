/*
 * Holds the view holders and hand-written bindings of the menu, menu reply, reply item and time
 * rule lists. Each holder attaches its listeners once, in init; after that RecyclerView reuses the
 * same views for every row the holder binds, so a listener must not capture one row's data. Most
 * holders pass clicks to their adapter's shared listener, which is cast where it is used.
 */
package app.adapter

import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import app.database.DayTimeRowBinding
import app.database.ItemRowBinding
import binding.TextItemBinding
import listeners.MenuOptionListener
import app.file.MenuReplyRowBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.ListMenuReplyBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.R

/** A menu reply row of ItemListAdapter; its buttons and the row report to the adapter's listener. */
class MenuReplyViewHolder(val adapter: ItemListAdapter, val binding: ListMenuReplyBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The row and its active, delete and edit buttons all share one listener, so it can tell them
     * apart only by the view it is handed.
     */
    init {
        listOf(binding.rowLayout, binding.activeButton, binding.deleteButton, binding.editButton)
            .forEach { it.setOnClickListener(adapter.listener) }
    }
}

/** An option row of MenuAdapter (layout R.layout.menu_option_row). */
class MenuOptionRowBinding(
    val rootLayout: ConstraintLayout,
    val optionButton: MaterialButton,
    val deleteButton: AppCompatImageButton,
    val editButton: AppCompatImageButton,
    val titleText: AppCompatTextView,
    val firstLine: View,
    val secondLine: View,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/**
 * A reply row of MenuAdapter, where only the help text button and the add reply button take
 * clicks.
 */
class MenuReplyHolder(adapter: MenuAdapter, val binding: MenuReplyRowBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    init {
        // The listener must implement View.OnClickListener or this cast throws; a null listener
        // passes the cast and leaves both buttons with no handler.
        val listener = adapter.listener as View.OnClickListener?
        binding.btnHelpText.setOnClickListener(listener)
        binding.btnAddReply.setOnClickListener(listener)
    }
}

/**
 * Only the option, delete and edit buttons report to the listener, under the same cast rule as
 * MenuReplyHolder; the title and the two lines take no clicks.
 */
class MenuOptionHolder(adapter: MenuAdapter, val binding: MenuOptionRowBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    init {
        val listener = adapter.listener as View.OnClickListener?
        listOf(binding.optionButton, binding.deleteButton, binding.editButton).forEach { it.setOnClickListener(listener) }
    }
}

/**
 * Binds nothing and attaches no listener; it only wraps the view it is given.
 */
class ReplyFooterHolder(root: View) : RecyclerView.ViewHolder(root)

/** An option title row of ReplyItemsAdapter (prefix_add_view). */
class PrefixAddViewBinding(
    val rootLayout: ConstraintLayout,
    val etMessage: TextInputEditText,
    val txtString: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/** Keeps the one title watcher of its row, so a rebound row stops writing into its old model. */
class OptionTitleHolder(val adapter: ReplyItemsAdapter, val binding: PrefixAddViewBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {
    /**
     * Null on a fresh holder, because a new row has no earlier watcher to take off.
     */
    var watcher: TextWatcher? = null
}

/** A weekday row of the menu config's times: the flag goes to CheckedChangeDispatcher 0, the times open the picker. */
class MenuRuleHolder(val adapter: TimeRuleAdapter, val binding: DayTimeRowBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both time fields get this holder and the adapter: tvStartTime gets kind 0 and tvEndTime gets
     * kind 1, so one listener class serves both.
     */
    init {
        binding.checkBox.setOnCheckedChangeListener(CheckedChangeDispatcher(adapter, 0))
        binding.tvStartTime.setOnClickListener(DayTimeClickListener(this, adapter, 0))
        binding.tvEndTime.setOnClickListener(DayTimeClickListener(this, adapter, 1))
    }
}

/** A row of the plain text list (mode 1); the row carries its position as tag for the listener. */
class SimpleTextHolder(adapter: MenuAdapter, val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Only firstView takes clicks, and the listener follows the same cast rule as the other
     * MenuAdapter holders.
     */
    init {
        binding.firstView.setOnClickListener(adapter.listener as View.OnClickListener?)
    }
}

/** A text style row (mode 2): a tap hands its position and text to the adapter's listener. */
class TextItemHolder(adapter: MenuAdapter, val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The position is read at tap time, so it follows any moves since binding, and it is
        // RecyclerView.NO_POSITION (-1) while the row is being removed. The listener must
        // implement MenuOptionListener, or the tap throws.
        binding.root.setOnClickListener {
            (adapter.listener as MenuOptionListener).updateMenuReply(bindingAdapterPosition, binding.tvName.text.toString())
        }
    }
}
