package app.ui.support

import analytics.AnalyticsTracker
import api.ApiProvider
import app.normemex.viewmodel.MenuReplyViewModel
import app.normemex.viewmodel.SplashViewModel
import app.menu.MenuModel
import app.reply.ResponseSender
import app.settings.SettingsStore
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
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Maps index to one typed action on target, so target must match the type that branch casts to or
 * invoke throws ClassCastException. Any index above 29, or below 0, falls through to the last
 * branch.
 */
internal class FactoryLambda(
    val target: Any?,
    private val index: Int,
) : () -> Any? {

    /**
     * Each call runs its branch again, so the branches that post or report work act again on every
     * invoke. The value is cached only when this object backs a lazy delegate.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? =
        when (index) {
            0 -> (target as MenuItemAdapter).get<SettingsStore>()
            1 -> (target as CreateMenuReplyFragment).get<MenuReplyViewModel>()
            2 -> (target as CreateSubMenuReplyFragment).get<MenuReplyViewModel>()
            // Indices 3 to 14, except 11, hand back the target itself, so the call only checks its
            // type.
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
                // Resolving through the activity's ViewModelStore returns the SplashViewModel
                // already held by that store, so it outlives configuration changes of the
                // activity.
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
            16 -> (target as UpgradeProFragment).requireActivity()
            // ResponseSender's API provider: kind 28 for GPT, 29 for the webhook.
            28, 29 -> (target as ResponseSender).get<ApiProvider>()

            else -> (target as ResponseSender).get<AnalyticsTracker>()
        }
}
