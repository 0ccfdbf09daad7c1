/*
 * Feeds a RecyclerView from a list of ReportModel entries in which null marks a loading row and an
 * entry whose toString() is empty marks an ad row. getItemViewType picks one of three row kinds,
 * onCreateViewHolder builds the matching holder and checks every required child of the report
 * layout, and onBindViewHolder either fills in report text or starts a native ad load. Ad holders
 * keep a reference to this adapter and read its lazily resolved AdManager, so the Koin lookup
 * happens on the first ad bind and is reused after that.
 */
package app.adapters

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.EmptyViewHolder
import androidx.viewbinding.ViewBindings
import binding.AdRowBinding
import binding.ReportRowBinding
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.models.ReportModel
import ads.AdManager
import com.prilavex.allautoresponder.R
import org.koin.java.KoinJavaComponent
import extensions.inflate

class ReportAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ComponentCallbacks {


    /**
     * Exposed as a plain Java field with no getter. The list is changed in place, so whoever
     * changes it has to notify the adapter.
     */
    @JvmField
    val items: ArrayList<ReportModel?> = arrayListOf()
    /**
     * This is the same ArrayList object as items, not a copy, so a write through either name is
     * seen through both.
     */
    val reports: ArrayList<ReportModel?> = items

    /**
     * Resolved from Koin on the first read of value and then cached. SYNCHRONIZED makes concurrent
     * first reads resolve it only once.
     */
    val lazyLoader = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AdManager>(AdManager::class.java)
    }

    /**
     * Removes the last entry only when it is null, and leaves an empty list alone. With animate
     * true, notifyItemRemoved gets lastIndex while it still points at the null entry, so a size of
     * 5 gives index 4. With animate false, nothing is notified here.
     */
    fun removeTrailingNull(animate: Boolean) {
        when {
            items.isNotEmpty() && items.last() == null -> {
                if (animate) notifyItemRemoved(items.lastIndex)
                items.removeAt(items.lastIndex)
            }

            else -> Unit
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * getOrNull makes an out-of-range position count as null, so it gets 101 instead of throwing.
     * Any other entry gets the base adapter's type, which is 0 by default and is handled by the
     * else branch of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when {
        items.getOrNull(position) == null -> 101
        // Depends on ReportModel.toString(): an entry that renders as empty text is shown as an ad
        // row.
        items.getOrNull(position).toString().isEmpty() -> 104
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These codes must match getItemViewType. 101 inflates the plain loading row and 104
            // the ad row, and the ad holder is given this adapter so it can reach lazyLoader.
            101 -> EmptyViewHolder(parent.inflate(R.layout.row_loading))
            104 -> ReportLoadingViewHolder(this, AdRowBinding.bind(parent.inflate(R.layout.row_ad_loading)))
            else -> {
                // Each required child is looked up in turn, and missingId is set before each
                // lookup. If tvTitle is absent, for example, missingId is still tvTitle when the
                // nesting unwinds to the throw below.
                val view = parent.inflate(R.layout.row_report)
                // Id of the view looked up last, reported if it is missing
                var missingId = R.id.sendLayout
                // sendLayout and the three guidelines are only checked for presence and are not
                // passed into the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sendLayout) != null) {
                    missingId = R.id.receiveLayout
                    val customReport = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.receiveLayout)
                    if (customReport != null) {
                        // Throws ClassCastException if the root of row_report is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        missingId = R.id.guidelineStart
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart) != null) {
                            missingId = R.id.guidelineEnd
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd) != null) {
                                missingId = R.id.ruleListGuideline
                                if (ViewBindings.findChildViewById<Guideline>(view, R.id.ruleListGuideline) != null) {
                                    missingId = R.id.tvReceive
                                    val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvReceive)
                                    if (title != null) {
                                        missingId = R.id.tvMsg
                                        val question = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvMsg)
                                        if (question != null) {
                                            missingId = R.id.tvTitle
                                            val reply = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTitle)
                                            if (reply != null) {
                                                missingId = R.id.tvContent
                                                val defaultReport =
                                                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvContent)
                                                if (defaultReport != null) {
                                                    missingId = R.id.firstLine
                                                    val customQuestion = ViewBindings.findChildViewById<View>(view, R.id.firstLine)
                                                    if (customQuestion != null) {
                                                        missingId = R.id.secondLine
                                                        val customTitle = ViewBindings.findChildViewById<View>(view, R.id.secondLine)
                                                        if (customTitle != null) {
                                                            // receiveLayout becomes customReport, tvReceive
                                                            // becomes title, tvMsg becomes question, tvTitle
                                                            // becomes reply, tvContent becomes defaultReport,
                                                            // firstLine becomes customQuestion, and secondLine
                                                            // becomes customTitle.
                                                            return ReportViewHolder(
                                                                ReportRowBinding(
                                                                    root,
                                                                    customReport,
                                                                    title,
                                                                    question,
                                                                    reply,
                                                                    defaultReport,
                                                                    customQuestion,
                                                                    customTitle
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null, because the successful path returns
                // from inside the nesting.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {

            // A ReportViewHolder whose entry is null matches no branch, so it keeps the text it
            // last showed.
            holder is ReportViewHolder && reports[position] != null -> {
                holder.binding.title.apply {
                    // Sender "A" and date "B" give "A:\nB"; a null field is printed as "null".
                    text = "${reports[position]?.converName}:\n${reports[position]?.createDate}"
                }
                holder.binding.question.apply {
                    text = reports[position]?.receiveMessage
                }
                holder.binding.reply.apply {
                    text = reports[position]?.replyMessageText
                }
                // defaultReport shows the same received message as question.
                holder.binding.defaultReport.apply {
                    text = reports[position]?.receiveMessage
                }
                // This must be set first because the two blocks below read its visibility. A null
                // or empty reply hides it: replyMessageText "" gives GONE here and GONE for both
                // lines.
                holder.binding.customReport.apply {
                    visibility = when {
                        reports[position]?.replyMessageText.isNullOrEmpty() -> View.GONE
                        else -> View.VISIBLE
                    }
                }
                holder.binding.customTitle.apply {
                    visibility = when {
                        holder.binding.customReport.isVisible -> View.VISIBLE
                        else -> View.GONE
                    }
                }
                holder.binding.customQuestion.apply {
                    visibility = when {
                        holder.binding.customReport.isVisible -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }

            holder is ReportLoadingViewHolder -> {
                try {
                    // The first ad bind triggers the Koin lookup, and later binds reuse the cached
                    // AdManager.
                    val adManager = holder.adapter.lazyLoader.value
                    // Throws if the frame's context is not an Activity, and the catch below then
                    // skips the ad.
                    val activity = holder.binding.adFrame.context as Activity
                    val adFrame = holder.binding.adFrame
                    // An Activity is itself a ContextWrapper, so if the frame's context is an
                    // Activity that implements LifecycleOwner, the loop ends on its first pass.
                    var context: Context = adFrame.context
                    var owner: LifecycleOwner? = null
                    // Walk down the wrapped contexts until one of them is a LifecycleOwner
                    while (context is ContextWrapper) {
                        if (context is LifecycleOwner) {
                            owner = context
                            break
                        }
                        // The walk stops at the first context that is not a ContextWrapper. If
                        // none was a LifecycleOwner, owner stays null.
                        context = context.baseContext
                    }
                    // Any exception from the lookup, the cast or the load is swallowed, so it
                    // never propagates out of onBindViewHolder.
                    AdManager.loadNativeAd(adManager, activity, adFrame, owner)
                } catch (_: Exception) {
                }
            }
            else -> Unit
        }
    }


    /**
     * Required by ComponentCallbacks; both handlers do nothing.
     */
    override fun onLowMemory() = Unit
    override fun onConfigurationChanged(newConfig: Configuration) = Unit

}
