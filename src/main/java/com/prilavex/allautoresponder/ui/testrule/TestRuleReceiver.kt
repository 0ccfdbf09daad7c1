/*
 * Handles an inline notification reply by reading the typed text from the RemoteInput results. It
 * appends that text to the MessagingStyle of the shared NotificationHolder builder, reposts the
 * notification, and posts a TestRuleMessage on the default EventBus for TestRuleFragment. The
 * builder is shared state that is created here on first use, and each change to its channel and
 * style persists into later replies.
 */
package com.prilavex.allautoresponder.ui.testrule

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import com.prilavex.allautoresponder.R
import event.TestRuleMessage
import app.testrule.ReceiveTestMessageModel
import app.util.AppUtils
import notification.NotificationHolder
import org.greenrobot.eventbus.EventBus

class TestRuleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // Intents without RemoteInput results are ignored.
        val extras: Bundle = RemoteInput.getResultsFromIntent(intent) ?: return
        // May be null when the reply has no entry under KEY_TEXT_REPLY; the model below turns that
        // into an empty string.
        val inputString = extras.getCharSequence(KEY_TEXT_REPLY)
        if (context != null) {
            // Defaults to 0 when the sender put no ID in the intent.
            val notificationId = intent.getIntExtra(KEY_INTENT_NOTIFICATION_ID, 0)
            if (NotificationHolder.builder == null) {
                NotificationHolder.builder =
                    NotificationCompat.Builder(context, context.packageName)
            }
            NotificationHolder.builder?.let { builder ->
                builder.setChannelId(context.packageName + "_mute")
                // This build exists only to read back the builder's current style.
                val notification = builder.build()
                val notificationStyle =
                    NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)
                // Null when the notification has no MessagingStyle. Then no reply entry is added,
                // and null is what goes to setStyle.
                // run, not apply: the style has a member named apply.
                val result = notificationStyle?.run {
                    val timestamp = System.currentTimeMillis()
                    val person = Person.Builder()
                        .setName(context.getString(R.string.app_name))
                        .setIcon(
                            IconCompat.createWithResource(
                                context.resources, context.packageName,
                                R.drawable.ic_launcher_foreground
                            )
                        )
                        .setUri(null)
                        .setKey(KEY_PERSON_REPLAY)
                        .setBot(false)
                        .setImportant(false)
                        .build()
                    NotificationCompat.MessagingStyle.Message(inputString, timestamp, person).let { message ->
                        messages.add(message)
                        // Limit the size of messages so that there are no more than 25 at a time.
                        if (messages.size > 25) {
                            // Removes the oldest entry: a style holding 25 messages grows to 26
                            // with this reply, and dropping index 0 leaves 25.
                            messages.removeAt(0)
                        }
                    }
                    this
                }
                builder.setStyle(result)
                // Posting under the same ID replaces the shown notification, which now includes
                // the reply.
                NotificationManagerCompat.from(context).notify(notificationId, builder.build())
            }
            val messageModel = ReceiveTestMessageModel(
                message = inputString?.toString().orEmpty(),
                time = AppUtils.getCurrentTime12h()
            )
            // Only subscribers registered at this moment get the event; TestRuleFragment registers
            // in onResume.
            EventBus.getDefault().post(TestRuleMessage(messageModel))
        }
    }

    companion object {
        const val KEY_TEXT_REPLY: String = "key_text_reply"
        const val NOTIFICATION_ID = 1010
        const val KEY_INTENT_NOTIFICATION_ID = "KEY_INTENT_NOTIFICATION_ID"
        const val KEY_PERSON_REPLAY = "PERSON_KEY_REPLAY"
    }
}
