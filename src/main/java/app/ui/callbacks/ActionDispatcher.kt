/*
 * Routes many unrelated framework and SDK callbacks through one object. Each overridden interface
 * method casts the stored target to the type that callback expects and forwards the call. Methods
 * with several branches pick a branch from the integer kind fixed at construction. The pairing of
 * kind and target is the only state, so the caller must build each instance with a target whose
 * runtime type matches the branch that kind selects, or the cast throws ClassCastException.
 * Fragment callbacks clear search fields and refresh view models, react to a sign-in activity
 * result and drive bottom-navigation selection; the rest hand off to Crashlytics, data transport,
 * ads and credential callbacks.
 */
package app.ui.callbacks

import activityresult.ActivityOutcome
import activityresult.ResultCallback

import ads.RewardedAdManager

import android.content.ClipData
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ViewCompat
import androidx.core.view.c_2
import androidx.core.view.d_2
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.S_2

import authcallbacks.CredentialLambda
import authcallbacks.ResultLambda

import com.applovin.impl.v4_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import com.prilavex.allautoresponder.ui.spreadsheet.AddSpreadsheetFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

import binding.MenuReplyBinding
import binding.RulesBinding
import databinding.SettingsBinding
import databinding.TagsBinding


import extensions.ViewExtensions

import functions.Mapper

import inputcontent.ContentInfoImpl

import jobs.CoroutineJob
import jobs.DeferredJob
import jobs.JobLauncher

import labels.DisplayNames

import lambdas.CallbackLambda

import listeners.ActionListener

import messages.MessageAction

import navgraph.ActivityDestination
import navgraph.Destination
import navgraph.NavLambda
import navgraph.NavigationOptions
import navgraph.Navigator

import navmatch.DestinationMatcher

import navstate.ContextLambda

import sequences.SequenceOps

import settingsjobs.ResultJob

import viewcommand.ViewCommand
import viewcommand.ViewCommandArguments

import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.MenuReplyViewModel
import app.normemex.viewmodel.SyncViewModel
import app.normemex.viewmodel.TagViewModel
import com.prilavex.allautoresponder.R

import wrappers.MultiWrapper

