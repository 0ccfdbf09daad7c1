/*
 * Builds outgoing reply requests from a matched rule and a received message, and enqueues them on
 * an ApiService taken from a Koin-provided ApiProvider. The webhook path copies message fields
 * into a WebServerRequestModel, adds the rule's headers and posts to the rule's URL with a
 * RequestCallback. The GPT path combines the rule's model parameters, past history and the new
 * message into a chat request posted with a GptResponseCallback. Both send methods lock on the
 * instance and swallow exceptions, so a failure sends no request and reports nothing to the
 * caller.
 */
package app.reply

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.service.notification.StatusBarNotification
import api.ApiProvider
import api.ApiService
import callbacks.RequestCallback
import com.prilavex.allautoresponder.models.GptMessageModel
import com.prilavex.allautoresponder.models.GptRequestModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.WebServerRequestModel
import org.koin.android.ext.android.get
import responses.GptResponseCallback
import java.util.ArrayList
import java.util.HashMap

/**
 * kind 0 sends to GPT, kind 1 to the rule's webhook; both through the API provider from Koin.
 */
class ResponseSender(private val kind: Int) : ComponentCallbacks {
    /**
     * The provider is fetched from Koin on the first use of either send method. SYNCHRONIZED makes
     * the initializer run only once, even when two threads send first at the same time, and both
     * kind branches fetch it the same way.
     */
    private val apiLazy: Lazy<Any?> = when (kind) {
        1 -> lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            { get<ApiProvider>() },
        )
        else -> lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            { get<ApiProvider>() },
        )
    }

    @Synchronized
    fun sendWebServerRequest(
        rule: MessageRuleModel,
        messageModel: ReceiveMessageModel,
        sbn: StatusBarNotification,
    ) {
        try {
            val request = WebServerRequestModel().apply {
                setAppPackageName(messageModel.packageName)
                setRuleId(rule.id)
                setSender(messageModel.converName)
                setGroupParticipant(messageModel.groupParticipant)
                setMessage(messageModel.messageText)
                setQuery(messageModel.messageText)
                setIsGroup(messageModel.isFromGroup)
                setIsTestMessage(messageModel.isTestMessage)
            }
            val headerNames = hashMapOf<String, String>()
            // This inner catch keeps a malformed header list from aborting the send: headers
            // gathered before the failure are kept and the request still goes out.
            try {
                // pairs with a blank key or value are skipped
                for (index in 0..rule.webServerHeaderKey.size - 1) {
                    // Keys past the end of the value list are ignored, so 3 keys with 2 values
                    // yield at most the first two pairs.
                    if (rule.webServerHeaderValue.size > index) {
                        val headerKey = rule.webServerHeaderKey[index]
                        val headerValue = rule.webServerHeaderValue[index]
                        if (headerKey.trim().length > 0) {
                            if (headerValue.trim().length > 0) {
                                // Keys and values are stored untrimmed, and a repeated key keeps
                                // its last value.
                                headerNames[headerKey] = headerValue
                            }
                        }
                    }
                }
            } catch (_: Exception) {
            }
            // A failed cast here throws ClassCastException, which the outer catch absorbs, so no
            // request is sent.
            val api = (apiLazy.value as ApiProvider).service.value as ApiService
            api.postWebServerRequest(rule.webServerUrl, headerNames, request)
                .enqueue(
                    RequestCallback(rule, 6, messageModel, sbn),
                )
        } catch (_: Exception) {
        }
    }

    private fun resetState() {
    }

    @Synchronized
    fun sendGptRequest(
        rule: MessageRuleModel,
        messageModel: ReceiveMessageModel,
        pastMessageHistory: ArrayList<GptMessageModel>,
        sbn: StatusBarNotification,
        isTestMessage: Boolean,
    ) {
        try {
            val request = GptRequestModel()
            // set previous responses values to history, set user entered as last message
            request.model = rule.gptModel
            // Unlike the fields below, temperature has no try of its own, so a failed conversion
            // here abandons the whole request through the outer catch.
            request.temperature = rule.gptTemperature.toDouble()
            // Each of these fields is converted in its own try, so one bad value leaves only that
            // field unset while the rest of the request is still built and sent.
            try {
                request.topP = rule.gptTopP.toInt()
            } catch (_: Throwable) {
            }
            try {
                request.numChoices = rule.gptN.toInt()
            } catch (_: Throwable) {
            }
            request.stop = rule.gptStop
            try {
                request.maxTokens = rule.gptMaxTokens.toInt()
            } catch (_: Throwable) {
            }
            try {
                request.presencePenalty = rule.gptPresencePenalty.toDouble()
            } catch (_: Throwable) {
            }
            try {
                request.frequencyPenalty = rule.gptFrequencyPenalty.toInt()
            } catch (_: Throwable) {
            }
            // History goes first and the new user message last, which keeps chronological order;
            // with two past messages, the new one becomes the third entry.
            request.messages.addAll(pastMessageHistory)

            val currentMessage = GptMessageModel()
            currentMessage.role = "user"
            currentMessage.content = messageModel.messageText
            request.messages.add(currentMessage)

            val authToken = rule.gptApiKey
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            headers["Authorization"] = "Bearer " + authToken

            val api = (apiLazy.value as ApiProvider).service.value as ApiService
            val model = rule.gptModel
            val isResponseTypeSupported = model == "gpt-4" ||
                    model == "gpt-3.5-turbo" ||
                    model == "gpt-3.5-turbo-0301"
            // The endpoint is relative to ApiProvider's base URL; rules choose only the model and
            // its parameters, and GptResponseCallback receives the outcome.
            api.postGptRequest("v1/chat/completions", headers, request)
                .enqueue(
                    GptResponseCallback(
                        rule,
                        isTestMessage,
                        messageModel,
                        sbn,
                    ),
                )
        } catch (_: Throwable) {
        }
    }

    private fun releaseState() {
    }

    /**
     * Neither callback does anything; ComponentCallbacks is implemented so that Koin's Android get
     * extension can be called on this instance.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
    }

    override fun onLowMemory() {
        when (kind) {
            1 -> {
            }
            else -> {
            }
        }
    }
}
