package app.autoreply

import C.t_2
import C.v_2
import android.app.NotificationManager
import android.content.ComponentCallbacks
import android.os.Build
import android.service.notification.StatusBarNotification
import android.text.Html
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import di.AppServices
import io.grpc.xds.client.d_2
import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AutoReplyHandler(@JvmField val handlerType: Int) : ComponentCallbacks {

    companion object {

        // True when the stored reply time lies inside the configured delay window
        @JvmStatic
        fun isRepliedWithinDelay(model: MenuConfigModel, model1: MenuReplyMessageModel): Boolean {
            if (model.delayValue > 0) {
                when (model.delayUnit) {
                    0 -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.MINUTE, -model.delayValue)
                        // For example, delayValue 10 with unit 0 gives a cutoff of ten minutes
                        // ago, so a reply five minutes old returns true. Any unit other than 0, 1
                        // or 2 falls through to false.
                        if (model1.replyTime > calendar.time) {
                            return true
                        }
                    }

                    1 -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.HOUR_OF_DAY, -model.delayValue)
                        if (model1.replyTime > calendar.time) {
                            return true
                        }
                    }

                    2 -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DAY_OF_MONTH, -model.delayValue)
                        if (model1.replyTime > calendar.time) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun dao(): DelegatingRepository = AppContainer.repository.value

        @JvmStatic
        fun daoAlt(): DelegatingRepository = AppServices.repository.value

        @JvmStatic
        suspend fun getRulesForPackage(model: ReceiveMessageModel) =
            if (model.packageName == "com.prilavex.allautoresponder") {
                daoAlt().getReplyRules()
            } else {
                val repository = daoAlt()
                // The app lookup gets the package name wrapped in double quotes, e.g.
                // "com.example.chat" with its quotes.
                val quotedPackage = "\"" + model.packageName + "\""
                repository.getReplyRulesByTitle(quotedPackage)
            }

        @JvmStatic
        fun prefs(): SettingsStore = AppServices.settings.value

        @JvmStatic
        fun showReplyNotification(sbn: StatusBarNotification, messageModel: ReceiveMessageModel, message: String) {
            // No reply notification is posted for the app's own package.
            if (messageModel.packageName != "com.prilavex.allautoresponder") {
                val context = AppAllNormeMex.appContext
                if (context != null) {
                    try {
                        val builder = v_2(context, context.packageName)
                        if (messageModel.isGroup) {
                            builder.c(messageModel.groupName)
                        } else {
                            builder.c(messageModel.senderName)
                        }
                        builder.j = 1
                        builder.g = sbn.notification.contentIntent
                        builder.t.icon = 2131231293
                        builder.d(16, true)
                        val largeIcon = messageModel.largeIcon
                        if (largeIcon != null) {
                            // A failing large icon is skipped so the notification is still posted.
                            try {
                                builder.e(largeIcon)
                            } catch (_: Exception) {
                            }
                        }
                        val sdkInt = Build.VERSION.SDK_INT
                        // Html.fromHtml(String) is only used below API 24. The bold part holds the
                        // incoming text, followed by the reply.
                        builder.f = v_2.b(
                            if (sdkInt < 24) Html.fromHtml("<b>" + messageModel.messageText + " \n > </b>" + message)
                            else d_2.c("<b>" + messageModel.messageText + " \n > </b>" + message)
                        )
                        val style = t_2(0)
                        style.f = v_2.b(
                            if (sdkInt < 24) Html.fromHtml("<b>" + messageModel.messageText + "\n \u21b3 </b>" + message)
                            else d_2.c("<b>" + messageModel.messageText + "\n \u21b3 </b>" + message)
                        )
                        builder.f(style)
                        val notificationManager = context.getSystemService("notification") as NotificationManager
                        // toInt keeps only the low 32 bits of postTime. A later message with the
                        // same id replaces the earlier notification.
                        notificationManager.notify(messageModel.postTime.toInt(), builder.a())
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    private fun noOp() {}

    private fun idle() {}

    // Returns true when the same message was already seen shortly before; otherwise stores it once
    suspend fun shouldSendReply(receiveMessage: ReceiveMessageModel): Boolean {
        // The handler type selects which store keeps the received messages
        val repository = when (handlerType) {
            // Type 0 uses dao(), and every other value uses daoAlt().
            0 -> dao()
            else -> daoAlt()
        }

        val item = repository.findReceiveMessage(
            receiveMessage.postTime - 100,
            receiveMessage.senderName,
            receiveMessage.packageName,
            receiveMessage.messageText
        )
        if (item.isNotEmpty()) {
            return true
        }

        try {
            val messageId = repository.findReceiveMessages(
                receiveMessage.postTime,
                receiveMessage.senderName,
                receiveMessage.messageText,
                receiveMessage.packageName
            )
            // A non-null result returns early, so the message is not saved.
            if (messageId != null) {
                return false
            }
            val id = repository.insertReceiveMessage(receiveMessage)
            // The store's id is written back onto the model.
            receiveMessage.id = id.toLong()
        } catch (_: Exception) {
        }

        return false
    }

    suspend fun matchesRuleSchedule(rule: MessageRuleModel, model: ReceiveMessageModel): Boolean {
        try {

            // A delay of zero or less means the rule has no schedule, so it never matches.
            if (rule.delayValue <= 0) {
                return false
            } else if (rule.delayUnit == 3) {
                // Count based: match on every message except each (delayValue + 1)-th one
                val item: Long

                if (rule.repeatMatchType == 0) {
                    item = daoAlt().getReceiveMessagesByKeyword(model.senderName).toLong()
                    // With delayValue 2 the divisor is 3: counts 1, 4 and 7 give (count - 1) % 3
                    // == 0 and return false, while counts 2, 3, 5 and 6 return true.
                    return (item - 1) % (rule.delayValue + 1) != 0L
                }
                if (rule.repeatMatchType == 0) {
                    return false
                }

                item = daoAlt().getReceiveMessageByTexts(model.messageText, model.senderName)
                    .toLong()
                return (item - 1) % (rule.delayValue + 1) != 0L
            } else if (rule.delayUnit in 0..2) {
                val calendar = Calendar.getInstance()
                // The fixed pattern and English locale keep the formatted timestamps the same on
                // every device locale.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                // The current time must be formatted before calendar.add below moves the same
                // calendar back.
                val format = simpleDateFormat.format(calendar.time)

                val value = when (rule.delayUnit) {
                    0 -> Calendar.MINUTE
                    1 -> Calendar.HOUR_OF_DAY
                    2 -> Calendar.DAY_OF_MONTH
                    else -> Calendar.DAY_OF_MONTH
                }

                // The window runs from now minus delayValue units up to now. For example,
                // delayValue 30 with unit 1 covers the last 30 hours.
                calendar.add(value, -rule.delayValue)
                val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val format1 = simpleDateFormat1.format(calendar.time)

                // Any result above zero counts as a schedule match.
                val item = daoAlt().findReplyMessage(rule.id, format1, format, model.senderName).toLong()
                return item > 0
            } else {
                return false
            }
        } catch (_: Exception) {
        }
        return false
    }

}
