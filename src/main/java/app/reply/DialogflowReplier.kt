/*
 * Sends an incoming notification message to a Dialogflow agent and passes the agent's text replies
 * on to the shared notification handler. onPreExecute builds a SessionsClient from the rule's
 * service-account JSON and a session keyed to the group or conversation. doInBackground then uses
 * both through sendAndCollect, so setup has to run first. The collected texts replace the rule's
 * replyMessages before AppServices.handler.handleNotification is called. The task returns null
 * when the agent call fails and 0 in every other case.
 */
package app.reply

import android.service.notification.StatusBarNotification
import android.util.Log
import app.autoreply.CoroutineAsyncTask
import com.google.api.gax.core.FixedCredentialsProvider
import com.google.auth.oauth2.GoogleCredentials
import com.google.auth.oauth2.ServiceAccountCredentials
import com.google.cloud.dialogflow.v2.DetectIntentRequest
import com.google.cloud.dialogflow.v2.QueryInput
import com.google.cloud.dialogflow.v2.SessionName
import com.google.cloud.dialogflow.v2.SessionsClient
import com.google.cloud.dialogflow.v2.SessionsSettings
import com.google.cloud.dialogflow.v2.TextInput
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import java.io.ByteArrayInputStream
import java.nio.charset.Charset

class DialogflowReplier(
    private val ruleModel: MessageRuleModel,
    private val receiveMessageModel: ReceiveMessageModel,
    private val sbn: StatusBarNotification
) : CoroutineAsyncTask<Void, Any?>() {

    /**
     * Closed by use after the first request, so each instance serves exactly one detectIntent
     * call.
     */
    private lateinit var sessionsClient: SessionsClient
    private lateinit var session: SessionName

    private suspend fun sendAndCollect(): Any? {
        val receivedMsg = receiveMessageModel
        val rule = ruleModel
        val replies = mutableListOf<String>()

        try {
            val cleanMsg = receivedMsg.messageText.trim()
            // With isDfWithTitle set, the message " hi " from conversation "Sam" is sent as "Sam:
            // hi".
            val msgText = if (rule.isDfWithTitle) {
                "${receivedMsg.converName}: $cleanMsg"
            } else {
                cleanMsg
            }

            val textInput = TextInput.newBuilder()
                .setText(msgText)
                .setLanguageCode(rule.dfLanguage)

            val queryInput = QueryInput.newBuilder().setText(textInput).build()

            val detectIntentRequest = DetectIntentRequest.newBuilder()
                .setSession(session.toString())
                .setQueryInput(queryInput)
                .build()

            // use closes the client once the call returns or throws. If onPreExecute failed,
            // reading the unset lateinit fields throws here, and the catch below turns that into
            // null.
            val response = sessionsClient.use { it.detectIntent(detectIntentRequest) }
                ?: return 0

            for (i in 0 until response.queryResult.fulfillmentMessagesCount) {
                val message = response.queryResult.fulfillmentMessagesList[i]
                // Only the first text line of each fulfillment message is kept.
                val text = message.text.textList.firstOrNull().orEmpty()
                // Messages without text (a card or payload) and whitespace-only texts are dropped,
                // but non-blank texts are added untrimmed.
                if (text.trim().isNotEmpty()) {
                    replies.add(text)
                }
            }

            // When no text comes back, the task returns 0 without calling the handler, the same
            // value a sent reply gives.
            if (replies.isEmpty()) {
                return 0
            }
        } catch (e: Exception) {
            // שגיאה בתקשורת עם הסוכן
            return null
        }

        try {
            // The rule object itself is changed, so its configured replies are swapped for the
            // agent's replies before the handler sends them.
            rule.replyMessages.clear()
            rule.replyMessages.addAll(replies)

            AppServices.handler.handleNotification(rule, receivedMsg, sbn)
        } catch (e: Exception) {
            // שגיאה בשליחת התשובה
        }

        return 0 // החזרת ערך ברירת מחדל
    }

    override suspend fun doInBackground(vararg params: Void): Any? {
        return sendAndCollect()
    }

    // מכין את הלקוח ואת הסשן של Dialogflow
    override fun onPreExecute() {
        try {
            val jsonCredentials = ruleModel.dfCredential
            val stream = ByteArrayInputStream(jsonCredentials.toByteArray(Charset.forName("UTF-8")))
            val credentials = GoogleCredentials.fromStream(stream)

            // The cast throws for credentials that are not a service account. The catch then
            // leaves both lateinit fields unset.
            val platformId = (credentials as ServiceAccountCredentials).projectId

            val sessionsSettings = SessionsSettings.newBuilder()
                .setCredentialsProvider(FixedCredentialsProvider.create(credentials))
                .build()

            sessionsClient = SessionsClient.create(sessionsSettings)

            val userIdent = if (receiveMessageModel.isFromGroup) {
                receiveMessageModel.groupName
            } else {
                receiveMessageModel.converName
            }

            // Spaces are removed, so " My Team " becomes "MyTeam". Every message from the same
            // chat maps to one Dialogflow session and shares its context.
            val cleanId = userIdent.trim().replace(" ", "")
            session = SessionName.of(platformId, cleanId)
        } catch (e: Exception) {
            // כשל באתחול ה-API
            Log.e("DialogflowReplier", "Dialogflow setup failed", e)
        }
    }
}
