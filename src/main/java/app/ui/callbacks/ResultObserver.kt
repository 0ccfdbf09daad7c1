/*
 * ResultObserver receives each non-null value from an observed LiveData and routes it by kind to
 * one screen, casting target to the type that kind expects. Success, LoadingState and Error values
 * become visibility changes, adapter updates and snack bars. Kinds 1 and 2 then call
 * viewModel.onResultConsumed. Kind 0 turns a Success into an interstitial request, kind 5 expects
 * a list of AugmentedSkuDetails, and kind 6 and the fallback branch drive a paged list through
 * runnables posted to the view's queue. Kinds without their own branch, such as 3 and 4, fall into
 * the branch that expects a MessageHistoryFragment.
 */
package app.ui.callbacks

import android.view.View
import androidx.lifecycle.Observer
import app.adapters.ReportAdapter
import app.adapters.ReportAppendTask
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.AugmentedSkuDetails
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment
import com.prilavex.allautoresponder.ui.menureply.CreateMenuReplyFragment
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import com.prilavex.allautoresponder.ui.upgrade.UpgradeProFragment
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import history.ChatAdapterScrollAction
import settings.FragmentPostAction
import state.Error
import state.IdleState
import state.LoadingState
import state.Success

/**
 * The target's type must match kind, otherwise the first non-null value throws ClassCastException.
 */
class ResultObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // This empty list is created on each emission and is the only key given to showLoading and
        // showContent in every branch.
        val defaultKey = emptyList<Int>()
        when (it) {
            // A null value does nothing for any kind.
            null -> {}
            else -> {
                when (kind) {
                    0 -> {
                        val fragment = target as CreateMenuReplyFragment
                        if (it is Success) {
                            // Only Success requests the ad, passing code 10, the same code that
                            // ActionCallback's kind 0 acts on for this fragment type; loading and
                            // error values are ignored.
                            fragment.adManager.showInterstitial(fragment.requireActivity(), 10, fragment.adCallback)
                        }
                    }

                    1 -> {
                        val fragment = target as BackupFilesFragment

                        when (it) {
                            is Success -> {

                                // Success carries either a list of backup names or an Int string
                                // resource; any other data type changes nothing on screen, but the
                                // result is still consumed below.
                                if (it.data is ArrayList<*>) {
                                    (fragment.binding)?.autoReplyConstraintLayout?.post(
                                        FragmentPostAction(fragment, 0)
                                    )
                                    (fragment.binding)?.autoReplyConstraintLayout?.swipeRefreshLayout?.isRefreshing =
                                        false
                                    // The adapter is cleared before adding, so each Success
                                    // replaces the list instead of appending to it.
                                    fragment.adapter?.apply {
                                        clearItems()
                                        addItems(it.data as ArrayList<String?>)
                                    }
                                    // An empty list also posts FragmentPostAction 1 after action
                                    // 0, so the two run in posting order.
                                    if ((it.data as Collection<*>?).isNullOrEmpty()) {
                                        (fragment.binding)?.autoReplyConstraintLayout?.post(
                                            FragmentPostAction(fragment, 1)
                                        )
                                    }
                                } else if (it.data is Int) {
                                    (fragment.binding)?.autoReplyConstraintLayout?.post(
                                        FragmentPostAction(fragment, 2)
                                    )
                                    (fragment.binding)?.autoReplyConstraintLayout?.let { layout ->
                                        AutoReplyConstraintLayout.showSnackBar(
                                            layout,
                                            fragment.getString(it.data as Int),
                                            false,
                                            R.color.colorBlack,
                                            6
                                        )
                                    }
                                }
                            }

                            is LoadingState -> {
                                (fragment.binding)?.autoReplyConstraintLayout?.showLoading(defaultKey)
                            }

                            is Error -> {
                                (fragment.binding)?.autoReplyConstraintLayout?.post(
                                    FragmentPostAction(
                                        fragment,
                                        3
                                    )
                                )
                                (fragment.binding)?.autoReplyConstraintLayout?.let { layout ->
                                    AutoReplyConstraintLayout.showSnackBar(
                                        layout,
                                        fragment.getString(it.messageRes),
                                        false,
                                        R.color.colorBlack,
                                        6
                                    )
                                }
                            }
                        }
                        // Consumption follows every state, including Success data that matched
                        // neither branch.
                        fragment.viewModel.onResultConsumed()
                    }

                    2 -> {
                        val activity = target as SplashActivity
                        when (it) {
                            is Success -> {
                                (activity.binding).splashLayoutPb.visibility = View.GONE
                                // Success and Error take the same path: the progress bar hides,
                                // isFirstTime is saved as false through apply, which writes in the
                                // background, and the next screen starts either way.
                                val editor = activity.prefs.sharedPreferences.edit()
                                editor.putBoolean("isFirstTime", false)
                                editor.apply()
                                activity.startNextScreen()
                            }

                            is LoadingState -> {
                                (activity.binding).splashLayoutPb.visibility = View.VISIBLE
                            }

                            is Error -> {
                                (activity.binding).splashLayoutPb.visibility = View.GONE
                                val editor = activity.prefs.sharedPreferences.edit()
                                editor.putBoolean("isFirstTime", false)
                                editor.apply()
                                activity.startNextScreen()
                            }
                        }
                        activity.viewModel.onResultConsumed()
                    }

                    5 -> {
                        val fragment = target as UpgradeProFragment
                        // The value is cast to List without a type check, so kind 5 accepts only
                        // lists; an empty list shows both fallback prices.
                        if ((it as List<*>).isNotEmpty()) {
                            // find returns the first entry with that sku, so any later duplicate
                            // is ignored.
                            val weeklySubAugmentedSkuDetails = (it as List<AugmentedSkuDetails>).find { skuDetails ->
                                skuDetails.sku == "weekly_subscription"
                            }
                            val annuallySubAugmentedSkuDetails = (it as List<AugmentedSkuDetails>).find { skuDetails ->
                                skuDetails.sku == "annually_subscription"
                            }
                            // A found weekly entry sets both the shown price and layout1's tag;
                            // when none is found only the text falls back, and the tag keeps its
                            // earlier value.
                            if (weeklySubAugmentedSkuDetails != null) {
                                (fragment.binding)?.view4?.text =
                                    weeklySubAugmentedSkuDetails.price
                                (fragment.binding)?.layout1?.tag =
                                    weeklySubAugmentedSkuDetails
                            } else {
                                (fragment.binding)?.view4?.text = "$1.00"
                            }

                            // The annual entry follows the same rule with view2 and layout.
                            if (annuallySubAugmentedSkuDetails != null) {
                                (fragment.binding)?.view2?.text =
                                    annuallySubAugmentedSkuDetails.price
                                (fragment.binding)?.layout?.tag =
                                    annuallySubAugmentedSkuDetails
                            } else {
                                (fragment.binding)?.view2?.text =
                                    "$50.00"
                            }
                        } else {
                            (fragment.binding)?.view4?.text =
                                "$1.00"
                            (fragment.binding)?.view2?.text =
                                "$50.00"
                        }
                    }

                    6 -> {
                        val fragment = target as ChatMessageHistoryFragment
                        // Kind 6 and the default branch are identical.
                        val layout = (fragment.binding)?.layout
                        // This app-name string is handed to ReportAppendTask for the rows it
                        // appends.
                        val defaultTxt = fragment.getString(R.string.app_name)
                        // as? leaves adapter null when the RecyclerView has no ReportAdapter, and
                        // the posted actions then receive null.
                        val adapter = layout?.recyclerView?.adapter as? ReportAdapter
                        when (it) {
                            is LoadingState -> {
                                // There are three loading modes: load-more posts
                                // ChatAdapterScrollAction 0 and disables pull-to-refresh; refresh
                                // only sets the spinner; a first load, with neither flag set,
                                // shows the full loading view and also disables pull-to-refresh.
                                if (it.isLoadMore) {
                                    layout?.recyclerView?.post(ChatAdapterScrollAction(adapter, 0))
                                    layout?.swipeRefreshLayout?.isEnabled = false
                                } else {
                                    // On a first load isRefresh is false, so this line also stops
                                    // any running swipe spinner before the loading view appears.
                                    layout?.swipeRefreshLayout?.isRefreshing = it.isRefresh
                                    if (!it.isRefresh) {
                                        layout?.showLoading(defaultKey)
                                        layout?.swipeRefreshLayout?.isEnabled = false
                                    }
                                }
                            }

                            is Success -> {
                                // isRefreshing is read before it is reset below, so scroll action
                                // 1 is queued only when this Success ends a pull-to-refresh.
                                if (layout?.swipeRefreshLayout?.isRefreshing == true) {
                                    layout.recyclerView?.post(ChatAdapterScrollAction(adapter, 1))
                                }
                                (it.data as? List<*>)?.let { data ->
                                    layout?.recyclerView?.post(
                                        ReportAppendTask(
                                            adapter,
                                            data,
                                            layout,
                                            defaultTxt
                                        )
                                    )
                                } ?: run {
                                    // Data that is null or not a list appends nothing and calls
                                    // removeTrailingNull(true) at once.
                                    adapter?.removeTrailingNull(true)
                                }
                                // These lines run now, while the append was only posted, so
                                // content is shown and refresh re-enabled before the new rows are
                                // added.
                                layout?.scrollListener?.onLoadFinished()
                                layout?.showContent(defaultKey)
                                layout?.swipeRefreshLayout?.apply {
                                    isRefreshing = false
                                    isEnabled = true
                                }
                            }

                            else -> {}
                        }
                    }

                    else -> {
                        // Any kind without its own branch ends here, including 3 and 4, and it
                        // needs a MessageHistoryFragment target.
                        val fragment = target as MessageHistoryFragment
                        val layout = (fragment.binding)?.layout
                        val defaultTxt = fragment.getString(R.string.app_name)
                        val adapter = layout?.recyclerView?.adapter as? ReportAdapter
                        when (it) {
                            is LoadingState -> {
                                if (it.isLoadMore) {
                                    layout?.recyclerView?.post(ChatAdapterScrollAction(adapter, 0))
                                    layout?.swipeRefreshLayout?.isEnabled = false
                                } else {
                                    layout?.swipeRefreshLayout?.isRefreshing = it.isRefresh
                                    if (!it.isRefresh) {
                                        layout?.showLoading(defaultKey)
                                        layout?.swipeRefreshLayout?.isEnabled = false
                                    }
                                }
                            }

                            is Success -> {
                                if (layout?.swipeRefreshLayout?.isRefreshing == true) {
                                    layout.recyclerView?.post(ChatAdapterScrollAction(adapter, 1))
                                }
                                (it.data as? List<*>)?.let { data ->
                                    layout?.recyclerView?.post(
                                        ReportAppendTask(
                                            adapter,
                                            data,
                                            layout,
                                            defaultTxt
                                        )
                                    )
                                } ?: run {
                                    adapter?.removeTrailingNull(true)
                                }
                                layout?.scrollListener?.onLoadFinished()
                                layout?.showContent(defaultKey)
                                layout?.swipeRefreshLayout?.apply {
                                    isRefreshing = false
                                    isEnabled = true
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
