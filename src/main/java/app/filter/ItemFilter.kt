/*
 * Narrows an ItemListAdapter's rows to those whose text contains a search string, ignoring case.
 * performFiltering reads the adapter's backupItems, keeps the items whose fields contain the
 * trimmed constraint, and returns them as FilterResults. publishResults then passes that list to
 * the adapter's replaceItems. An empty constraint returns backupItems itself, which restores the
 * full list. As with any android.widget.Filter, performFiltering runs on a worker thread and
 * publishResults on the UI thread.
 */
package app.filter

import android.text.TextUtils
import android.widget.Filter
import android.widget.Filterable
import app.adapter.ItemListAdapter
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.TagModel
import java.util.Locale

/**
 * Mode picks both the cast of source and the match rule: 1 matches MenuReplyModel titles, 2
 * matches MessageRuleModel apps or messages, and any other value matches TagModel name or label.
 * A source that doesn't fit its mode fails with ClassCastException.
 */
class ItemFilter(
    val source: Filterable,
    val mode: Int
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
        when (mode) {
            1 -> {
                val source = source as ItemListAdapter
                val filterResults = Filter.FilterResults()
                // A null constraint throws NullPointerException here. Emptiness is checked before
                // trimming, so "  " is not empty: it trims to "", and since contains("") is true,
                // every item with a non-null title is kept.
                if (constraint!!.isEmpty()) {
                    filterResults.values = source.backupItems
                } else {
                    val newFilterItems = ArrayList<Any>()
                    val filteredList: MutableList<MenuReplyModel> = ArrayList<MenuReplyModel>()
                    source.backupItems!!.forEach { listItem ->
                        val item = listItem as MenuReplyModel?
                        if (item != null) {
                            // Items with a null title never match. For example, the title "Hello"
                            // matches the query " ELL " because it is trimmed to "ELL" and
                            // compared ignoring case.
                            if (item.title != null && item.title?.contains(
                                    constraint.toString().trim(),
                                    ignoreCase = true
                                ) == true
                            ) {
                                filteredList.add(item)
                            }
                        }
                    }
                    // Either way the result is a non-null list, so a search with no hits still
                    // reaches publishResults and leaves the adapter empty.
                    if (!filteredList.isEmpty()) newFilterItems.addAll(filteredList)
                    filterResults.values = newFilterItems
                }
                return filterResults
            }

            2 -> {
                val backupItems = (source as ItemListAdapter).backupItems
                val filterResults = Filter.FilterResults()
                if (constraint!!.isEmpty()) {
                    filterResults.values = backupItems
                } else {
                    val newFilterItems = ArrayList<Any>()
                    val filteredList = ArrayList<MessageRuleModel>()
                    backupItems!!.forEach { listItem ->
                        val item = listItem as MessageRuleModel?
                        val apps = item?.appList
                        // Joins with "," and no space, so a query holding ", " cannot match across
                        // two entries.
                        val appString = apps?.joinToString(",")

                        val messages = item?.receivedMessagePatterns
                        val messageString = messages?.joinToString(",")

                        // Apps are tested first and patterns only when apps don't match, so each
                        // item is added at most once. With apps ["Mail"], patterns ["hi"] and the
                        // query "hi", the item is added by the second test.
                        if (item != null && apps != null && appString != null && appString.contains(
                                constraint.toString().trim(),
                                ignoreCase = true
                            )
                        ) {
                            filteredList.add(item)
                        } else if (item != null && messages != null && messageString != null && messageString.contains(
                                constraint.toString().trim(), ignoreCase = true
                            )
                        ) {
                            filteredList.add(item)
                        }
                    }
                    if (!filteredList.isEmpty()) newFilterItems.addAll(filteredList)
                    filterResults.values = newFilterItems
                }
                return filterResults
            }

            else -> {
                val source = source as ItemListAdapter
                val filterResults = Filter.FilterResults()
                if (constraint!!.isEmpty()) {
                    filterResults.values = source.backupItems
                } else {
                    val newFilterItems = ArrayList<Any?>()
                    val filteredList: MutableList<TagModel?> = ArrayList<TagModel?>()
                    source.backupItems!!.forEach { listItem ->
                        val item = listItem as TagModel?
                        if (item != null) {
                            // tagTitle and message are called directly, so both must be non-null
                            // for a non-null tag.
                            if ((item.tagTitle.contains(
                                    constraint.toString().trim(),
                                    ignoreCase = true
                                ) == true)
                                || (item.message.contains(
                                    constraint.toString().trim(),
                                    ignoreCase = true
                                ) == true)
                            ) {
                                filteredList.add(item)
                            }
                        }
                    }
                    // Unlike the other modes there is no isEmpty guard here, but the outcome is
                    // the same: an empty list when nothing matches.
                    newFilterItems.addAll(filteredList)
                    filterResults.values = newFilterItems
                }
                return filterResults
            }
        }
    }

    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
        when (mode) {
            else -> {
                // Every mode takes this path. If values is null or not a List, the method returns
                // without touching the adapter.
                val filteredItems = results.values as? List<Any> ?: return
                (source as ItemListAdapter).replaceItems(filteredItems)
            }
        }
    }
}
