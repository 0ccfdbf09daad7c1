/*
 * Turns a chat-completion answer into the reply that a message rule sends. Both Retrofit outcomes
 * go through send, which picks the reply text, puts it in the rule's reply list in place of what
 * was there, and hands the rule to the notification handler on an IO coroutine.
 */
package responses

import android.service.notification.StatusBarNotification
import app.reply.AppServices
import com.prilavex.allautoresponder.models.GptResponseModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * GPT's answer replaces the rule's replies and is sent. With no answer (an error status, no
 * content, or no connection) the rule's gptErrorReply is sent instead, when it has one.
 */
class GptResponseCallback(
    private val rule: MessageRuleModel,
    private val isTestMessage: Boolean,
    private val messageModel: ReceiveMessageModel,
    private val sbn: StatusBarNotification,
) : Callback<GptResponseModel> {

    override fun onResponse(call: Call<GptResponseModel>, response: Response<GptResponseModel>) {
        // Retrofit leaves body null for a non-2xx status, so an error status, an empty choices
        // list and a missing content all reach send as null; an answer of "  Hi " is sent as "Hi".
        send(response.body()?.choices?.firstOrNull()?.message?.content?.trim())
    }

    override fun onFailure(call: Call<GptResponseModel>, t: Throwable) {
        send(null)
    }

    private fun send(content: String?) {
        val reply = if (content.isNullOrEmpty()) rule.gptErrorReply.trim() else content
        if (reply.isEmpty()) return
        // The rule object itself is changed, so any other holder of it also sees only this one
        // reply afterwards.
        rule.replyMessages.clear()
        rule.replyMessages.add(reply)
        // The handler call is launched on an IO coroutine, so this callback returns without
        // waiting for the reply to go out.
        CoroutineScope(Dispatchers.IO).launch { AppServices.handler.handleNotification(rule, messageModel, sbn) }
    }
}
