package app.normemex.adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.PagingAdapter
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import databinding.QuadViewBinding
import databinding.TripleViewBinding
import extensions.inflate
import spreadsheet.SpreadSheetItemHolder
import views.ViewLookup

/**
 * Mode is fixed at construction: viewType 0 shows MessageRuleModel rows, and any other value shows
 * SpreadSheetMessageModel rows. Only mode 1 passes true to PagingAdapter.
 */
class RuleListAdapter private constructor(val viewType: Int, items: ArrayList<Any>) :
    PagingAdapter<Any>(items, viewType == 1) {

    constructor(viewType: Int) : this(viewType, ArrayList())

    /**
     * A row is bound only when its holder matches the mode. Other holders, such as those built by
     * the base class for row type 101, are left as they are.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                if(holder is RuleItemHolder) {
                    // The nullable cast lets a null slot skip binding. An item of the other model
                    // type throws ClassCastException.
                    val item = items[position] as MessageRuleModel?
                    if (item != null) {
                        with(holder.binding) {
                            (second as AppCompatTextView).text = item.receivedMessagePatterns.joinToString(", ")
                            (third as AppCompatTextView).text = item.replyMessages.joinToString(", ")
                            (first as AppCompatImageView).isSelected = item.isActive
                        }
                    }
                }

            }
            else -> {
                if(holder is SpreadSheetItemHolder) {

                    val item = items[position] as SpreadSheetMessageModel?
                    if (item != null) {
                        with(holder.binding) {
                            (first as MaterialTextView).text = item.receiveMessage
                            (second as MaterialTextView).text = item.replyMessage
                        }
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This branches on the adapter mode in this.viewType, not on the row type passed in. The
        // parameter only decides whether the base class builds the row.
        return when(this.viewType) {
            0 -> {
                // Row type 101 is built by PagingAdapter, and every other row type becomes a
                // RuleItemHolder.
                if (viewType != 101) {
                    val view: View = parent.inflate(R.layout.row_rule_item)
                    val layout = view as ConstraintLayout
                    // missingId is set before each lookup, so the exception names the first view
                    // that is absent. All six views must exist, including the two that are checked
                    // but not kept in the binding.
                    var missingId = R.id.activeImage
                    val selectedView = ViewLookup.findById(R.id.activeImage, view) as AppCompatImageView?
                    if (selectedView != null) {
                        missingId = R.id.ruleListImage
                        if (ViewLookup.findById(R.id.ruleListImage, view) as AppCompatImageView? != null) {
                            missingId = R.id.messagesText
                            val messagesView = ViewLookup.findById(R.id.messagesText, view) as AppCompatTextView?
                            if (messagesView != null) {
                                missingId = R.id.appsCountText
                                if (ViewLookup.findById(R.id.appsCountText, view) as AppCompatTextView? != null) {
                                    missingId = R.id.repliesText
                                    val repliesView = ViewLookup.findById(R.id.repliesText, view) as AppCompatTextView?
                                    if (repliesView != null) {
                                        missingId = R.id.statusLabel
                                        if (ViewLookup.findById(R.id.statusLabel, view) as AppCompatTextView? != null) {
                                            val binding = TripleViewBinding(layout, selectedView, messagesView, repliesView)
                                            return RuleItemHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the lookups returned null.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                super.onCreateViewHolder(parent, viewType)
            }
            else -> {
                if (viewType != 101) {
                    val view: View = parent.inflate(R.layout.row_spreadsheet_message)
                    // Same first-absent reporting as above. All eight views must exist, though the
                    // two layouts and three guidelines are only checked, not bound.
                    var missingId = R.id.sendLayout
                    if (ViewLookup.findById(R.id.sendLayout, view) as ConstraintLayout? != null) {
                        missingId = R.id.receiveLayout
                        if (ViewLookup.findById(R.id.receiveLayout, view) as ConstraintLayout? != null) {
                            // The root is cast only after both inner layouts are found. A root
                            // that is not a ConstraintLayout throws ClassCastException rather than
                            // the missing-view error.
                            val layout = view as ConstraintLayout
                            missingId = R.id.guidelineStart
                            if (ViewLookup.findById(R.id.guidelineStart, view) as Guideline? != null) {
                                missingId = R.id.guidelineEnd
                                if (ViewLookup.findById(R.id.guidelineEnd, view) as Guideline? != null) {
                                    missingId = R.id.ruleListGuideline
                                    if (ViewLookup.findById(R.id.ruleListGuideline, view) as Guideline? != null) {
                                        missingId = R.id.tvReceive
                                        val messageView = ViewLookup.findById(R.id.tvReceive, view) as MaterialTextView?
                                        if (messageView != null) {
                                            missingId = R.id.repliesText
                                            val replyView = ViewLookup.findById(R.id.repliesText, view) as MaterialTextView?
                                            if (replyView != null) {
                                                missingId = R.id.firstLine
                                                val firstView = ViewLookup.findById(R.id.firstLine, view)
                                                if (firstView != null) {
                                                    missingId = R.id.secondLine
                                                    val secondView = ViewLookup.findById(R.id.secondLine, view)
                                                    if (secondView != null) {
                                                        val binding = QuadViewBinding(layout, messageView, replyView, firstView, secondView)
                                                        return SpreadSheetItemHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

}
