/*
 * Adapts paged lists of rules for a RecyclerView in one of two forms, chosen once by the
 * constructor's viewType: 0 shows MessageRuleModel rows and any other value shows
 * SpreadSheetMessageModel rows. onCreateViewHolder inflates the matching row layout, checks that
 * each required child exists and wraps the kept ones in a binding and holder. onBindViewHolder
 * then fills that binding's slots from the item at the position. Row view type 101 is handed to
 * PagingAdapter in both forms, and holders of other classes are skipped while binding.
 */
package app.normemex.adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.PagingAdapter
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import databinding.QuadViewBinding
import databinding.TripleViewBinding
import extensions.inflate
import spreadsheet.SpreadSheetItemHolder

/**
 * The private constructor takes the backing list; PagingAdapter also gets whether viewType equals
 * 1, so only the value 1, not every non-zero value, sets that flag.
 */
class RuleListAdapter private constructor(val viewType: Int, items: ArrayList<Any>) :
    PagingAdapter<Any>(items, viewType == 1) {

    /**
     * Every public instance starts with a new empty list handed to PagingAdapter.
     */
    constructor(viewType: Int) : this(viewType, ArrayList())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                if(holder is RuleItemHolder) {
                    // Items are cast to a nullable model, so null entries are left unbound instead
                    // of throwing; a non-null item of another class still throws
                    // ClassCastException.
                    val item = items[position] as MessageRuleModel?
                    if (item != null) {
                        // Slots follow the TripleViewBinding order built in onCreateViewHolder:
                        // first is the active image, second the messages text, third the replies
                        // text. For example, patterns hi and hello show as "hi, hello", and
                        // isSelected mirrors isActive.
                        with(holder.binding) {
                            (second as AppCompatTextView).text = item.receivedMessagePatterns.joinToString(", ")
                            (third as AppCompatTextView).text = item.replyMessages.joinToString(", ")
                            (first as AppCompatImageView).isSelected = item.isActive
                        }
                    }
                }

            }
            else -> {
                // Any viewType other than 0 binds spreadsheet rows, matching the else branch of
                // onCreateViewHolder.
                if(holder is SpreadSheetItemHolder) {

                    val item = items[position] as SpreadSheetMessageModel?
                    if (item != null) {
                        // first is the tvReceive text and second the repliesText view, per the
                        // QuadViewBinding built below.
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
        // Branches on the adapter's own viewType, while the parameter viewType is the per-row
        // type, used only to pick out 101.
        return when(this.viewType) {
            0 -> {
                if (viewType != 101) {
                    val view: View = parent.inflate(R.layout.row_rule_item)
                    // The cast comes before any lookup, so a root that is not a ConstraintLayout
                    // fails with ClassCastException rather than the missing-view message.
                    val layout = view as ConstraintLayout
                    // missingId is advanced before each lookup, so when one fails it names the
                    // first absent view; with activeImage found but ruleListImage absent, the
                    // exception reports ruleListImage.
                    var missingId = R.id.activeImage
                    val selectedView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.activeImage)
                    if (selectedView != null) {
                        missingId = R.id.ruleListImage
                        // ruleListImage, appsCountText and statusLabel must exist but are not kept
                        // in the binding.
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ruleListImage) != null) {
                            missingId = R.id.messagesText
                            val messagesView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.messagesText)
                            if (messagesView != null) {
                                missingId = R.id.appsCountText
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.appsCountText) != null) {
                                    missingId = R.id.repliesText
                                    val repliesView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.repliesText)
                                    if (repliesView != null) {
                                        missingId = R.id.statusLabel
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.statusLabel) != null) {
                                            val binding = TripleViewBinding(layout, selectedView, messagesView, repliesView)
                                            return RuleItemHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null; getResourceName turns missingId
                    // into its resource name for the message.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // Type 101 rows get whatever holder PagingAdapter creates.
                super.onCreateViewHolder(parent, viewType)
            }
            else -> {
                if (viewType != 101) {
                    val view: View = parent.inflate(R.layout.row_spreadsheet_message)
                    var missingId = R.id.sendLayout
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sendLayout) != null) {
                        missingId = R.id.receiveLayout
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.receiveLayout) != null) {
                            // The root is cast only after sendLayout and receiveLayout are found,
                            // so a missing one of those is reported before a wrong root type.
                            val layout = view as ConstraintLayout
                            missingId = R.id.guidelineStart
                            // The three guidelines are required but not kept.
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart) != null) {
                                missingId = R.id.guidelineEnd
                                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd) != null) {
                                    missingId = R.id.ruleListGuideline
                                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.ruleListGuideline) != null) {
                                        missingId = R.id.tvReceive
                                        val messageView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvReceive)
                                        if (messageView != null) {
                                            missingId = R.id.repliesText
                                            val replyView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.repliesText)
                                            if (replyView != null) {
                                                missingId = R.id.firstLine
                                                val firstView = ViewBindings.findChildViewById<View>(view, R.id.firstLine)
                                                if (firstView != null) {
                                                    missingId = R.id.secondLine
                                                    val secondView = ViewBindings.findChildViewById<View>(view, R.id.secondLine)
                                                    if (secondView != null) {
                                                        // Four views are kept: the two message texts, then
                                                        // the firstLine and secondLine views, in that order.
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
