/*
 * Adapts one object to many callback interfaces: each callback casts the constructor value b to
 * the type it needs and passes it, with the callback argument, to a method of that type or to a
 * static helper. The integer a chooses the branch in accept, construct, onRefresh and then(Task),
 * and any unmatched a falls through to the last branch; the other callbacks ignore a. A b of the
 * wrong type for the branch taken fails with ClassCastException when the callback fires, not when
 * the object is built.
 */
package com.google.firebase.crashlytics.internal.common

import coroutines.CoroutineJob

import viewmodel.MessageHistoryViewModel
import viewmodel.RuleViewModel

import sqlite.OpenHelper
import sqlite.OpenHelperCallback
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory

import sqliteframework.FrameworkOpenHelper

import android.content.Context

import refresh.RefreshListener

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.Transport
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.inmobi.media.e1_2
import com.prilavex.allautoresponder.ui.ArrangeRuleIndexActivity
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment

import binding.ChatMessageHistoryBinding
import binding.MessageHistoryBinding

import lazyvalue.LazyHolder

import utils.ViewUtils

import java.lang.reflect.Constructor
import java.util.concurrent.CountDownLatch

import callback.ResultCallback

import functions.ValueConsumer
import rx.EventEmitter
import rx.EmitterSubscriber
import rxinternal.BufferedEmitter

class i_2(
    val b: Any,
    val a: Int,
) : Continuation<Any?, Any?>,
    ValueConsumer<Any?>,
    Deferred.DeferredHandler<Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ObjectConstructor<Any?>,
    OpenHelperFactory,
    RefreshListener,
    EmitterSubscriber<String>,
    ProgramaticContextualTriggers.Listener,
    MetricsLoggerClient.EngagementMetricsLoggerInterface,
    OnSuccessListener<Any?> {
    /**
     * Codes 3 and 4 go to the in-app messaging and analytics targets; any other code treats b as
     * the test device helper and t as a campaign fetch response.
     */
    override fun accept(t: Any?) {
        when (a) {
            3 -> FirebaseInAppMessaging.a(b as FirebaseInAppMessaging, t as TriggeredInAppMessage)
            4 -> (b as AnalyticsEventsManager).updateContextualTriggers(t as FetchEligibleCampaignsResponse)
            else -> (b as TestDeviceHelper).processCampaignFetch(t as FetchEligibleCampaignsResponse)
        }
    }

    /**
     * Ignores a, so b must be the event logger and the input a session event whatever the code.
     */
    override fun apply(p0: Any?): Any? = EventGDTLogger.a(b as EventGDTLogger, p0 as SessionEvent)

    /**
     * Opens a framework helper in the Context held by b with the configuration's name and
     * callback; the name is checked first, so a null or empty name throws before any helper is
     * built.
     */
    override fun create(p0: OpenHelperConfiguration): OpenHelper =
        (b as Context).let { context ->
            p0.let { configuration ->
                val name = configuration.name as String?
                val callback = configuration.callback as OpenHelperCallback
                if (name == null || name.isEmpty()) {
                    throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
                }
                FrameworkOpenHelper(context, name, callback, true, true)
            }
        }

    /**
     * Code 10 treats b as a reflective Constructor; every other code treats it as a Class.
     */
    override fun construct(): Any? =
        when (a) {
            10 ->
                ConstructorConstructor.s(
                    b as Constructor<*>,
                )

            else ->
                ConstructorConstructor.e(
                    b as Class<*>,
                )
        }

    /**
     * Code 13 reloads the rule list, 14 reruns the chat history search, and any other code reruns
     * the general message history search.
     */
    override fun onRefresh() {
        when (a) {
            13 -> {
                val arrangeRuleIndexActivity = b as ArrangeRuleIndexActivity

                RuleViewModel.loadRules(arrangeRuleIndexActivity.viewModel, 2)
            }

            14 -> {
                val fragment = b as ChatMessageHistoryFragment

                (fragment.binding as ChatMessageHistoryBinding?)?.editText?.let { ViewUtils.hideKeyboard(it) }

                // The query is the search field's text, or an empty string when the binding, the
                // field or its text is null, so the search still runs without a binding.
                fragment.viewModel.searchMessages(
                    fragment.chatTitle,
                    fragment.chatPackage,
                    (fragment.binding as ChatMessageHistoryBinding?)?.editText?.text?.toString().orEmpty(),
                    fragment.isGroupChat,
                )
            }

            else -> {
                val messageHistoryFragment = b as MessageHistoryFragment

                (messageHistoryFragment.binding as MessageHistoryBinding?)?.let { ViewUtils.hideKeyboard(it.editText) }

                val viewModel = (messageHistoryFragment.profiles as LazyHolder<*>).value as MessageHistoryViewModel
                val query =
                    (messageHistoryFragment.binding as MessageHistoryBinding?)
                        ?.editText
                        ?.text
                        ?.toString()
                        .orEmpty()

                // Restart the search from the first page with the new query
                viewModel.searchJob?.cancel(null)
                // The search state is set before loadMessages is called, so the load begins at
                // page 0 with the new query.
                viewModel.isSearching = true
                viewModel.query = query
                viewModel.page = 0
                MessageHistoryViewModel.loadMessages(viewModel, 2)
            }
        }
    }

    override fun handle(pProvider: Provider<Any?>) {
        ProxyAnalyticsConnector.a(b as ProxyAnalyticsConnector, pProvider)
    }

    /**
     * The parameter b shadows the field b, so this.b is needed to reach the Transport; without it
     * the byte array itself would be cast.
     */
    override fun logEvent(b: ByteArray) {
        TransportClientModule.a(this.b as Transport, b)
    }

    override fun onEventTrigger(action: String) {
        ProgrammaticContextualTriggerFlowableModule.a(b as EventEmitter<String>, action)
    }

    override fun onSuccess(p0: Any?) {
        e1_2.a(b as ResultCallback, p0)
    }

    /**
     * The emitter must be a BufferedEmitter, or the cast throws before the module receives it.
     */
    override fun subscribe(emitter: EventEmitter<String>) {
        ProgrammaticContextualTriggerFlowableModule.b(b as ProgrammaticContextualTriggerFlowableModule, emitter as BufferedEmitter<String>)
    }

    /**
     * Kotlin picks this then or the Task overload below by the argument's static type; this one
     * serves SuccessContinuation and expects b to be a fetch response and the input a config
     * container.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> =
        ConfigFetchHandler.b(b as ConfigFetchHandler.FetchResponse, p0 as ConfigContainer) as Task<Any?>

    /**
     * Codes 0, 1 and 2 treat b as a latch, a Runnable or a success continuation; any other code
     * expects b to be a config Task.
     */
    override fun then(task: Task<Any?>): Any? =
        when (a) {
            0 -> {
                Utils.a(b as CountDownLatch, task)
            }

            1 -> {
                CrashlyticsWorker.e(b as Runnable, task)
            }

            2 -> {
                CrashlyticsWorker.f(b as SuccessContinuation<*, *>, task)
            }

            else -> {
                FirebaseRemoteConfig.e(b as Task<ConfigContainer>, task)
            }
        }
}
