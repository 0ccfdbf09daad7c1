/*
 * Implements one single-argument function object whose behavior is set by the integer kind given
 * at construction. The target is the object that branch casts and works on, and p1 is the argument
 * passed in when the function is invoked. Most branches set up a RecyclerView with padding, a
 * spacing decoration, a layout manager and the target's adapter. Other branches compare banner ad
 * ids, react to a spreadsheet dialog's outcome, configure a Koin application, respond to an app
 * update check, or copy Gemini generation settings into a config builder. Each branch casts both
 * target and p1 to the types it expects, so a mismatched pairing fails with a ClassCastException
 * when the function is invoked.
 */
package app.ui.callbacks

import adviews.BannerAdView
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.appModule
import app.di.viewModelModule
import app.reply.GeminiReplier
import appselect.AppListAdapter
import app.ui.base.SpacingItemDecoration
import dialogs.DialogBuilder
import state.Outcome
import com.google.ai.client.generativeai.type.GenerationConfig
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment
import com.prilavex.allautoresponder.ui.apps.SelectAppsActivity
import com.prilavex.allautoresponder.ui.menureply.MenuReplyDetailFragment
import com.prilavex.allautoresponder.ui.spreadsheet.ManageSpreadsheetFragment
import com.prilavex.allautoresponder.ui.spreadsheet.ViewSpreadsheetFragment
import com.prilavex.allautoresponder.ui.spreadsheet.dialog.CreateSpreadsheetBottomSheetDialog
import com.prilavex.allautoresponder.utils.WrapContentLinearLayoutManager
import java.io.IOException
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

/**
 * Both properties are fixed at construction, so one instance always runs the same branch. Any kind
 * without its own branch falls to the else branch, which expects target to be an AppListAdapter.
 */
class DispatchLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit except kind 8, which returns a Boolean.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        2 -> {
            val self = target as MenuReplyDetailFragment
            val rv = p1 as RecyclerView
            // One list_padding_top value pads both top and bottom. Turning off clipToPadding lets
            // rows scroll through that padded area instead of being cut at it.
            val margin = rv.resources.getDimension(R.dimen.list_padding_top).toInt()
            rv.clipToPadding = false
            rv.setPadding(0, margin, 0, margin)
            // A zero spacing decoration is still added, so this list gets edge padding but no
            // extra gap between items. It is also the only list setup here that does not call
            // setHasFixedSize.
            rv.addItemDecoration(SpacingItemDecoration(0))
            rv.layoutManager = LinearLayoutManager(self.requireActivity(), RecyclerView.VERTICAL, false)
            rv.adapter = self.adapter
            Unit
        }

        6 -> {
            val self = target as ManageSpreadsheetFragment
            val lv = p1 as RecyclerView
            val margin = lv.resources.getDimension(R.dimen.spacing_default).toInt()
            lv.clipToPadding = false
            lv.setPadding(0, margin, 0, margin)
            lv.addItemDecoration(SpacingItemDecoration(
                lv.resources.getDimension(R.dimen.spacing_default).toInt()
            ))
            lv.setHasFixedSize(true)
            // The manager is built with reverseLayout true, and stackFromEnd is then turned on,
            // which sets where the list starts filling.
            lv.layoutManager = LinearLayoutManager(self.requireActivity(), RecyclerView.VERTICAL, true).apply { stackFromEnd = true }
            lv.adapter = self.adapter
            Unit
        }

        7 -> {
            val self = target as ViewSpreadsheetFragment
            val lv = p1 as RecyclerView
            val margin = lv.resources.getDimension(R.dimen.spacing_default).toInt()
            lv.clipToPadding = false
            lv.setPadding(0, margin, 0, margin)
            lv.addItemDecoration(SpacingItemDecoration(
                lv.resources.getDimension(R.dimen.item_spacing).toInt()
            ))
            lv.setHasFixedSize(true)
            // The constructor asks for a reversed layout, but this block sets reverseLayout back
            // to false, so items are laid out in normal top-to-bottom order.
            lv.layoutManager = LinearLayoutManager(self.requireActivity(), RecyclerView.VERTICAL, true).apply {
                stackFromEnd = false
                reverseLayout = false
            }
            lv.adapter = self.adapter
            Unit
        }

        8 -> {
            val self = target as BannerAdView
            val item = p1 as BannerAdView
            // Matches by adviewObjectId rather than by reference, so two separate BannerAdView
            // objects with the same id compare as equal.
            item.adviewObjectId == self.adviewObjectId
        }

        10 -> {
            val self = target as CreateSpreadsheetBottomSheetDialog
            // The state may be null; like Progress, it only restores the content view.
            val viewStatus = p1 as Outcome<Any?>?
            try {
                // Binding is read with safe calls, so when it is null the visibility changes are
                // skipped without error.
                self.binding?.progressBar?.visibility = View.GONE
                self.binding?.contentGroup?.visibility = View.VISIBLE

                when (viewStatus) {
                    is Outcome.Success -> {
                        // PositiveDialogAction with kind 4 gets this dialog as its target and
                        // handles the done button of the success dialog.
                        DialogBuilder.showDialog(
                            self.requireContext(),
                            R.string.dialog_title_command_created_success,
                            R.string.dialog_message_command_created_success,
                            false,
                            R.string.lbl_done_caps,
                            PositiveDialogAction(self, 4),
                            null,
                            null,
                            true
                        )
                    }
                    is Outcome.Error -> {
                        // Uses context rather than requireContext, unlike the Success path.
                        Toast.makeText(self.context, viewStatus.message, Toast.LENGTH_SHORT).show()
                    }
                    is Outcome.Progress -> {}
                    null -> {}
                }
            } catch (e: Exception) {}
            Unit
        }

        15 -> {
            val self = target as AppAllNormeMex
            // p1 is the KoinApplication being configured. The logger, the Android context and the
            // modules are all set on it, with self supplying the context.
            val koinApplication = p1 as KoinApplication
            koinApplication.androidLogger(Level.INFO)
            koinApplication.androidContext(self)
            // Both modules are registered in one list in a single call.
            koinApplication.modules(listOf(appModule, viewModelModule))
            Unit
        }

        16 -> {
            val self = target as MainActivity
            val appUpdateInfo = p1 as AppUpdateInfo
            // A flexible update flow starts only when updateAvailability returns 2 and flexible
            // updates are allowed. Otherwise, an installStatus of 11 calls completeUpdate. If
            // appUpdateManager is null, neither call runs. The activity receives the flow's result
            // under request code 6.
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE)) {
                self.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, self, 6)
            } else if (appUpdateInfo.installStatus() == 11) {
                self.appUpdateManager?.completeUpdate()
            }
            Unit
        }

        23 -> {
            val self = target as GeminiReplier
            val builder = p1 as GenerationConfig.Builder
            val rule = self.messageRuleModel

            // Each setting is stored as text and parsed leniently. For example, "0.7" becomes
            // 0.7f, while a blank or non-numeric value such as "abc" becomes null, which leaves
            // that builder field null instead of throwing.
            builder.temperature = rule.geminiTemperature.toFloatOrNull()

            // toIntOrNull rejects decimals, so "40" gives 40 but "40.5" gives null.
            builder.topK = rule.geminiTopK.toIntOrNull()

            builder.topP = rule.geminiTopP.toFloatOrNull()

            builder.maxOutputTokens = rule.geminiMaxTokens.toIntOrNull()

            Unit
        }

        25 -> {
            val self = target as ChatMessageHistoryFragment
            val lv = p1 as RecyclerView
            val pad = lv.resources.getDimension(R.dimen.spacing_default).toInt()
            lv.clipToPadding = false
            lv.setPadding(0, pad, 0, pad)
            lv.addItemDecoration(SpacingItemDecoration(
                lv.resources.getDimension(R.dimen.spacing_default).toInt()
            ))
            lv.setHasFixedSize(true)
            // The new manager is stored on the fragment as well as set on the list, so the
            // fragment can reach it later. Each invocation replaces any manager stored before.
            self.layoutManager = WrapContentLinearLayoutManager(self.requireActivity(), RecyclerView.VERTICAL, false)
            lv.layoutManager = self.layoutManager
            lv.adapter = self.adapter
            Unit
        }

        26 -> {
            val self = target as MessageHistoryFragment
            val lv = p1 as RecyclerView
            val pad = lv.resources.getDimension(R.dimen.spacing_default).toInt()
            lv.clipToPadding = false
            lv.setPadding(0, pad, 0, pad)
            lv.addItemDecoration(SpacingItemDecoration(
                lv.resources.getDimension(R.dimen.spacing_default).toInt()
            ))
            lv.setHasFixedSize(true)
            // Same setup as the chat history branch: the fragment keeps its own reference to the
            // manager the list uses.
            self.layoutManager = WrapContentLinearLayoutManager(self.requireActivity(), RecyclerView.VERTICAL, false)
            lv.layoutManager = self.layoutManager
            lv.adapter = self.adapter
            Unit
        }

        27 -> {
            val self = target as SelectAppsActivity
            val lv = p1 as RecyclerView
            // Top and bottom padding come from two different dimensions, so the space below the
            // last item can differ from the space above the first.
            val padTop = lv.resources.getDimension(R.dimen.list_padding_top).toInt()
            val padBottom = lv.resources.getDimension(R.dimen.list_bottom_extra).toInt()
            lv.clipToPadding = false
            lv.setPadding(0, padTop, 0, padBottom)
            lv.addItemDecoration(SpacingItemDecoration(
                lv.resources.getDimension(R.dimen.spacing_default).toInt()
            ))
            lv.setHasFixedSize(true)
            // The activity itself is the context here, because the target is already an Activity
            // rather than a fragment.
            lv.layoutManager = LinearLayoutManager(self, RecyclerView.VERTICAL, true)
            lv.adapter = self.adapter
            Unit
        }

        else -> {
            // In this default branch the target is the adapter itself, and it is attached directly
            // rather than read from a host.
            val self = target as AppListAdapter
            val lv = p1 as RecyclerView
            // Only bottom padding is set, sized by list_padding_top.
            val padBottom = lv.resources.getDimension(R.dimen.list_padding_top).toInt()
            lv.clipToPadding = false
            lv.setPadding(0, 0, 0, padBottom)
            lv.addItemDecoration(SpacingItemDecoration(
                lv.resources.getDimension(R.dimen.spacing_default).toInt()
            ))
            // The context comes from the list, because the adapter target provides none.
            lv.layoutManager = LinearLayoutManager(lv.context, RecyclerView.VERTICAL, true).apply {
                stackFromEnd = true
            }
            lv.adapter = self
            Unit
        }
    }
}