// Shared callback object; [kind] selects which behaviour a callback runs for [target].
class ActionDispatcher(
    val target: Any,
    val kind: Int
) : ActionListener,
    NavigationBarView.OnItemSelectedListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    ResultCallback<Any?>,
    OnUserEarnedRewardListener,
    OnSuccessListener<Any?>,
    Mapper<Any?, Any?>,
    com.applovin.impl.sdk.c_2.b_2,
    SynchronizationGuard.CriticalSection<Any?>,
    ViewCommand,
    CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Handles an activity result for a settings fragment. On success it launches a ResultJob
     * through JobLauncher, passing S_2.d(fragment) as the first argument; otherwise it shows a red
     * sign-in error in the root layout.
     */
    override fun onResult(obj: Any?) {
        val fragment = target as SettingsFragment
        val result = obj as ActivityOutcome
        // -1 is Activity.RESULT_OK
        if (result.resultCode == -1) {
            JobLauncher.launch(S_2.d(fragment), null, null, ResultJob(fragment, null), 3)
        } else {
            // The binding may be null, and so may its root layout; either case shows no message,
            // and the method only clears the pending request.
            val binding = fragment.binding as SettingsBinding?
            if (binding != null) {
                val autoReplyLayout = binding.rootLayout
                if (autoReplyLayout != null) {
                    AutoReplyConstraintLayout.showMessage(
                        autoReplyLayout,
                        fragment.getString(R.string.error_sign_in),
                        true,
                        R.color.colorRed,
                        6
                    )
                }
            }
        }
        // This runs after both branches, so the stored request is dropped whether the result code
        // was -1 or anything else.
        fragment.backupViewModel.pendingRequest = null
    }

    /**
     * Kinds 3, 0 and 8 reset a searchable list the same way: hide the keyboard, empty the search
     * field, then refresh that fragment's view model with 2. Kinds 4 and 6 forward to the backup
     * or spreadsheet screen.
     */
    override fun onAction() {
        when (kind) {
            3 -> {
                val fragment = target as RulesFragment
                val binding = fragment.binding as RulesBinding?
                if (binding != null) {
                    ViewExtensions.hideKeyboard(binding.searchInput)
                }
                // The binding is read again rather than reused, and each read has its own null
                // check, so a null binding skips only that step.
                val currentBinding = fragment.binding as RulesBinding?
                if (currentBinding != null) {
                    currentBinding.searchInput.setText("")
                }
                SyncViewModel.refresh(fragment.viewModel, 2)
            }
            0 -> {
                val fragment = target as MenuReplyFragment
                val binding = fragment.binding as MenuReplyBinding?
                if (binding != null) {
                    ViewExtensions.hideKeyboard(binding.searchInput)
                }
                val currentBinding = fragment.binding as MenuReplyBinding?
                if (currentBinding != null) {
                    currentBinding.searchInput.setText("")
                }
                MenuReplyViewModel.refresh(fragment.viewModel, 2)
            }
            8 -> {
                val fragment = target as TagsFragment
                val binding = fragment.binding as TagsBinding?
                if (binding != null) {
                    ViewExtensions.hideKeyboard(binding.searchInput)
                }
                val currentBinding = fragment.binding as TagsBinding?
                if (currentBinding != null) {
                    currentBinding.searchInput.setText("")
                }
                TagViewModel.refresh(fragment.viewModel, 2)
            }
            4 -> {
                BackupFilesFragment.onAction(target as BackupFilesFragment)
            }
            6 -> {
                val fragment = target as AddSpreadsheetFragment
                ImportViewModel.refresh(fragment.spreadsheetViewModel, 2)
            }
            else -> {
                // Every kind not matched above lands here, so an unexpected kind whose target is
                // not a MessageAction fails the cast.
                AutoReplyConstraintLayout.onAction(target as MessageAction)
            }
        }
    }

    /**
     * Kind 27 hands the provider to the native-component proxy; any other kind forwards it with a
     * remote-config listener as the target.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            27 -> {
                CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            }
            else -> {
                RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
            }
        }
    }

    /**
     * There is no kind check, so every instance that receives this callback must hold a target of
     * that type.
     */
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * Maps a value by passing the target and the input, cast to v4_2, to a static call, and
     * returns that call's result unchanged.
     */
    override fun apply(t: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.e_2, t as v4_2)
    }

    /**
     * Bridges a DeferredJob to a ListenableFuture. The completion handler registered here holds
     * both the completer and the job. CallbackToFutureAdapter uses the returned string only as a
     * debug label for the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred: CoroutineJob = target as DeferredJob
        deferred.onCompletion(CallbackLambda(0, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    /**
     * Accepts content that an input method commits into the edit text. It builds a ClipData from
     * the content's description and URI, then wraps it with 2, the link URI and the extras. It
     * returns true only when performReceiveContent returns null, which means the view consumed all
     * of the payload.
     */
    fun onCommitContent(inputContentInfoCompat: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        val editText = target as AppCompatEditText
        val sdkInt = Build.VERSION.SDK_INT
        var opts2 = opts
        // When bit 1 of flags is set on API 25 or later, permission is requested first; if that
        // throws, the content is rejected with false before anything is inserted.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfoCompat.target as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val cInternalInfo = (inputContentInfoCompat.target as ContentInfoImpl).unwrap() as Parcelable
            // Copying opts, or creating a Bundle when it is null, keeps the caller's Bundle
            // unmodified while adding the platform content info.
            opts2 = if (opts2 == null) Bundle() else Bundle(opts2)
            opts2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", cInternalInfo)
        }
        val targetInfo = inputContentInfoCompat.target as ContentInfoImpl
        val description = targetInfo.getDescription()
        val contentUri = targetInfo.getContentUri()
        val clipData = ClipData(description, ClipData.Item(contentUri))
        val builder: c_2
        // API 31 and later use MultiWrapper, and older versions fill a d_2 directly. Both paths
        // then set the link URI and extras and build through the c_2 interface.
        if (sdkInt >= 31) {
            builder = MultiWrapper(clipData, 2)
        } else {
            val legacyBuilder = d_2()
            builder = legacyBuilder
            legacyBuilder.b = clipData
            legacyBuilder.c = 2
        }
        builder.e(targetInfo.getLinkUri())
        builder.setExtras(opts2)
        return ViewCompat.performReceiveContent(editText, builder.build()) == null
    }

    /**
     * Navigates to the item's destination and returns true when the new current destination
     * matches the item id. A current destination with a parent graph is required, or the non-null
     * assertions throw. If navigate throws IllegalArgumentException because the destination can't
     * be reached, the exception is logged and false is returned.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navigator = target as Navigator
        val navController = navigator.controllerState
        val currentDestination = navController.currentDestination()!!
        val navGraph = currentDestination.parent!!
        val enterAnim: Int
        val exitAnim: Int
        val popEnterAnim: Int
        val popExitAnim: Int
        // Activity destinations take anim resources, all others animator resources
        if (navGraph.findNode(item.getItemId()) is ActivityDestination) {
            enterAnim = 2130772018
            exitAnim = 2130772019
            popEnterAnim = 2130772020
            popExitAnim = 2130772021
        } else {
            enterAnim = R.animator.nav_default_enter_anim
            exitAnim = R.animator.nav_default_exit_anim
            popEnterAnim = R.animator.nav_default_pop_enter_anim
            popExitAnim = R.animator.nav_default_pop_exit_anim
        }
        val startDestinationId: Int
        val inPrimaryCategory: Boolean
        // Items outside the secondary menu category resolve the graph's start destination
        if ((item.getOrder() and 0x30000) == 0) {
            val graph = navController.graph()
            // Generates a sequence from the graph with NavLambda(6) and takes the id of its last
            // element.
            startDestinationId = (SequenceOps.last(SequenceOps.generate(NavLambda(6), graph)) as Destination).details.id
            inPrimaryCategory = true
        } else {
            startDestinationId = -1
            inPrimaryCategory = false
        }
        // The arguments are positional. The third, fifth and the last four carry the values
        // computed above; the remaining three are fixed.
        val options = NavigationOptions(
            true,
            true,
            startDestinationId,
            false,
            inPrimaryCategory,
            enterAnim,
            exitAnim,
            popEnterAnim,
            popExitAnim
        )
        try {
            navigator.navigate(item.getItemId(), null, options)
            // The current destination is read again after navigate, since the earlier value
            // describes where navigation started.
            val destination = navController.currentDestination()
            return destination != null && DestinationMatcher.matches(item.getItemId(), destination)
        } catch (illegalArgumentException: IllegalArgumentException) {
            val message = "Ignoring onNavDestinationSelected for MenuItem ${DisplayNames.forId(ContextLambda(navigator.context, 0), item.getItemId())} as it cannot be found from the current destination ${navController.currentDestination()}"
            Log.i("NavigationUI", message, illegalArgumentException)
            return false
        }
    }

    /**
     * Continuation step: it forwards the task to a static method of the coordinator, and that
     * method's return value becomes the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
    }

    /**
     * Kind 10 invokes a SuccessLambda, 11 a credential callback, 12 to 15 a ResultLambda, and
     * every other kind a CallbackLambda, each with the success value.
     */
    override fun onSuccess(it: Any?) {
        when (kind) {
            10 -> {
                (target as SuccessLambda).invoke(it)
            }
            11 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg`(target as CredentialLambda, it)
            }
            12, 13, 14, 15 -> {
                (target as ResultLambda).invoke(it)
            }
            else -> {
                (target as CallbackLambda).invoke(it)
            }
        }
    }

    /**
     * Runs as the guarded critical section. Kinds 20 and 21 return the store's own result, while
     * 22 and every other kind forward to static helpers of the target type.
     */
    override fun execute(): Any? {
        return when (kind) {
            20 -> {
                (target as EventStore).cleanUp()
            }
            21 -> {
                (target as ClientHealthMetricsStore).loadClientMetrics()
            }
            22 -> {
                Uploader.c(target as Uploader)
            }
            else -> {
                WorkInitializer.a(target as WorkInitializer)
            }
        }
    }

    /**
     * Keeps the earned reward wrapped with 16 on the manager and clears isShowing.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val adManager = target as RewardedAdManager
        adManager.reward = MultiWrapper(rewardItem, 16)
        adManager.isShowing = false
    }

    /**
     * The view command arguments are ignored; only the drag handle and the view are forwarded.
     */
    override fun perform(view: View, arguments: ViewCommandArguments?): Boolean {
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
    }

    /**
     * Kind 25 draws for a MaskableFrameLayout target; any other kind draws for a NavigationView.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            25 -> {
                MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            }
            else -> {
                NavigationView.a(target as NavigationView, canvas)
            }
        }
    }
}
