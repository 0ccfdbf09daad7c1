/*
 * Holds the row holders of the rules screens: the rules list, the rule form and the keyword and
 * reply editors. Each holder binds its listeners once in init, so a recycled holder keeps them and
 * only its shown data changes. Click rows share the adapter's single listener, while text rows
 * attach a watcher, and for keyword and reply rows a focus listener, that carry the holder, the
 * adapter and a kind number.
 */
package app.normemex.adapters

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import app.adapter.ReplyTextWatcher
import binding.RuleRowBinding
import databinding.EditTextRowBinding
import databinding.TripleViewBinding
import viewbinding.ChildViewBinding
import viewbinding.EditRowBinding

/** A rules-list row; its buttons and the row itself go to the list's click listener. */
class RuleViewHolder(val adapter: ItemListAdapter, val binding: RuleRowBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // All three views share one listener, which has to tell them apart by the view it
        // receives.
        binding.editButton.setOnClickListener(adapter.listener)
        binding.deleteButton.setOnClickListener(adapter.listener)
        binding.rowLayout.setOnClickListener(adapter.listener)
    }
}

/**
 * Binds no listeners, so its row reacts to no tap or edit.
 */
class RuleItemHolder(val binding: TripleViewBinding) : RecyclerView.ViewHolder(binding.root)

/** A tag chip of the rule form. */
class SimpleTextHolder(val adapter: RuleItemAdapter, val binding: ChildViewBinding) : RecyclerView.ViewHolder(binding.root)

/** A header key/value row of the rule form; edits go back into the adapter's two lists. */
class TextItemHolder(val adapter: RuleItemAdapter, val binding: EditRowBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Index 0 is the primary field and 1 the secondary, so one watcher class serves both
        // fields of the row.
        binding.primaryText.addTextChangedListener(TextChangeWatcher(this, adapter, 0))
        binding.secondaryText.addTextChangedListener(TextChangeWatcher(this, adapter, 1))
    }
}

/** An app icon of the rule form. */
class CheckRowHolder(val adapter: RuleItemAdapter, val binding: ChildViewBinding) : RecyclerView.ViewHolder(binding.root)

/** A keyword row; edits go back into the adapter's list. */
class SocialTextHolder(val adapter: SocialTextListAdapter, val binding: EditTextRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // Watcher kind 1 and focus kind 0 mark a keyword row; the reply holder below passes 2 and
        // 1, so the same listener classes serve both adapters.
        binding.first.addTextChangedListener(ReplyTextWatcher(this, adapter, 1))
        binding.first.onFocusChangeListener = FocusTagListener(adapter, 0)
    }
}

/** A reply row; the focused row is the one a tapped tag is appended to. */
class SocialTextSelectHolder(val adapter: SocialTextSelectAdapter, val binding: EditTextRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.first.addTextChangedListener(ReplyTextWatcher(this, adapter, 2))
        binding.first.onFocusChangeListener = FocusTagListener(adapter, 1)
    }
}
