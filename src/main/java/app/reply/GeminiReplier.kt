/*
 * Builds one text prompt from the rule's prompt, the earlier conversation turns and the new
 * message, sends it to a Gemini model, and passes the chosen reply to the shared notification
 * handler. onPreExecute creates the GenerativeModel from the rule's key, model id and generation
 * config, and generateReply depends on it. The reply is chosen in order: the model's text, then
 * the rule's policy-violation reply if the prompt was blocked, then the rule's error reply. If all
 * of these are empty, nothing is sent.
 */
package app.reply

import android.service.notification.StatusBarNotification
import app.autoreply.CoroutineAsyncTask
import app.ui.callbacks.DispatchLambda
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.generationConfig
import com.prilavex.allautoresponder.models.GeminiMessageModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel

class GeminiReplier(
    val messageRuleModel: MessageRuleModel,
    private val receiveMessageModel: ReceiveMessageModel,
    private val pastMessageHistory: ArrayList<GeminiMessageModel>,
    private val sbn: StatusBarNotification
) : CoroutineAsyncTask<Void, Any?>() {
    private lateinit var generativeModel: GenerativeModel

    private suspend fun generateReply(): Any? {
        val rule = messageRuleModel
        val receivedMsg = receiveMessageModel
        var response: GenerateContentResponse? = null

        try {
            // With prompt "Be brief", history [user/"hi"] and message "ok", the result is "Be
            // brief \n\nuser:hi\nok". The new message gets no role prefix.
            var historyString = ""
            if (rule.prompt.trim().isNotEmpty()) {
                historyString += "${rule.prompt} \n\n"
            }

            for (msg in pastMessageHistory) {
                historyString += "${msg.role}:${msg.content}\n"
            }

            historyString += receivedMsg.messageText.trim()
            // Any failure here, including an unset model, returns null before any reply is sent.
            response = generativeModel.generateContent(historyString)
        } catch (e: Exception) {
            return null
        }

        try {
            val candidatesList = mutableListOf<String>()

            val responseText = response?.text
            if (responseText != null) {
                candidatesList.add(responseText)
            }

            // The block reason is checked only when the model returned no text.
            if (candidatesList.isEmpty() && response?.promptFeedback != null) {
                if (response.promptFeedback!!.blockReason != null && rule.geminiPolicyViolationReply.trim().isNotEmpty()) {
                    candidatesList.add(rule.geminiPolicyViolationReply)
                }
            }

            // This also covers a blocked prompt when the rule has no policy-violation reply set.
            if (candidatesList.isEmpty() && rule.geminiErrorReply.trim().isNotEmpty()) {
                candidatesList.add(rule.geminiErrorReply)
            }

            if (candidatesList.isNotEmpty()) {
                // The shared rule's replyMessages are overwritten in place before the handler
                // reads them.
                rule.replyMessages.clear()
                rule.replyMessages.addAll(candidatesList)
                AppServices.handler.handleNotification(rule, receivedMsg, sbn)
            }
        } catch (e: Exception) {
            // Sending failures are ignored
        }
        // The task returns 0 whether or not a reply was sent.
        return 0
    }

    override suspend fun doInBackground(vararg params: Void): Any? {
        return generateReply()
    }

    override fun onPreExecute() {
        val rule = messageRuleModel
        try {
            val apiKey = rule.geminiApiKey
            val modelId = rule.geminiModel

            // The rule's settings (DispatchLambda 23); a blank or non-numeric one stays unset.
            val configBuilder = generationConfig { DispatchLambda(this@GeminiReplier, 23).invoke(this) }
            generativeModel = GenerativeModel(modelId, apiKey, configBuilder)
        } catch (e: Exception) {
            // The model stays uninitialised, so generateReply returns null
        }
    }
}
