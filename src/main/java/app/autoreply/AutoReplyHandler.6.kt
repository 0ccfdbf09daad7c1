package app.autoreply

import C.P_2
import C.b0_2
import C.n_2
import android.app.Notification
import android.app.RemoteInput
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import java.util.Random

class AutoReplyHandler : ComponentCallbacks
{

    suspend fun handleNotification(rule: MessageRuleModel, message: ReceiveMessageModel, sbn: StatusBarNotification) {
        try {
            // Blank entries are removed from the rule's own list first, so index 0 and the random
            // pick below only ever choose real text.
            rule.replyMessages.removeAll { TextUtils.isEmpty(it) }

            // A true result ends handling here without any reply.
            if (matchesRuleSchedule(rule, message)) return
            // This also guards against an empty list, where index 0 fails and nextInt(0) throws
            // IllegalArgumentException.
            if (rule.replyMessages.size <= 0) return
            // A positive delay hands the whole reply to ReplyTask, and nothing is sent directly
            // from this call.
            if (rule.replyDelay > 0) {
                val task = ReplyTask(1)
                task.payload = rule
                task.receiveMessage = message
                task.notification = sbn
                task.execute()
            } else {
                val wearable = P_2(sbn.notification)
                // Messenger notifications are answered through their own actions only
                if (wearable.a.isNotEmpty()
                    && sbn.packageName != "com.facebook.orca"
                ) {
                    val contexts: List<n_2> = wearable.a
                    for (context in contexts) {
                        if (context.c != null) {
                            // A repeat count of zero or less still sends once; repeatCount 3 in
                            // mode 1 with 2 messages sends 6 replies per target.
                            val count = if (rule.repeatCount > 0) rule.repeatCount else 1
                            for (i in 1..count) {
                                // 0: first reply, 1: every reply, 2: one random reply
                                when (rule.replyMode) {
                                    0 -> clickDiscordAction(sbn, rule, message, context, null, rule.replyMessages[0])
                                    1 -> rule.replyMessages.forEach {
                                        clickDiscordAction(sbn, rule, message, context, null, it)
                                    }
                                    2 -> {
                                        // A fresh index in 0 until size is drawn on every repeat,
                                        // so repeats may differ.
                                        val pos = Random().nextInt(rule.replyMessages.size)
                                        clickDiscordAction(sbn, rule, message, context, null, rule.replyMessages[pos])
                                    }
                                }
                            }
                        }
                    }
                } else {
                    val actions = sbn.notification.actions
                    if (actions != null && actions.isNotEmpty()) {
                        for (action in actions) {
                            // Only actions with remote inputs can carry reply text.
                            if (action.remoteInputs != null) {
                                val count = if (rule.repeatCount > 0) rule.repeatCount else 1
                                for (i in 1..count) {
                                    when (rule.replyMode) {
                                        0 -> clickDiscordAction(sbn, rule, message, null, action, rule.replyMessages[0])
                                        1 -> rule.replyMessages.forEach {
                                            clickDiscordAction(sbn, rule, message, null, action, it)
                                        }
                                        2 -> {
                                            val pos = Random().nextInt(rule.replyMessages.size)
                                            clickDiscordAction(sbn, rule, message, null, action, rule.replyMessages[pos])
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    suspend fun sendReply(context: n_2?, input: String, action: Notification.Action?,
                            sbn: StatusBarNotification, message: ReceiveMessageModel, time: Long)
    {
        try {
            val sendIntent = Intent().apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            val extras = Bundle()

            if (context != null) {
                val remoteInputs = context.c
                remoteInputs?.let {
                    for (remoteInput in it)
                        extras.putCharSequence(remoteInput.a, input)
                    b0_2.a(it, sendIntent, extras)
                }
                // Without an app instance nothing is sent, but the notification and saved record
                // below still happen.
                AppAllNormeMex.instance?.let {
                    context.j?.send(it, 0, sendIntent)
                }

            }

            if (action != null) {
                try {
                    for (t in action.getRemoteInputs()) {
                        extras.putCharSequence(t.resultKey, input)
                    }
                    // Attaches the bundle as RemoteInput results so the receiving app can read it
                    // with getResultsFromIntent.
                    RemoteInput.addResultsToIntent(action.getRemoteInputs(), sendIntent, extras)
                    AppAllNormeMex.instance?.let {
                        action.actionIntent.send(it, 0, sendIntent)
                    }
                } catch (e: Exception) {
                    // a failed action send does not stop the rest of the reply
                }
            }

            // An unset preference counts as true.
            if (getPrefs().preferences.getBoolean("isShowReplyNotification", true))
                postReplyNotification(sbn, message, input)

            val replyMessage = ReplyMessageModel().apply {
                text = input
                sender = message.sender
                this.time = time
                id = message.id
            }

            // An exception before this point skips saving the reply.
            getDaoAlt().saveReply(replyMessage)
        } catch (e: Exception) {
        }
    }

    override fun onConfigurationChanged(p0: Configuration) {

    }
}
