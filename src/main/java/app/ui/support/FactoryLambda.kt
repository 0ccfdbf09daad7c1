/*
 * Packs many small deferred computations into one function type. Each instance stores a target
 * object and a branch index, and invoke casts the target to the type that branch expects and
 * returns what it produces. A branch resolves a dependency through Koin from the target's scope,
 * returns the target or one of its properties, builds a coroutine context or dispatcher, or runs a
 * side effect and returns Unit. Instances are passed wherever a () -> Any? is needed, as
 * MenuItemAdapter does for its lazy settings store, so the work happens only when the function is
 * called.
 */
package app.ui.support

import app.analytics.AnalyticsTracker
import app.normemex.viewmodel.MenuReplyViewModel
import app.normemex.viewmodel.SplashViewModel
import app.compat.TaggedHolder
import app.credentials.CredentialCallback
import app.credentials.DeviceNotSupportedError
import app.credentials.DeviceNotSupportedException
import app.menu.MenuModel
import app.network.ClientHolder
import app.network.ConfigHolder
import app.network.HttpRequestHolder
import app.network.ResponseBody
import app.params.ParametersDescriptor
import app.params.ParamsHolder
import app.prefs.PreferenceStore
import app.reply.ResponseSender
import app.settings.SettingsStore
import app.store.StoreHolder
import app.ui.runnable.ClickRunnable
import app.work.WorkRequestHolder
import com.prilavex.allautoresponder.ui.menureply.CreateMenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.CreateSubMenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyDetailFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import com.prilavex.allautoresponder.ui.spreadsheet.ViewSpreadsheetFragment
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import com.prilavex.allautoresponder.ui.upgrade.UpgradeProFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * The index is fixed at construction and picks the branch on every call. If target is not the type
 * that branch casts to, invoke throws ClassCastException, and a null target also throws at the
 * cast.
 */
internal class FactoryLambda(
    private val target: Any?,
    private val index: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (index) {
            // Koin's get on the adapter resolves a SettingsStore each time this branch runs; any
            // caching is left to the caller, such as the lazy delegate that wraps it.
            0 -> (target as MenuItemAdapter).get<SettingsStore>()
            1 -> (target as CreateMenuReplyFragment).get<MenuReplyViewModel>()
            2 -> (target as CreateSubMenuReplyFragment).get<MenuReplyViewModel>()
            3 -> target as MenuConfigFragment
            4 -> target as MenuReplyDetailFragment
            5 -> target as MenuReplyFragment
            6 -> target as MenuModel
            7 -> target as CreateSubMenuMessageDialogFragment
            8 -> target as EditMenuMessageDialogFragment
            9 -> target as RulesFragment
            10 -> target as BackupFilesFragment
            11 -> {
                val activity = target as SplashActivity
                // The view model is resolved through the activity's ViewModelStore, so later calls
                // for the same activity get the SplashViewModel already stored there. It is built
                // with the activity's creation extras and Koin scope only on first use.
                resolveViewModel(
                    SplashViewModel::class,
                    activity.viewModelStore,
                    extras = activity.defaultViewModelCreationExtras,
                    scope = activity.getKoinScope(),
                )
            }
            12 -> target as ViewSpreadsheetFragment
            13 -> target as CreateEditTagFragment
            14 -> target as TagsFragment
            15 -> "| >> parameters ${target as ParametersDescriptor} "
            16 -> (target as UpgradeProFragment).requireActivity()
            17 -> {
                (target as TaggedHolder)
                    .onFailure(
                        DeviceNotSupportedException(
                            "Your device doesn't support credential manager",
                            "androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION",
                        ),
                    )
                // The branch ends with Unit, so invoke returns Unit whatever onFailure returns;
                // the failure is reported to the callback, not thrown.
                Unit
            }

            18 -> {
                (target as CredentialCallback)
                    .onFailure(DeviceNotSupportedError("Your device doesn't support credential manager"))
                Unit
            }

            19 -> (target as ParamsHolder).get<SettingsStore>()
            20 -> {
                val holder = target as WorkRequestHolder
                // The ClickRunnable is queued with code 7 on the holder's own executor, so this
                // call returns before it runs. Branches 21 and 23 do the same with codes 12 and
                // 13.
                holder.executor.execute(ClickRunnable(holder, 7))
                Unit
            }
            21 -> {
                val store = target as PreferenceStore
                store.executor.execute(ClickRunnable(store, 12))
                Unit
            }
            22 -> (target as AnalyticsTracker).get<SettingsStore>()
            23 -> {
                val holder = target as StoreHolder
                holder.executor.execute(ClickRunnable(holder, 13))
                Unit
            }
            // Silent supervisor context for the OkHttp engine
            24 -> SupervisorJob() + CoroutineExceptionHandler { _, _ -> } +
                ((target as ClientHolder).dispatcherLazy.value as CoroutineDispatcher) +
                CoroutineName("ktor-okhttp-context")
            25 -> {
                (target as HttpRequestHolder).config
                // The result is a view of Dispatchers.IO that runs at most 4 of its own tasks at
                // once while sharing the IO thread pool.
                Dispatchers.IO.limitedParallelism(4)
            }
            26 -> (target as ResponseBody).content()
            27 -> (target as ConfigHolder).config

            else -> (target as ResponseSender).get<AnalyticsTracker>()
        }
}
