/*
 * Backs a paged RecyclerView of TotalMessageModel rows, each showing an app name with its message
 * and character counts, and puts an ad row wherever the list holds null. getItemViewType sends
 * null to 104 and everything else to 105. onCreateViewHolder checks every required child of the
 * total-message layout before it builds the binding, and onBindViewHolder fills in the counts or
 * starts an ad load. Ad holders reach the adapter's lazily resolved AdManager through the adapter
 * instance they are given.
 */
package app.adapters

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.PagingAdapter
import app.ui.callbacks.ClickListener
import androidx.viewbinding.ViewBindings
import binding.AdRowBinding
import android.view.View
import binding.TotalMessageRowBinding
import com.prilavex.allautoresponder.models.TotalMessageModel
import ads.AdManager
import com.prilavex.allautoresponder.R
import org.koin.java.KoinJavaComponent
import extensions.inflate

/**
 * rows is handed to PagingAdapter, and the same list is read here for view types and binding.
 */
class TotalMessageAdapter(
    val rows: ArrayList<TotalMessageModel?>,
    val listener: ClickListener,
) : PagingAdapter<TotalMessageModel?>(rows, false), ComponentCallbacks {

    /**
     * Looked up from Koin only on the first ad bind, then cached for every ad row.
     */
    val lazyLoader = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AdManager>(AdManager::class.java)
    }

    /**
     * Indexes rows directly, so a position outside the list throws IndexOutOfBoundsException
     * instead of mapping to a type.
     */
    override fun getItemViewType(position: Int): Int = when {
        rows[position] == null -> 104
        else -> 105
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            104 -> TotalMessageLoadingViewHolder(this, AdRowBinding.bind(parent.inflate(R.layout.row_ad_loading)))
            105 -> {
                // The root is cast before any lookup, so a root of another type fails with
                // ClassCastException rather than the message below. missingId is updated before
                // each lookup, so the thrown message names the first view that is absent.
                val view = parent.inflate(R.layout.row_total_message)
                val root = view as ConstraintLayout
                // Id of the view looked up last, reported if it is missing
                var missingId = R.id.totalMessageGuideline
                // The three guidelines, the image and the relative layout are only checked for
                // presence and are not kept in the binding.
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.totalMessageGuideline) != null) {
                    missingId = R.id.totalMessageGuideline2
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.totalMessageGuideline2) != null) {
                        missingId = R.id.totalMessageGuideline3
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.totalMessageGuideline3) != null) {
                            missingId = R.id.totalMessageImage
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.totalMessageImage) != null) {
                                missingId = R.id.totalMessageRelative
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.totalMessageRelative) != null) {
                                    missingId = R.id.totalMessages
                                    val totalMessages =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.totalMessages)
                                    if (totalMessages != null) {
                                        missingId = R.id.repliesText
                                        val totalCharacters =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.repliesText)
                                        if (totalCharacters != null) {
                                            missingId = R.id.dialogTitle
                                            val appName =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialogTitle)
                                            if (appName != null) {
                                                // root fills both of the binding's first two slots.
                                                // repliesText becomes totalCharacters and
                                                // dialogTitle becomes appName.
                                                return TotalMessageViewHolder(
                                                    this,
                                                    TotalMessageRowBinding(
                                                        root,
                                                        root,
                                                        totalMessages,
                                                        totalCharacters,
                                                        appName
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
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> super.onCreateViewHolder(parent, viewType)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is TotalMessageViewHolder && rows[position] != null -> {

                // Stores the model as the root view's tag, so code that holds only the view can
                // get the entry back.
                holder.binding.root.tag = rows[position]
                // The !! cannot fail here, because the branch condition has already checked this
                // entry for null.
                holder.binding.appName.text = rows[position]!!.appName
                // Counts are shown as plain numbers; 1234 becomes "1234".
                holder.binding.totalMessages.text = rows[position]!!.totalMessages.toString()
                holder.binding.totalCharacters.text = rows[position]!!.totalCharacters.toString()
            }
            // There is no else branch, so a TotalMessageViewHolder whose entry is null is left as
            // it was.
            holder is TotalMessageLoadingViewHolder -> {

                try {
                    val adManager = holder.adapter.lazyLoader.value
                    // If the frame's context is not an Activity, the cast throws and the catch
                    // skips the ad.
                    val activity = holder.binding.adFrame.context as Activity
                    val adFrame = holder.binding.adFrame
                    var context: Context = adFrame.context
                    var owner: LifecycleOwner? = null
                    // Walk down the wrapped contexts until one of them is a LifecycleOwner
                    while (context is ContextWrapper) {
                        if (context is LifecycleOwner) {
                            owner = context
                            break
                        }
                        // Stops at the first context that is not a wrapper. owner stays null if
                        // nothing in the chain was a LifecycleOwner.
                        context = context.baseContext
                    }
                    // Exceptions from the lookup, the cast or the load are swallowed, which leaves
                    // the ad frame as it was inflated.
                    AdManager.loadNativeAd(adManager, activity, adFrame, owner)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Both ComponentCallbacks handlers are empty.
     */
    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    override fun onLowMemory() = Unit

}
