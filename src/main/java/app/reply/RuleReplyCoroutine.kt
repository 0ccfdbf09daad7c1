/*
 * Wraps one notification-handling call as a suspendable invocation that holds the matched rule,
 * the received message and its notification until it is invoked.
 */
package app.reply

import android.service.notification.StatusBarNotification
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel

class RuleReplyCoroutine(
    private val rule: MessageRuleModel,
    private val message: ReceiveMessageModel,
    private val notification: StatusBarNotification,
) {
    /**
     * Passes the rule, message and notification unchanged to AppServices.handler.
     */
    suspend operator fun invoke() {
        AppServices.handler.handleNotification(rule, message, notification)
    }
}
