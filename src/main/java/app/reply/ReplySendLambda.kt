/*
 * Wraps a rule, a received message and a notification as a suspend lambda. When it runs, it hands
 * them unchanged to AppServices.handler.handleNotification and ignores its scope argument.
 */
package app.reply

import android.service.notification.StatusBarNotification
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import kotlinx.coroutines.CoroutineScope

class ReplySendLambda(
    private val ruleModel: MessageRuleModel,
    private val receivedMessage: ReceiveMessageModel,
    private val notification: StatusBarNotification
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppServices.handler.handleNotification(ruleModel, receivedMessage, notification)
    }
}
