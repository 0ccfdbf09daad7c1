/*
 * Picks, by an integer case, what to produce from a single untyped target object. invoke casts
 * target to the type that case expects, then either calls a.a_2.r(...).a with a class token and
 * null, builds a SyncViewModel through l_2.u, allocates an empty array, or returns target
 * unchanged.
 */
package app.notification.reply

import ads.AdManager

import app.normemex.viewmodel.SyncViewModel

import app.report.AutoReplyContinuation
import app.adapters.ReportAdapter

import app.server.WebServerCache

import app.settings.SettingsStore

import j7.l_2

import kotlin.jvm.internal.j

import O5.h_2

import q1.c_2

import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.server.WebServerService
import com.prilavex.allautoresponder.ui.ArrangeRuleIndexActivity
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageAnalyticsFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment

/**
 * Zero-argument provider whose result depends on [targetCase]: a dependency looked up
 * in the scope of [target], a view model, a fresh array, or [target] itself.
 */
class DependencyProviderLambda(
    val target: Any?,
    val targetCase: Int,
) : j<Any?>(0), z5.a_2<Any?> {
    /**
     * target must have the type its case casts to, or the cast throws ClassCastException; any case
     * outside 0 to 8, negatives included, falls to the WebServerCache branch.
     */
    override fun invoke(): Any? =
        when (targetCase) {
            0 -> a.a_2.r(target as NotificationService).a(SettingsStore::class, null)
            1 -> a.a_2.r(target as WebServerService).a(SettingsStore::class, null)
            // Only the length of target is used: a three-element array yields three null slots.
            2 -> arrayOfNulls<c_2>((target as Array<h_2>).size)
            3 -> {
                val activity = target as ArrangeRuleIndexActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = a.a_2.r(activity)
                // The activity supplies both its view model store and its default creation extras,
                // plus the result of a.a_2.r on the same activity.
                l_2.u(SyncViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            4 -> target as ChatMessageHistoryFragment
            5 -> target as MessageAnalyticsFragment
            6 -> target as MessageHistoryFragment
            7 -> a.a_2.r(target as ReportAdapter).a(AdManager::class, null)
            8 -> a.a_2.r(target as AutoReplyContinuation).a(AdManager::class, null)
            else -> a.a_2.r(target as WebServerCache).a(SettingsStore::class, null)
        }
}
