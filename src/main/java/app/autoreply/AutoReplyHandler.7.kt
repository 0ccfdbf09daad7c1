package app.autoreply

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.text.Html
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.WelcomeMessageModel
import compat.NotificationBuilder
import compat.ReplyContext
import compat.ReplyInput
import compat.TextLinesStyle
import io.grpc.xds.client.d_2
import java.util.Locale
import java.util.regex.Pattern
import ui.BaseViewHolderFactory

class AutoReplyHandler(@JvmField val kind: Int) : ComponentCallbacks {

    override fun onLowMemory() {}

    suspend fun sendAutoReply(
        replyContext: ReplyContext?,
        message: String,
        action: Notification.Action?,
        notification: StatusBarNotification,
        receiveMessage: ReceiveMessageModel,
        menuId: String,
        parentId: String,
        rootId: String
    ) {
        val extras = Bundle()
        val sendIntent = Intent()

        // Fill inputs
        replyContext?.inputs?.forEach { input ->
            extras.putCharSequence(input.key, message)
        }
        if (replyContext?.inputs != null) {
            ReplyInput.fillIntent(replyContext.inputs, sendIntent, extras)
        }

        // Send intent
        AppAllNormeMex.instance?.let { instance ->
            replyContext?.pendingIntent?.send(instance, 0, sendIntent)
        }

        // A failure sending through the action is ignored, so the local notification and the saved
        // history still happen.
        try {
            action?.let { act ->
                // Fill inputs
                act.remoteInputs.forEach { input ->
                    extras.putCharSequence(input.resultKey, message)
                }
                RemoteInput.addResultsToIntent(act.remoteInputs, sendIntent, extras)

                // Send intent
                AppAllNormeMex.instance?.let { instance ->
                    act.actionIntent.send(instance, 0, sendIntent)
                }
            }
        } catch (_: Exception) {
        }

        if (AutoReplyComponents.settingsLazy.value.preferences.getBoolean("isShowReplyNotification", true)) {
            // No reply notification is posted for messages from this package.
            if (receiveMessage.packageName != "com.example.autoreply") {
                AppAllNormeMex.instance?.let { instance ->
                    try {
                        val builderPlugins = NotificationBuilder(instance, instance.packageName)

                        if (receiveMessage.isFromGroup) {
                            builderPlugins.setTitle(receiveMessage.groupName)
                        } else {
                            builderPlugins.setTitle(receiveMessage.conversationName)
                        }

                        builderPlugins.priority = Notification.PRIORITY_HIGH
                        builderPlugins.contentIntent = notification.notification.contentIntent
                        builderPlugins.notification.icon = R.drawable.ic_auto_reply
                        builderPlugins.setFlag(Notification.FLAG_AUTO_CANCEL, true)

                        receiveMessage.largeIcon?.let { icon ->
                            try {
                                builderPlugins.setLargeIcon(icon)
                            } catch (_: Exception) {
                            }
                        }

                        val title = receiveMessage.title
                        // Below API 24 the single-argument Html.fromHtml is used.
                        val text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Html.fromHtml("<b>$title \n > </b>$message")
                        } else {
                            d_2.c("<b>$title \n > </b>$message")
                        }
                        builderPlugins.contentText = NotificationBuilder.htmlText(text)

                        val textLines = TextLinesStyle(0)
                        val textLinesText = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Html.fromHtml("<b>$title\n ↳ </b>$message")
                        } else {
                            d_2.c("<b>$title\n ↳ </b>$message")
                        }
                        textLines.text = NotificationBuilder.htmlText(textLinesText)
                        builderPlugins.setStyle(textLines)

                        val notificationManager =
                            AppAllNormeMex.instance?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Posting with the received message's id replaces any notification this
                        // app already shows under that id; the Long is narrowed to Int.
                        notificationManager.notify(
                            receiveMessage.notificationId.toInt(),
                            builderPlugins.build()
                        )
                    } catch (_: Exception) {
                    }
                }
            }
        }

        // History is saved in its own try so a storage failure never affects the reply already
        // sent.
        try {
            val replyMessageModel = ReplyMessageModel()
            replyMessageModel.message = message
            replyMessageModel.sender = receiveMessage.sender
            replyMessageModel.fromGroup = receiveMessage.isFromGroup
            replyMessageModel.timestamp = 0L
            getDao().insertReplyMessage(replyMessageModel)

            val menuReplyMessageModel = MenuReplyMessageModel()
            menuReplyMessageModel.menuId = menuId
            menuReplyMessageModel.parentId = parentId
            menuReplyMessageModel.rootId = rootId
            menuReplyMessageModel.packageName = receiveMessage.packageName
            menuReplyMessageModel.conversationName = receiveMessage.conversationName
            menuReplyMessageModel.groupName = receiveMessage.groupName
            menuReplyMessageModel.fromGroup = receiveMessage.isFromGroup
            getDao().insertMenuReplyMessage(menuReplyMessageModel)
        } catch (_: Exception) {
        }
    }

    suspend fun sendMenuReply(
        notification: StatusBarNotification,
        menuConfig: MenuConfigModel,
        receiveMessage: ReceiveMessageModel,
        replyContext: ReplyContext?,
        action: Notification.Action?,
        message: String,
        menuId: String,
        parentId: String,
        rootId: String
    ) {
        // Sends only if every target that is present carries inputs; otherwise nothing is sent.
        if ((replyContext == null || replyContext.inputs != null) && (action == null || action.remoteInputs != null)) {
            // The menu's text style is applied before the text goes into the reply.
            val formattedMessage = BaseViewHolderFactory.format(menuConfig.textStyle, message)
            sendAutoReply(
                replyContext,
                formattedMessage,
                action,
                notification,
                receiveMessage,
                menuId,
                parentId,
                rootId
            )
        }
    }

    suspend fun clickDiscordAction(
        notification: StatusBarNotification,
        rule: MessageRuleModel,
        receiveMessage: ReceiveMessageModel,
        replyContext: ReplyContext?,
        action: Notification.Action?,
        message: String
    ) {
        try {
            // Same input check as in sendMenuReply, but failing it skips the action click as well.
            if ((replyContext != null && replyContext.inputs == null) || (action != null && action.remoteInputs == null)) {
                return
            }
            val delay = rule.delay
            val id = rule.id
            buildReplyMessage(notification, replyContext, action, delay, id, receiveMessage, message)
        } catch (_: Exception) {
            return
        }

        try {
            // Only for this package, the first action of the received notification is fired after
            // the reply; an empty action list sends nothing.
            val actions = notification.notification.actions
                .takeIf { it.isNotEmpty() && receiveMessage.packageName == "com.discord" }
            actions?.get(0)?.actionIntent?.send()
        } catch (_: Exception) {
        }
    }

    /**
     * Returns false when the rule matches the message title and true when it does not; an unknown
     * rule type or an empty keyword list leaves the result true.
     */
    suspend fun matchesRule(rule: MessageRuleModel, receiveMessage: ReceiveMessageModel): Boolean {
        var verify = true

        when (rule.ruleType) {
            // Type 0 matches every message.
            0 -> verify = false
            1 -> {
                for (filter in rule.keywords) {
                    if (receiveMessage.title == filter) {
                        verify = false
                    }
                }
            }
            2 -> {
                for (filter in rule.keywords) {
                    if (receiveMessage.title.contains(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            3 -> {
                for (filter in rule.keywords) {
                    if (receiveMessage.title.startsWith(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            4 -> {
                for (filter in rule.keywords) {
                    if (receiveMessage.title.endsWith(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            5 -> {
                for (filter in rule.keywords) {
                    if (receiveMessage.title.equals(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            6 -> {
                for (filter in rule.keywords) {
                    // Similarity percent from edit distance: "hello" against "hallo" has distance
                    // 1 over length 5, so (5 - 1) / 5 * 100 = 80.
                    var rs = 0.0
                    var text1 = filter
                    var text2 = receiveMessage.title
                    // After the swap text1 is the longer string, so the cost row is sized by the
                    // shorter one.
                    if (text2.length >= text1.length) {
                        val auxText: String = text1
                        text1 = text2
                        text2 = auxText
                    }
                    val longerLength = text1.length
                    // Two empty strings count as 100 percent similar.
                    if (longerLength == 0) {
                        rs = 100.0
                    } else {
                        text1 = text1.lowercase(Locale.getDefault())
                        text2 = text2.lowercase(Locale.getDefault())
                        // Levenshtein distance with a single cost row
                        val costs = IntArray(text2.length + 1)
                        for (i in 0..text1.length) {
                            var lastValue = i
                            for (j in 0..text2.length) {
                                if (i == 0) {
                                    costs[j] = j
                                } else {
                                    if (j > 0) {
                                        var newValue = costs[j - 1]
                                        if (text1[i - 1] != text2[j - 1]) {
                                            newValue = 1 + minOf(
                                                minOf(newValue, lastValue),
                                                costs[j]
                                            )
                                        }
                                        // costs[j - 1] takes the previous row's value only after
                                        // newValue has read it, which lets one row hold both rows.
                                        costs[j - 1] = lastValue
                                        lastValue = newValue
                                    }
                                }
                            }
                            if (i > 0) {
                                costs[text2.length] = lastValue
                            }
                        }
                        rs = ((longerLength - costs[text2.length]).toDouble() / longerLength.toDouble()) * 100
                    }
                    // The percent is truncated before comparing, so 79.9 fails a threshold of 80.
                    if (rs.toInt() >= rule.similarityThreshold) {
                        verify = false
                    }
                }
            }
            7 -> {
                for (filter in rule.keywords) {
                    // A keyword that is not a valid regex throws here and is skipped without
                    // affecting the other keywords.
                    try {
                        val isMatch = Pattern.matches(filter, receiveMessage.title)
                        if (isMatch) {
                            verify = false
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // Unlike the other types, this one returns true on a trimmed exact match and false
            // when no keyword matches.
            8 -> {
                for (filter in rule.keywords) {
                    val isMatch = receiveMessage.title.equals(filter.trim(), ignoreCase = true)
                    if (isMatch) {
                        verify = true
                        break
                    }
                    verify = false
                }
            }
            9 -> {
                for (filter in rule.keywords) {
                    // Whole-word match on single spaces: "hi" matches "hi there", "say hi now" and
                    // "oh hi", but not "high".
                    val isMatch =
                        (receiveMessage.title.equals(filter, ignoreCase = true)
                                || receiveMessage.title.startsWith("$filter ", ignoreCase = true)
                                || receiveMessage.title.contains(" $filter ", ignoreCase = true)
                                || receiveMessage.title.endsWith(" $filter", ignoreCase = true))
                    if (isMatch) {
                        verify = false
                    }
                }
            }
            10 -> {
                val rowid: Long = getDaoAlt().findWelcomeMessage(
                    rule.id,
                    receiveMessage.packageName,
                    if (receiveMessage.isFromGroup) receiveMessage.groupName
                    else receiveMessage.conversationName
                )
                // A result of zero or less counts as a match and saves a welcome record for this
                // rule and conversation.
                if (rowid <= 0) {
                    verify = false
                    val welcomeMessage = WelcomeMessageModel()
                    welcomeMessage.conversationName = receiveMessage.conversationName
                    welcomeMessage.fromGroup = receiveMessage.isFromGroup
                    welcomeMessage.ruleId = rule.id
                    welcomeMessage.packageName = receiveMessage.packageName
                    getDaoAlt().insertWelcomeMessage(welcomeMessage)
                }
            }
            else -> {}
        }

        // Once deleteWelcome returns at least welcomeLimit, the result is forced to true even if a
        // branch above matched.
        if (rule.welcomeLimit > 0) {
            val rowid = getDaoAlt().getReplyMessageById(rule.id)
            if (rowid >= rule.welcomeLimit) {
                verify = true
            }
        }

        return verify
    }
}
