/*
 * Sends an automatic reply to one status-bar notification from a background task, with mode 0
 * treating `payload` as a menu configuration and any other mode treating it as a message rule.
 * `notification`, `receiveMessage` and `payload` are lateinit and must be assigned before
 * `doInBackground` runs. In rule mode the task waits a random delay and checks whether the rule is
 * paused. It then offers every reply-capable action to `sendPerRule`, which repeats the rule's
 * reply pattern and passes each text to `sendReply`. Every path returns 0, including failures.
 */
package app.autoreply

import android.app.Notification
import android.service.notification.StatusBarNotification
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import androidx.core.app.NotificationCompat
import app.reply.AppServices
import app.util.AppUtils
import java.io.Serializable
import java.util.Random

/**
 * One dispatched reply.
 * Mode 0 = menu reply; any other mode = message rule reply.
 */
class ReplyTask(private val mode: Int) : CoroutineAsyncTask<Void, Int>() {
    lateinit var notification: StatusBarNotification
    lateinit var receiveMessage: ReceiveMessageModel
    /**
     * Its runtime type must match `mode`, because the cast below assumes it.
     */
    lateinit var payload: Serializable

    suspend fun runReply(): Int {
        return if (mode == 0) {
            val menu = payload as MenuConfigModel
            // runCatching discards any failure of the delay or of `buildReplyText`, so menu mode
            // ends with 0 either way.
            runCatching {
                // The seconds value is multiplied by 1000 for milliseconds, so a value of 3 sleeps
                // 3000 ms. `Thread.sleep` blocks the thread even though this is a suspend
                // function.
                Thread.sleep(
                    (AppUtils.randomInRange(menu.minDelayInSecond, menu.delayInSecond) * 1000).toLong()
                )
                AppServices.handler.buildReplyText(menu, receiveMessage, notification)
            }
            0
        } else {
            val rule = payload as MessageRuleModel
            try {
                // Returning early on an empty list keeps the `replyMessages[0]` and random-index
                // lookups in `sendPerRule` from running on an empty list.
                if (rule.replyMessages.size <= 0) {
                    0
                } else {
                    Thread.sleep(
                        (AppUtils.randomInRange(rule.minDelayInSecond, rule.delayInSecond) * 1000).toLong()
                    )
                    // Pausing is checked after the delay, so a rule paused during the wait sends
                    // nothing.
                    if (AppServices.handler.isRulePaused(rule, receiveMessage)) {
                        0
                    } else {
                        // Wearable actions are preferred. The notification's own actions are used
                        // only when the wearable list is null or empty, and they go into the other
                        // parameter slot.
                        val wearableExtender = NotificationCompat.WearableExtender(notification.notification)
                        val actions = wearableExtender.actions
                        if (actions == null || actions.isEmpty()) {
                            val baseActions = notification.notification.actions
                            if (baseActions == null || baseActions.isEmpty()) {
                                0
                            } else {
                                for (action in baseActions) {
                                    // Only actions with remote inputs can carry reply text.
                                    if (action.remoteInputs == null) {
                                        continue
                                    }
                                    val repeatCount =
                                        if (rule.repeatReply > 0) rule.repeatReply else 1
                                    sendPerRule(rule, null, action, repeatCount)
                                }
                                0
                            }
                        } else {
                            for (action in actions) {
                                if (action.remoteInputs == null) {
                                    continue
                                }
                                val repeatCount =
                                    if (rule.repeatReply > 0) rule.repeatReply else 1
                                sendPerRule(rule, action, null, repeatCount)
                            }
                            0
                        }
                    }
                }
            } catch (e: Exception) {
                0
            }
        }
    }

    override suspend fun doInBackground(vararg params: Void): Int = runReply()

    private suspend fun sendPerRule(
        rule: MessageRuleModel,
        context: NotificationCompat.Action?,
        action: Notification.Action?,
        repeatCount: Int
    ) {
        var round = 1
        // Because this is a do-while, at least one round always runs; a `repeatCount` of 3 runs
        // rounds 1, 2 and 3. A `replyType` other than 0, 1 or 2 sends nothing but still counts the
        // round.
        do {
            when (rule.replyType) {
                0 -> sendReply(rule, context, action, rule.replyMessages[0])
                1 -> {
                    for (i in rule.replyMessages.indices) {
                        val reply = rule.replyMessages[i]
                        sendReply(rule, context, action, reply)
                        // The delay falls only between messages, so three messages get two sleeps.
                        if (rule.replyMessages.size - 1 > i) {
                            Thread.sleep(
                                (AppUtils.randomInRange(
                                    rule.minDelayInSecond,
                                    rule.delayInSecond
                                ) * 1000).toLong()
                            )
                        }
                    }
                }
                2 -> {
                    // `nextInt(size)` gives an index from 0 to size minus 1.
                    val reply = rule.replyMessages[Random().nextInt(rule.replyMessages.size)]
                    sendReply(rule, context, action, reply)
                }
            }
            round++
        } while (round <= repeatCount)
    }

    // Sends one reply text through either the wearable action or the notification action.
    private suspend fun sendReply(
        rule: MessageRuleModel,
        context: NotificationCompat.Action?,
        action: Notification.Action?,
        reply: String
    ) {
        AppServices.handler.clickDiscordAction(
            notification,
            rule,
            receiveMessage,
            context,
            action,
            reply
        )
    }
}
