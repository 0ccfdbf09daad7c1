package app.autoreply

import android.app.NotificationManager
import android.app.Notification
import android.app.RemoteInput
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.text.Html
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.autoreply.dao.AutoReplyDao
import app.normemex.repository.DelegatingRepository
import app.reply.DialogflowReplier
import app.reply.GeminiReplier
import app.reply.ResponseSender
import app.text.replySymbol
import app.util.AppUtils
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.GeminiMessageModel
import com.prilavex.allautoresponder.models.GptMessageModel
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.MessageRuleWithSpreadsheetMessageModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.WelcomeMessageModel
import events.AnalyticsUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext
import app.settings.SettingsStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Keeps no fields of its own: every method reads what it needs from the repository, the settings
 * store or the application instance, so results depend only on stored data and the current time.
 * The ComponentCallbacks overrides near the end have empty bodies.
 */
class AutoReplyHandler : ComponentCallbacks {

    companion object {

        // True when the stored reply time lies inside the configured delay window
        @JvmStatic
        fun isRepliedWithinDelay(model: MenuConfigModel, lastReply: MenuReplyMessageModel): Boolean {
            // A pauseMenuTime of zero or less turns the window off, so the result is false
            // whatever the stored time. Each branch builds its cutoff as now minus pauseMenuTime
            // in the unit chosen by pauseMenuType, and the comparison is strict, so a reply
            // stamped exactly at the cutoff does not count.
            if (model.pauseMenuTime > 0) {
                when (model.pauseMenuType) {
                    0 -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.MINUTE, -model.pauseMenuTime)
                        // For example, pauseMenuTime 10 with type 0 gives a cutoff of ten minutes
                        // ago, so a reply five minutes old returns true. Any unit other than 0, 1
                        // or 2 falls through to false.
                        if (lastReply.updateDate > calendar.time) {
                            return true
                        }
                    }

                    // Type 1 counts the window in hours: pauseMenuTime 3 checked at 14:00 puts the
                    // cutoff at 11:00, so a stored reply from 11:30 returns true.
                    1 -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.HOUR_OF_DAY, -model.pauseMenuTime)
                        if (lastReply.updateDate > calendar.time) {
                            return true
                        }
                    }

                    // Type 2 counts calendar days back from the same clock time, so pauseMenuTime
                    // 1 checked at 14:00 covers everything since 14:00 the day before.
                    2 -> {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DAY_OF_MONTH, -model.pauseMenuTime)
                        if (lastReply.updateDate > calendar.time) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Resolves the DelegatingRepository from Koin's global context on every call and hands it
         * out through the AutoReplyDao type; when Koin has not been started the lookup throws
         * instead of returning.
         */
        @JvmStatic
        fun dao(): AutoReplyDao = GlobalContext.get().get<DelegatingRepository>()

        /**
         * Builds the rule list for a message. The app's own package gets every rule, any other
         * package only the rules the repository finds for its name. Each rule is then paired with
         * its spreadsheet rows, which are fetched only when the rule has spreadsheets turned on.
         */
        @JvmStatic
        suspend fun getRulesForPackage(model: ReceiveMessageModel) =
            if (model.packageName == "com.prilavex.allautoresponder") {
                dao().getReplyRules()
            } else {
                val repository = dao()
                // The package name is wrapped in double quotes before the lookup, so
                // com.example.chat is passed on with a quote character at each end.
                val quotedPackage = "\"" + model.packageName + "\""
                repository.getReplyRulesByApp(quotedPackage)
            }.map {
                // Each rule with the rows of its spreadsheet, when it uses one.
                MessageRuleWithSpreadsheetMessageModel(
                    it, if (it.isSpreadsheetEnable) dao().getSpreadSheetMessagesByKey(it.spreadsheetId) else emptyList()
                )
            }

        /**
         * Resolves the SettingsStore from Koin on every call; callers read flags such as
         * isOnlyFirstMatchReply and isShowReplyNotification through its prefs.
         */
        @JvmStatic
        fun prefs(): SettingsStore = GlobalContext.get().get()

        /**
         * Posts a local notification that echoes the received message next to the reply just sent.
         * Nothing is posted for the app's own package or when the application instance is null.
         * Any exception while building or posting is swallowed, so the echo never disturbs the
         * reply itself.
         */
        @JvmStatic
        fun showReplyNotification(sbn: StatusBarNotification, messageModel: ReceiveMessageModel, message: String) {
            if (messageModel.packageName != "com.prilavex.allautoresponder") {
                val context = AppAllNormeMex.instance
                if (context != null) {
                    try {
                        // The channel id is the app's package name; on platforms with notification
                        // channels the system shows nothing unless a channel with that id exists.
                        val builder = NotificationCompat.Builder(context, context.packageName)
                        // Group messages are titled with the group name, one-to-one messages with
                        // the conversation name.
                        if (messageModel.isFromGroup) {
                            builder.setContentTitle(messageModel.groupName)
                        } else {
                            builder.setContentTitle(messageModel.converName)
                        }
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                        // Reuses the PendingIntent of the notification that was answered, so
                        // tapping the echo fires the same intent the original notification would
                        // have.
                        builder.setContentIntent(sbn.notification.contentIntent)
                        builder.setSmallIcon(R.drawable.ic_reply_notification)
                        builder.setAutoCancel(true)
                        val largeIcon = messageModel.image
                        if (largeIcon != null) {
                            // A large icon the builder rejects is skipped on its own, so the
                            // notification is still posted without it.
                            try {
                                builder.setLargeIcon(largeIcon)
                            } catch (_: Exception) {
                            }
                        }
                        // Html.fromHtml without flags is used below SDK level N, where the flag
                        // overload is not available; both branches produce the same markup, the
                        // received text in bold followed by the reply.
                        val sdkInt = Build.VERSION.SDK_INT
                        builder.setContentText(
                            if (sdkInt < Build.VERSION_CODES.N) Html.fromHtml("<b>" + messageModel.messageText + " \n > </b>" + message)
                            else Html.fromHtml("<b>" + messageModel.messageText + " \n > </b>" + message, Html.FROM_HTML_MODE_LEGACY)
                        )
                        // The expanded style repeats the same pairing with a different separator,
                        // so the long form can show the full reply when the collapsed text is cut
                        // off.
                        val style = NotificationCompat.BigTextStyle()
                        style.bigText(
                            if (sdkInt < Build.VERSION_CODES.N) Html.fromHtml("<b>" + messageModel.messageText + "\n \u21b3 </b>" + message)
                            else Html.fromHtml("<b>" + messageModel.messageText + "\n \u21b3 </b>" + message, Html.FROM_HTML_MODE_LEGACY)
                        )
                        builder.setStyle(style)
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // toInt keeps only the low 32 bits of the time. A later message with the
                        // same id replaces the earlier notification.
                        notificationManager.notify(messageModel.time.toInt(), builder.build())
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    private fun noOp() {}

    private fun idle() {}

    // Returns true when the same message was already seen shortly before; otherwise stores it once
    suspend fun isDuplicateMessage(receiveMessage: ReceiveMessageModel): Boolean {
        val repository = dao()

        // Looks for stored messages with the same conversation, package and text from 100 before
        // this message's time onward. Times here are in milliseconds, since processNotification
        // subtracts TimeUnit.MINUTES.toMillis(15) from them, so the window is a tenth of a second.
        // For example, a copy stored at 10050 and a new one at 10120 give a lower bound of 10020,
        // so the new one is a duplicate.
        val recentCopies = repository.findReceiveMessagesSince(
            receiveMessage.time - 100,
            receiveMessage.converName,
            receiveMessage.packageName,
            receiveMessage.messageText
        )
        if (recentCopies.isNotEmpty()) {
            return true
        }

        try {
            // Second step: an exact record with the same time, conversation, text and package
            // means this very message is already stored. It is then not stored again but still
            // counts as new, so handling goes on.
            val messageId = repository.findReceiveMessageAt(
                receiveMessage.time,
                receiveMessage.converName,
                receiveMessage.messageText,
                receiveMessage.packageName
            )
            if (messageId != null) {
                return false
            }
            // Otherwise the message is inserted and the new id is copied into the model; sendReply
            // and sendAutoReply write this id as rmid, so the insert has to happen before any
            // reply is sent. Any repository error is swallowed and the message is then handled as
            // new with its id left unchanged.
            val id = repository.insertReceiveMessage(receiveMessage)
            receiveMessage.id = id.toLong()
            EventBus.getDefault().post(AnalyticsUpdatedEvent)
        } catch (_: Exception) {
        }

        return false
    }

    /**
     * Returns true when the rule must stay silent for this message. A pauseRuleTime of zero or
     * less never pauses. Type 3 pauses by message count, types 0 to 2 by a time window in which
     * the rule already replied to this conversation, and any other type or any exception means not
     * paused.
     */
    suspend fun isRulePaused(rule: MessageRuleModel, model: ReceiveMessageModel): Boolean {
        try {

            if (rule.pauseRuleTime <= 0) {
                return false
            } else if (rule.pauseRuleType == 3) {
                // Count based: match on every message except each (pauseRuleTime + 1)-th one
                val messageCount: Long

                // Rules that answer every message (replyOption 0) count every stored message from
                // this conversation. When reached after isDuplicateMessage, the current message is
                // already included, so the very first message gives count 1 and gets a reply.
                if (rule.replyOption == 0) {
                    messageCount = dao().countReceiveMessagesFrom(model.converName).toLong()
                    // With pauseRuleTime 2 the divisor is 3: counts 1, 4 and 7 give (count - 1) % 3
                    // == 0 and return false, while counts 2, 3, 5 and 6 return true.
                    return (messageCount - 1) % (rule.pauseRuleTime + 1) != 0L
                }
                if (rule.replyOption == 0) {
                    return false
                }

                // Rules with a text filter count only stored messages with the same text in the
                // same conversation, so each distinct text is paced on its own.
                messageCount = dao().countReceiveMessagesWithText(model.messageText, model.converName)
                    .toLong()
                return (messageCount - 1) % (rule.pauseRuleTime + 1) != 0L
            } else if (rule.pauseRuleType in 0..2) {
                val calendar = Calendar.getInstance()
                // Both window ends are rendered as yyyy-MM-dd HH:mm:ss text in English digits; in
                // that layout text order equals time order, so the ends can be compared as
                // strings.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val nowText = simpleDateFormat.format(calendar.time)

                val calendarField = when (rule.pauseRuleType) {
                    0 -> Calendar.MINUTE
                    1 -> Calendar.HOUR_OF_DAY
                    2 -> Calendar.DAY_OF_MONTH
                    else -> Calendar.DAY_OF_MONTH
                }

                // The window runs from now minus pauseRuleTime units up to now. For example,
                // pauseRuleTime 30 with type 1 covers the last 30 hours.
                calendar.add(calendarField, -rule.pauseRuleTime)
                val windowStartFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val windowStartText = windowStartFormat.format(calendar.time)

                // Any reply this rule already sent to this conversation inside the window pauses
                // it. For example, with pauseRuleTime 15 and type 0, a reply at 10:05 keeps the
                // rule silent in that conversation until 10:20.
                val replyCount = dao().countRuleRepliesBetween(rule.id, windowStartText, nowText, model.converName).toLong()
                return replyCount > 0
            } else {
                return false
            }
        } catch (_: Exception) {
        }
        return false
    }



    /**
     * Decides whether an incoming notification gets an automatic reply. The stored menu
     * configuration is checked against the source app, the sender, the specific and ignore
     * lists and the time schedule before the reply is started. Always returns an empty string.
     */
    suspend fun handleNotification(
        receiveMessage: ReceiveMessageModel,
        sbn: StatusBarNotification
    ): String {
        // A true result from isDuplicateMessage ends handling here, before the configuration is even
        // loaded, and no reply is sent.
        if (isDuplicateMessage(receiveMessage)) {
            return ""
        }

        val dao = dao()
        // A missing menu configuration is replaced by a default MenuConfigModel, so the checks
        // below always have a model to read.
        val menuConfig = dao.getMenuConfig() ?: MenuConfigModel()

        // 1. Check app type
        if (menuConfig.appTypes!!.contains(receiveMessage.packageName)
            || receiveMessage.packageName == "com.prilavex.allautoresponder"
        ) {
            // replyTo 0 answers only one-to-one chats and 1 only groups; any other value lets both
            // through. The app's own package passes the app check even when it is not in appTypes.
            if (menuConfig.replyTo == 0 && receiveMessage.isFromGroup) {
                return ""
            }
            if (menuConfig.replyTo == 1 && !receiveMessage.isFromGroup) {
                return ""
            }
        } else {
            return ""
        }

        // 2. Check specific contacts/groups
        if (menuConfig.specificContactsOrGroups.isNotEmpty()) {
            // Counts the listed names that match this sender. Compare type 0 tests whether the
            // conversation or group name contains the entry, ignoring case, and also compares with
            // spaces removed when the strings look like phone numbers; type 1 needs the whole
            // conversation or group name to equal the entry. Any other compare type matches
            // nothing. For example, the list "Sales, Support" with type 0 and group "Support desk"
            // gives one match, and handling goes on.
            val specificCount = menuConfig.specificContactsOrGroups.split(",")
                .filter { item ->
                    val trimmed = item.trim()
                    menuConfig.specificContactsOrGroupsCompareType == 0 && (
                        receiveMessage.converName.contains(trimmed, ignoreCase = true) ||
                            receiveMessage.groupName.contains(trimmed, ignoreCase = true) ||
                            receiveMessage.converName.contains(trimmed, ignoreCase = true) ||
                            // phone numbers are compared without spaces
                            (if (AppUtils.isPhoneNumber(receiveMessage.converName)) receiveMessage.converName.replace(" ", "") else receiveMessage.converName)
                                .contains(if (AppUtils.isPhoneNumber(trimmed)) trimmed.replace(" ", "") else trimmed, ignoreCase = true)
                        ) ||
                        menuConfig.specificContactsOrGroupsCompareType == 1 && (
                            receiveMessage.converName.equals(trimmed, ignoreCase = true) ||
                                receiveMessage.groupName.equals(trimmed, ignoreCase = true)
                            )
                }
                .count()

            val hasSpecific = specificCount > 0
            val specificSplit = menuConfig.specificContactsOrGroups.split(",")

            // split always returns at least one element, so a non-empty list with no matching
            // entry ends handling here.
            if (!hasSpecific && specificSplit.size > 0) {
                return ""
            }
        }

        // 3. Check ignore contacts/groups
        if (menuConfig.ignoreContactsOrGroups.isNotEmpty()) {
            // Stops at the first entry that matches. Mode 0 tests containment and mode 1 equality,
            // both ignoring case, against the conversation and group names. Unlike the specific
            // list, phone numbers are not compared with spaces removed, and any other mode ignores
            // nobody.
            val ignoreList = menuConfig.ignoreContactsOrGroups.split(",")
            for (ignoreItem in ignoreList) {
                val trimmed = ignoreItem.trim()
                var hasIgnore = false

                if (menuConfig.ignoreContactsOrGroupsCompareType == 0) {
                    if (receiveMessage.converName.contains(trimmed, ignoreCase = true) ||
                        receiveMessage.groupName.contains(trimmed, ignoreCase = true)
                    ) {
                        hasIgnore = true
                    }
                } else if (menuConfig.ignoreContactsOrGroupsCompareType == 1) {
                    if (receiveMessage.converName.equals(trimmed, ignoreCase = true) ||
                        receiveMessage.groupName.equals(trimmed, ignoreCase = true)
                    ) {
                        hasIgnore = true
                    }
                }

                if (hasIgnore) {
                    return ""
                }
            }
        }

        // 4. Check specific time/day
        if (menuConfig.isSpecificTime) {
            try {
                val cal = Calendar.getInstance()
                // Calendar numbers Sunday as 1 and Saturday as 7, so day runs from 0 for Sunday to
                // 6 for Saturday and indexes days, dayStartTimes and dayEndTimes alike.
                val day = cal.get(Calendar.DAY_OF_WEEK) - 1

                // A day whose flag is false or null blocks the reply; a null days list throws into
                // the catch below, and the schedule is then not applied at all.
                if (menuConfig.days!![day] != true) {
                    return ""
                }

                val currentHour = cal.get(Calendar.HOUR_OF_DAY)
                val currentMinute = cal.get(Calendar.MINUTE)
                val currentTime = currentHour * 60 + currentMinute

                // Times are stored as HH:mm and turned into minutes since midnight, so "09:30"
                // becomes 570. A value without a colon or with non-digits throws and is caught
                // below.
                val startTime = menuConfig.dayStartTimes!![day].split(":")
                val startHour = startTime[0].toInt()
                val startMinute = startTime[1].toInt()

                val endTime = menuConfig.dayEndTimes!![day].split(":")
                val endHour = endTime[0].toInt()
                val endMinute = endTime[1].toInt()

                val startTotal = startHour * 60 + startMinute
                val endTotal = endHour * 60 + endMinute

                // a start hour after the end hour means the range wraps past midnight
                val outsideRange = if (startHour <= endHour) {
                    currentTime < startTotal || currentTime > endTotal
                } else {
                    currentTime < startTotal && currentTime > endTotal
                }

                if (outsideRange) {
                    return ""
                }
            } catch (e: Exception) {
                // a malformed schedule does not block the reply
            }
        }

        // 5. Send reply (delayed replies run in a separate task)
        if (menuConfig.delayInSecond > 0) {
            // The task receives the configuration, message and notification, and this method
            // returns right after calling execute, leaving the sending to the task.
            val replyTask = ReplyTask(0)
            replyTask.payload = menuConfig
            replyTask.receiveMessage = receiveMessage
            replyTask.notification = sbn
            replyTask.execute()
            return ""
        }

        // Without a delay, the menu reply is built and sent before this method returns.
        buildReplyText(menuConfig, receiveMessage, sbn)
        return ""
    }


    /**
     * Rule-based entry point. Every path returns an empty string, failures included, since the
     * whole body is caught; afterReply is only passed on to the request built for isGptEnable
     * rules. Rules are visited in the order getRulesForPackage returned them, and every matching
     * rule fires unless isOnlyFirstMatchReply is set.
     */
    suspend fun processNotification(receivedMessage: ReceiveMessageModel, sbn: StatusBarNotification, afterReply: Boolean): String? {
        return try {
            if (isDuplicateMessage(receivedMessage)) return ""
            val rulesWithSheets = ArrayList<MessageRuleWithSpreadsheetMessageModel>()
            rulesWithSheets.addAll(getRulesForPackage(receivedMessage))
            var anyRuleTriggered = false

            // The rules label lets the ignore-list loop below jump straight to the next rule from
            // inside its own loop.
            rules@ for (rw in rulesWithSheets) {
                val currentRule = rw.rule
                // Same chat-type switch as the menu path: 0 skips groups and 1 skips one-to-one
                // chats.
                if (currentRule.replyTo == 0 && receivedMessage.isFromGroup) continue
                if (currentRule.replyTo == 1 && !receivedMessage.isFromGroup) continue

                if (currentRule.specificContactsOrGroups.isNotEmpty()) {
                    // Splits on runs of ASCII or full-width commas and drops blank entries, so
                    // "Sales,,Support," yields two names; a list made only of separators therefore
                    // restricts nothing.
                    val senders = currentRule.specificContactsOrGroups.split(Regex("[，,]+")).filter { it.trim().isNotEmpty() }
                    var senderMatched = false
                    for (sender in senders) {
                        val trimmedSender = sender.trim()
                        val mode = currentRule.specificContactsOrGroupsCompareType
                        // Mode 0 is containment ignoring case, with a space-free comparison for
                        // phone-number-like strings. A match sets senderMatched, and the loop
                        // still visits the remaining names.
                        if (mode == 0) {
                            if (!receivedMessage.converName.contains(trimmedSender, ignoreCase = true) &&
                                    !receivedMessage.groupName.contains(trimmedSender, ignoreCase = true) &&
                                    !receivedMessage.converName.contains(trimmedSender, ignoreCase = true) &&
                                    !(if (AppUtils.isPhoneNumber(receivedMessage.converName)) receivedMessage.converName.replace(" ", "") else receivedMessage.converName)
                                        .contains(if (AppUtils.isPhoneNumber(trimmedSender)) trimmedSender.replace(" ", "") else trimmedSender, ignoreCase = true)) {
                                continue
                            }
                            senderMatched = true
                            continue
                        }
                        // Mode 1 needs case-insensitive equality with the conversation or group
                        // name, or with the space-free phone form. Any mode other than 0 or 1
                        // never matches, so such a rule with a non-empty list is always skipped.
                        if (mode != 1 ||
                                !receivedMessage.converName.equals(trimmedSender, ignoreCase = true) &&
                                !receivedMessage.groupName.equals(trimmedSender, ignoreCase = true) &&
                                !receivedMessage.converName.equals(trimmedSender, ignoreCase = true) &&
                                !(if (AppUtils.isPhoneNumber(receivedMessage.converName)) receivedMessage.converName.replace(" ", "") else receivedMessage.converName)
                                    .equals(if (AppUtils.isPhoneNumber(trimmedSender)) trimmedSender.replace(" ", "") else trimmedSender, ignoreCase = true)) {
                            continue
                        }
                        senderMatched = true
                    }
                    if (!senderMatched && senders.isNotEmpty()) continue
                }

                // A sender matching one of the excluded names skips the whole rule
                if (currentRule.ignoreContactsOrGroups.isNotEmpty()) {
                    // Both ignore modes compare like the sender list, phone numbers included
                    // without spaces, and the first matching entry ends work on this rule.
                    val receivers = currentRule.ignoreContactsOrGroups.split(Regex("[，,]+")).filter { it.trim().isNotEmpty() }
                    for (receiver in receivers) {
                        val trimmedReceiver = receiver.trim()
                        if (currentRule.ignoreContactsOrGroupsCompareType == 0) {
                            if (receivedMessage.converName.contains(trimmedReceiver, ignoreCase = true) ||
                                    receivedMessage.groupName.contains(trimmedReceiver, ignoreCase = true) ||
                                    receivedMessage.converName.contains(trimmedReceiver, ignoreCase = true) ||
                                    (if (AppUtils.isPhoneNumber(receivedMessage.converName)) receivedMessage.converName.replace(" ", "") else receivedMessage.converName)
                                        .contains(if (AppUtils.isPhoneNumber(trimmedReceiver)) trimmedReceiver.replace(" ", "") else trimmedReceiver, ignoreCase = true)) continue@rules
                        }
                        if (currentRule.ignoreContactsOrGroupsCompareType == 1 &&
                                (receivedMessage.converName.equals(trimmedReceiver, ignoreCase = true) ||
                                        receivedMessage.groupName.equals(trimmedReceiver, ignoreCase = true) ||
                                        receivedMessage.converName.equals(trimmedReceiver, ignoreCase = true) ||
                                        (if (AppUtils.isPhoneNumber(receivedMessage.converName)) receivedMessage.converName.replace(" ", "") else receivedMessage.converName)
                                            .equals(if (AppUtils.isPhoneNumber(trimmedReceiver)) trimmedReceiver.replace(" ", "") else trimmedReceiver, ignoreCase = true))) continue@rules
                    }
                }

                if (currentRule.isSpecificTime) {
                    try {
                        val calendar = Calendar.getInstance()
                        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                        // days, dayStartTime and dayEndTime are indexed from 0 for Sunday to 6 for
                        // Saturday. A day switched off skips the rule, while any parse failure
                        // below is caught and leaves the rule active.
                        if (!currentRule.days[dayOfWeek]) continue
                        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                        val currentMinute = calendar.get(Calendar.MINUTE)
                        val startParts = currentRule.dayStartTime[dayOfWeek].split(":")
                        val endParts = currentRule.dayEndTime[dayOfWeek].split(":")
                        // The condition below reduces to this: when startHour is not after
                        // endHour, skip if the time is before the start or after the end;
                        // otherwise skip only if it is both. For start 22:00 and end 06:00, 03:15
                        // is before 22:00 but not after 06:00, so the rule stays, while 12:00 is
                        // both and is skipped. Both ends count as inside.
                        val startHour = startParts[0].toInt()
                        val startMinute = startParts[1].toInt()
                        val endHour = endParts[0].toInt()
                        val endMinute = endParts[1].toInt()
                        // Skip the rule outside today's active hours; an end before the start spans midnight
                        if ((currentHour <= startHour && (currentHour < startHour || currentMinute < startMinute) || currentHour >= endHour && (currentHour > endHour || currentMinute > endMinute)) &&
                                (startHour <= endHour || (currentHour <= startHour && (currentHour < startHour || currentMinute < startMinute) || currentHour >= 23 && (currentHour > 23 || currentMinute > 59)) &&
                                        (currentHour <= 0 && (currentHour < 0 || currentMinute < 0) || currentHour >= endHour && (currentHour > endHour || currentMinute > endMinute)))) {
                            continue
                        }
                    } catch (e: Exception) {
                        // Ignore parsing errors
                    }
                }

                // With device conditions enabled, at least one of them has to hold
                if (currentRule.isReplyOnly) {
                    // anyConditionMet starts true and turns false as soon as a selected device
                    // state holds. If it is still true at the end and at least one state was
                    // selected, the rule is skipped. A null application instance or a thrown check
                    // counts as the state not holding, and with no state selected the rule passes.
                    var anyConditionMet = true
                    if (currentRule.onScreenOff) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isKeyguardLocked(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    // Each later check runs only while no selected state has held yet, so the
                    // first one that holds settles the outcome.
                    if (anyConditionMet && currentRule.onCharging) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isCharging(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.onSilent) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isRingerSilent(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.onRinging) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isRingerNormal(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.onVibrate) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isRingerVibrate(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.onDoNotDisturb) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isDoNotDisturbOn(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet) {
                        if (currentRule.onScreenOff || currentRule.onCharging || currentRule.onSilent || currentRule.onRinging || currentRule.onVibrate || currentRule.onDoNotDisturb) {
                            continue
                        }
                    }
                }

                // Here and below, a rule fires when isRuleMismatch returns false.
                if (currentRule.isSpreadsheetEnable) {
                    // Each spreadsheet row is tried as the rule's only pattern, so the rule's
                    // match type applies to every row, and the replies of all matching rows become
                    // the reply list. This overwrites receivedMessagePatterns and replyMessages on
                    // the in-memory rule, which is left with the last row as its pattern.
                    val spreadsheetMessages = ArrayList<String>()
                    for (sheet in rw.spreadSheetMessages) {
                        currentRule.receivedMessagePatterns.clear()
                        currentRule.receivedMessagePatterns.add(sheet.receiveMessage.orEmpty())
                        if (!isRuleMismatch(currentRule, receivedMessage)) {
                            spreadsheetMessages.add(sheet.replyMessage.orEmpty())
                        }
                    }
                    if (spreadsheetMessages.isNotEmpty()) {
                        currentRule.replyMessages.clear()
                        currentRule.replyMessages.addAll(spreadsheetMessages)
                        // Rule replies go through the rule overload of handleNotification, which
                        // applies the pause check, the empty-text filter and the delay. The
                        // spreadsheet branch counts as triggered only when some row matched.
                        handleNotification(currentRule, receivedMessage, sbn)
                        anyRuleTriggered = true
                        if (prefs().prefs.getBoolean("isOnlyFirstMatchReply", false)) break
                    }
                } else if (!isRuleMismatch(currentRule, receivedMessage)) {
                    // Only the first enabled source is used, checked in the order isDfEnable,
                    // isWebServerEnable, isGptEnable, isGeminiEnable, then the rule's own texts.
                    // The rule counts as triggered in every case, whatever the chosen source does
                    // later.
                    if (currentRule.isDfEnable) {
                        DialogflowReplier(currentRule, receivedMessage, sbn).execute()
                    } else if (currentRule.isWebServerEnable) {
                        ResponseSender(1).sendWebServerRequest(currentRule, receivedMessage, sbn)
                    } else if (currentRule.isGptEnable) {
                        val history = ArrayList<GptMessageModel>()
                        // History covers replies stored for this conversation from 15 minutes
                        // before the message time: a message at time T asks for everything from T
                        // minus 900000 milliseconds.
                        val previousMessages = dao().getReceivedReplies(receivedMessage.converName, receivedMessage.time - TimeUnit.MINUTES.toMillis(15))
                        // A non-blank prompt goes first with role developer, ahead of all history
                        // pairs.
                        if (currentRule.prompt.trim().isNotEmpty()) {
                            val systemMessage = GptMessageModel()
                            systemMessage.content = currentRule.prompt
                            systemMessage.role = "developer"
                            history.add(systemMessage)
                        }
                        for (msg in previousMessages) {
                            // The user turn takes the received message and the reply turn the reply.
                            // Entries missing either one are dropped, and pairs keep the order
                            // they are returned in.
                            val reply = msg.replyMessage
                            if (reply != null) {
                                val received = msg.receivedMessage
                                if (received != null) {
                                    val messageUser = GptMessageModel()
                                    messageUser.content = received
                                    messageUser.role = "user"
                                    val messageAssistant = GptMessageModel()
                                    messageAssistant.content = reply
                                    messageAssistant.role = "assistant"
                                    history.add(messageUser)
                                    history.add(messageAssistant)
                                }
                            }
                        }
                        ResponseSender(0).sendGptRequest(currentRule, receivedMessage, history, sbn, afterReply)
                    } else if (currentRule.isGeminiEnable) {
                        // The history for GeminiReplier is built like the one above but with role
                        // model for replies and without any prompt entry.
                        val history = ArrayList<GeminiMessageModel>()
                        val previousMessages = dao().getReceivedReplies(receivedMessage.converName, receivedMessage.time - TimeUnit.MINUTES.toMillis(15))
                        for (msg in previousMessages) {
                            val reply = msg.replyMessage
                            if (reply != null) {
                                val received = msg.receivedMessage
                                if (received != null) {
                                    val messageUser = GeminiMessageModel()
                                    messageUser.content = received
                                    messageUser.role = "user"
                                    val messageModel = GeminiMessageModel()
                                    messageModel.content = reply
                                    messageModel.role = "model"
                                    history.add(messageUser)
                                    history.add(messageModel)
                                }
                            }
                        }
                        GeminiReplier(currentRule, receivedMessage, history, sbn).execute()
                    } else {
                        handleNotification(currentRule, receivedMessage, sbn)
                    }
                    anyRuleTriggered = true
                    // When set, only the first rule that fires replies, in the order
                    // getRulesForPackage returned them.
                    if (prefs().prefs.getBoolean("isOnlyFirstMatchReply", false)) {
                        break
                    }
                }
            }

            // The default message is sent only when no rule fired, the isDefaultMessage setting is
            // on and at least one rule exists for this package; with no rules at all nothing is
            // sent.
            if (!anyRuleTriggered && prefs().prefs.getBoolean("isDefaultMessage", false)) {
                if (rulesWithSheets.isNotEmpty()) {
                    // The default rule exists only in memory with default fields. Its text comes
                    // from the defaultMessage setting, and an empty setting is removed by the
                    // empty-text filter in handleNotification, so nothing is sent.
                    val defaultRule = MessageRuleModel()
                    defaultRule.replyMessages.add(prefs().prefs.getString("defaultMessage", "")!!)
                    defaultRule.replyTo = prefs().prefs.getInt("replyTo", 0)
                    // The global contact-group settings are applied before the chat-type switch,
                    // and failing them returns without a reply.
                    if (!inContactGroups(receivedMessage)) return ""
                    // The nested checks keep replyTo 0 off groups and replyTo 1 off one-to-one
                    // chats, as for stored rules.
                    if (defaultRule.replyTo != 0 || !receivedMessage.isFromGroup) {
                        if (defaultRule.replyTo != 1 || receivedMessage.isFromGroup) {
                            handleNotification(defaultRule, receivedMessage, sbn)
                        }
                    }
                }
                return ""
            }
            ""
        } catch (e: Exception) {
            ""
        }
    }


    /** The settings screen's global contact groups (1 = on; names comma-separated, matched as in a rule's mode 0) that the default message keeps to. */
    fun inContactGroups(m: ReceiveMessageModel): Boolean {
        val p = prefs().prefs
        // has is true when any non-blank entry of the comma-separated setting is contained,
        // ignoring case, in the conversation or group name. A missing setting reads as an empty
        // string and gives false.
        fun has(key: String) = p.getString(key, "")!!.split(",").any { it.isNotBlank() && (m.converName.contains(it.trim(), true) || m.groupName.contains(it.trim(), true)) }
        // Each flag counts only when set to exactly 1. For example, with the specific flag on and
        // the list "Sales", a message in group "Sales team" passes, but with the ignore flag also
        // on and "team" in the ignored list, the same message fails. With the specific flag on and
        // an empty list, nothing passes.
        return (p.getInt("isContainsSpecificContactGroup", 0) != 1 || has("specificContactGroup")) &&
            (p.getInt("isContainsIgnoredContactGroup", 0) != 1 || !has("ignoredContactGroup"))
    }

    // Builds the text of an automatic reply from a received message, filling in placeholders
    // such as sender, date and battery level, and then sends it. Any failure drops the reply.
    suspend fun buildReplyMessage(
        sbn: StatusBarNotification,
        replyContext: NotificationCompat.Action?,
        action: Notification.Action?,
        textStyle: Int,
        ruleId: Long,
        receiveMessage: ReceiveMessageModel,
        message: String
    ) {
        try {
            var replyMessage = message
            val pref = prefs()

            // When isReplyMessageTitle is on, a non-blank title is prepended on its own line. It
            // is added before the placeholder pass, so placeholders in the title are filled in as
            // well, though only when the message itself contains a '#'.
            if (pref.prefs.getBoolean(
                    "isReplyMessageTitle",
                    false
                )
            ) {
                val titleText = pref.prefs.getString("replyMessageTitle", "")!!
                    .trim()
                if (titleText.isNotEmpty()) {
                    replyMessage = "${titleText}\n${replyMessage}"
                }
            }

            // Placeholders are only looked for when the configured message itself contains a '#'
            if (!message.contains("#", ignoreCase = true)) {
                // Messages without a '#' only get the textStyle symbols and are sent as they are.
                replyMessage = replySymbol(textStyle, replyMessage)
                sendReply(
                    replyContext,
                    replyMessage,
                    action,
                    sbn,
                    receiveMessage,
                    ruleId
                )
                return
            }

            // Tags are loaded up front but applied last, after every built-in placeholder.
            val tags = dao().getAllTags()

            // The received text is inserted first, so placeholders that appear inside the sender's
            // message, such as #Date, are expanded by the replacements that follow. Replacements
            // up to #YEAR ignore case, while the later built-in ones match only the exact
            // spelling.
            replyMessage = replyMessage.replace(
                "#ReceivedMessage",
                receiveMessage.messageText,
                true
            ) /* 用户收到的消息 */
            val senderName: String = receiveMessage.converName
            replyMessage = replyMessage.replace("#SenderName", senderName, true)
            // The name is split on single spaces, so "North Sales Team" gives first name "North"
            // and last name "Sales", and words after the second are dropped. A name without spaces
            // fills #SenderFirstName with the whole name and #SenderLastName with nothing.
            val nameParts = senderName.split(" ")
            replyMessage = replyMessage.replace(
                "#SenderFirstName",
                if (nameParts.isNotEmpty()) {
                    nameParts[0].trim()
                } else {
                    ""
                },
                true
            )
            replyMessage = replyMessage.replace(
                "#SenderLastName",
                if (nameParts.size > 1) {
                    nameParts[1].trim()
                } else {
                    ""
                },
                true
            )

            // The battery level is read from BatteryManager as a percentage; a null application
            // instance throws here, and the outer catch drops the whole reply.
            val manager =
                AppAllNormeMex.instance!!.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            replyMessage = replyMessage.replace("#BatteryLevel", "🔋 $batLevel%", true)

            // The date is written day first: two-digit day, two-digit month and four-digit year,
            // separated by dashes.
            val sdf1 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val currentDate = sdf1.format(Date())

            replyMessage = replyMessage.replace(
                "#Date",
                "\uD83D\uDDD3 $currentDate",
                true
            ) /* 替换日期 */

            // AppUtils supplies the clock and calendar texts, and the flag picks the 12-hour or
            // the 24-hour variant.
            replyMessage = replyMessage.replace(
                "#Time_12H",
                AppUtils.getClockText(false),
                true
            ) /* 替换12小时演示 */

            replyMessage = replyMessage.replace(
                "#Time_24H",
                AppUtils.getClockText(true),
                true
            ) /* 替换24小时演示 */

            replyMessage = replyMessage.replace(
                "#AM_PM",
                AppUtils.getAmPm(),
                true
            ) /* 替换AM_PM */

            // #MONTH_NUMBER must be replaced before #MONTH, since the shorter tag is a prefix of
            // the longer one; the reverse order would turn #MONTH_NUMBER into the month name
            // followed by _NUMBER.
            replyMessage = replyMessage.replace(
                "#MONTH_NUMBER",
                AppUtils.getMonthName(true),
                ignoreCase = true
            ) /* 替换 月 数字 */

            replyMessage = replyMessage.replace(
                "#MONTH",
                AppUtils.getMonthName(false),
                ignoreCase = true
            ) /* 替换 月 姓名 */

            // Year
            val calendar = Calendar.getInstance()
            // Calendar.get(YEAR) gives the full year as #YEAR text; a failure replaces the tag
            // with an empty string.
            var year = try {
                calendar.get(Calendar.YEAR).toString()
            } catch (e: Exception) {
                ""
            }

            replyMessage = replyMessage.replace(
                "#YEAR",
                year,
                ignoreCase = true
            ) /* 替换 年 */

            // From here on, matching is case-sensitive, so #day_of_week stays in the text
            // unchanged.
            replyMessage =
                replyMessage.replace(
                    "#DAY_OF_WEEK",
                    AppUtils.getDayOfWeekName(),
                    ignoreCase = false
                )

            val calendarDayOfMonth = Calendar.getInstance()
            calendarDayOfMonth.time = Date()
            val daysOfMonth = calendarDayOfMonth.get(Calendar.DAY_OF_MONTH)
            replyMessage = replyMessage.replace(
                "#DAY_OF_MONTH",
                daysOfMonth.toString(),
                ignoreCase = false
            )

            val calendarDayOfYear = Calendar.getInstance()
            calendarDayOfYear.time = Date()
            // Day of year counts from 1 at the start of the year and, like the day of month, is
            // written without padding.
            val daysOfYear = calendarDayOfYear[Calendar.DAY_OF_YEAR]
            replyMessage = replyMessage.replace(
                "#DAY_OF_YEAR",
                daysOfYear.toString(),
                ignoreCase = false
            )

            // Hour(12:00)
            replyMessage = replyMessage.replace(
                "#Hour_12",
                AppUtils.getHourFormat(false),
                ignoreCase = false
            )
            // Hour(24:00)
            replyMessage = replyMessage.replace(
                "#Hour_24",
                AppUtils.getHourFormat(true),
                ignoreCase = false
            )
            // Minute
            val minuteFormat = SimpleDateFormat("mm", Locale.ENGLISH)
            // The mm pattern pads to two digits, so seven minutes past the hour gives "07".
            val currentMinute = minuteFormat.format(Date())
            replyMessage = replyMessage.replace(
                oldValue = "#MINUTE",
                newValue = currentMinute,
                ignoreCase = false
            )

            // Random A - Z, a fresh character for each occurrence
            while (replyMessage.contains("#Random_A_to_Z", ignoreCase = false)) {
                // Each pass replaces only the first occurrence, so every #Random_A_to_Z gets its
                // own letter; 65..90 is the inclusive range of the ASCII capitals A to Z.
                val char = (65..90).random().toChar()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_A_to_Z",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // Random a - z
            while (replyMessage.contains("#Random_a_to_z", ignoreCase = false)) {
                // 97..122 covers the lowercase letters a to z; since matching is case-sensitive,
                // this tag and the uppercase one do not affect each other.
                val char = (97..122).random().toChar()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_a_to_z",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // RANDOM ASCII
            while (replyMessage.contains("#Random_ASCII", ignoreCase = false)) {
                // Picks any character code from 33 to 254 inclusive, one per occurrence.
                val char = (33..254).random().toChar()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_ASCII",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // RANDOM 0 - 100
            while (replyMessage.contains("#Random_0_to_100", ignoreCase = false)) {
                // Both ends are included, so each occurrence gets one of 101 values from 0 to 100.
                val number = (0..100).random()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_0_to_100",
                    number.toString(),
                    ignoreCase = false
                )
            }

            // AppURL
            replyMessage = replyMessage.replace(
                "#App_URL",
                "*${AppAllNormeMex.instance?.getString(R.string.link_app_path)}*",
                ignoreCase = true
            )

            // Replace tags: active ones with their value, the others with nothing
            for (tag in tags) {
                // Each tag title is replaced wherever it appears, ignoring case: active tags
                // insert their message and inactive ones delete the title. Tag messages arrive
                // after the built-in pass, so built-in placeholders inside them stay as written.
                replyMessage = if (tag.isActive) {
                    replyMessage.replace(tag.tagTitle, tag.message, true)
                } else {
                    replyMessage.replace(tag.tagTitle, "", true)
                }
            }

            // Symbol replace
            replyMessage = replySymbol(textStyle, replyMessage)
            // Symbols for the chosen textStyle were applied to the fully expanded text, which is
            // sent together with the rule id for the reply record.
            sendReply(
                replyContext,
                replyMessage,
                action,
                sbn,
                receiveMessage,
                ruleId
            )
        } catch (e: Exception) {
        }
    }


    /**
     * Builds the menu reply text for a received message and sends it through every
     * reply action of the notification.
     */
    suspend fun buildReplyText(
        menuConfig: MenuConfigModel,
        receiveMessage: ReceiveMessageModel,
        statusBarNotification: StatusBarNotification
    ) {
        // Any failure silently drops the reply.
        try {
            // replyId, parentId and rootId describe the menu being shown, and sendAutoReply stores
            // them as the new position; they stay empty when the list of several top menus is
            // shown.
            var menuMessageModel: MenuReplyMessageModel?
            var replyId = ""
            var rootId = ""
            var parentId = ""
            var replyText = ""
            val packageName: String = receiveMessage.packageName
            var showMainMenu = false

            // For the two listed packages, sub-menu option numbers are wrapped in asterisks,
            // giving "*1*. Title"; the top-level list below is numbered without them.
            val prefix: String = if (packageName == "com.whatsapp" || packageName == "com.whatsapp.w4b") "*" else ""
            val input = receiveMessage.messageText.trim()
            // "#" starts again from the main menu.
            if (input == "#") {
                menuMessageModel = null
            } else {
                // Otherwise, the stored position for this conversation and package decides how the
                // input is read, and no stored position means the main menu.
                menuMessageModel =
                    dao().getMenuReplyMessage(receiveMessage.converName, receiveMessage.packageName)
            }
            // With reset on, a position created more than resetMenuReplyTime hours ago is dropped.
            // For example, with 2 hours, a position created 3 hours ago lies before the cutoff,
            // and the main menu is shown again.
            if (menuConfig.isResetMenuReply && menuMessageModel != null) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.HOUR_OF_DAY, -menuConfig.resetMenuReplyTime)
                if (calendar.time.compareTo(menuMessageModel.createDate) > 0) menuMessageModel = null
            }

            // These are the options a number selects from: the top-level menus while the position
            // has no menuId, otherwise the children of the current menu.
            val menuOptions = if (menuMessageModel == null) {
                showMainMenu = true
                emptyList<MenuReplyModel>()
            } else {
                if (menuMessageModel.menuId.trim().isEmpty()) {
                    dao().getMenuReplies()
                } else {
                    dao().getMenuReplyChildren(menuMessageModel.menuId)
                }
            }

            if (menuMessageModel != null) {
                var invalidSelection = false
                // "*" goes back to the parent menu.
                if (input == "*") {
                    try {
                        // The parent record of the current position is loaded, and a missing
                        // record throws on !!, which falls back to the main menu. A record whose
                        // replyId equals its own parentId is treated as a top menu, so going back
                        // from it also shows the main menu.
                        val current = dao().getMenuReplyByKey(menuMessageModel.parentId)!!
                        if (current.replyId != current.parentId) {
                            val list = dao().getMenuReplyChildren(current.replyId)
                            replyText = if (current.message.trim().isNotEmpty()) current.message else current.title
                            replyId = current.replyId
                            parentId = current.parentId
                            rootId = current.rootId
                            // The body is the menu's message, or its title when the message is
                            // blank, followed by one numbered line per child. With children
                            // "Prices" and "Hours" and no prefix, the text becomes the body, an
                            // empty line, then "1. Prices" and "2. Hours".
                            replyText = "$replyText\n"
                            var index = 0
                            val it = list.iterator()
                            while (it.hasNext()) {
                                index++
                                val next = it.next()
                                replyText = "$replyText\n$prefix$index$prefix. ${next.title}"
                            }
                        } else {
                            showMainMenu = true
                        }
                    } catch (e: Exception) {
                        showMainMenu = true
                    }
                } else {
                    invalidSelection = true
                    if (menuOptions.isNotEmpty()) {
                        try {
                            // The input is read as a 1-based option number, so "2" selects the
                            // second option. Text that is not a number throws, and input "0" gives
                            // index -1, which passes the size check but throws on access; both end
                            // in the catch and count as invalid.
                            val selected = input.toInt() - 1
                            if (menuOptions.size > selected) {
                                val model = menuOptions[selected]
                                val list = dao().getMenuReplyChildren(model.replyId)
                                replyText = if (model.message.trim().isNotEmpty()) model.message else model.title
                                replyId = model.replyId
                                parentId = model.parentId
                                rootId = model.rootId
                                replyText = "$replyText\n"
                                var index = 0
                                val it = list.iterator()
                                while (it.hasNext()) {
                                    index++
                                    val next = it.next()
                                    replyText = "$replyText\n$prefix$index$prefix. ${next.title}"
                                }
                                invalidSelection = false
                            }
                        } catch (e: Exception) {
                            invalidSelection = true
                        }
                    }
                }
                if (invalidSelection) {
                    // When isRepliedWithinDelay holds for the stored position, an unrecognised input gets no
                    // reply at all.
                    if (isRepliedWithinDelay(menuConfig, menuMessageModel)) {
                        return
                    }
                    // Once the pause window has passed, invalid input gets the current menu again,
                    // or the main menu when the position is at the top level.
                    if (menuMessageModel.menuId.trim().isEmpty()) {
                        showMainMenu = true
                    } else {
                        // Repeat the current menu.
                        try {
                            val current = dao().getMenuReplyByKey(menuMessageModel.menuId)!!
                            val list = dao().getMenuReplyChildren(current.replyId)
                            replyText = if (current.message.trim().isNotEmpty()) current.message else current.title
                            replyId = current.replyId
                            parentId = current.parentId
                            rootId = current.rootId
                            replyText = "$replyText\n"
                            var index = 0
                            val it = list.iterator()
                            while (it.hasNext()) {
                                index++
                                val next = it.next()
                                replyText = "$replyText\n$prefix$index$prefix. ${next.title}"
                            }
                        } catch (e: Exception) {
                            showMainMenu = true
                        }
                    }
                }
            }
            if (showMainMenu) {
                // Several top menus are listed with an optional header and plain numbers. A single
                // top menu is entered directly, showing its children and becoming the stored
                // position, and with no menus at all nothing is sent.
                val mainMenu = dao().getMenuReplies()
                if (mainMenu.size > 1) {
                    if (menuConfig.isMainMenuMessageEnabled) {
                        val str = if (menuConfig.mainMenuMessage.trim().isNotEmpty()) {
                            menuConfig.mainMenuMessage
                        } else {
                            // A blank custom header falls back to the string resource, and to
                            // nothing when the application instance is null.
                            AppAllNormeMex.instance?.getString(R.string.main_menu_message) ?: ""
                        }
                        replyText = "$str\n"
                    }
                    var index = 0
                    val it = mainMenu.iterator()
                    while (it.hasNext()) {
                        index++
                        val element = it.next()
                        replyText = "$replyText\n$index. ${element.title}"
                    }
                } else if (mainMenu.size == 1) {
                    val menuReply = mainMenu.first()
                    val list = dao().getMenuReplyChildren(menuReply.replyId)
                    replyId = menuReply.replyId
                    parentId = menuReply.parentId
                    rootId = menuReply.rootId
                    replyText = if (menuReply.message.trim().isNotEmpty()) menuReply.message else menuReply.title
                    replyText = "$replyText\n"
                    var index = 0
                    val it = list.iterator()
                    while (it.hasNext()) {
                        index++
                        val next = it.next()
                        replyText = "$replyText\n$index. ${next.title}"
                    }
                } else {
                    return
                }
            }
            // Footers are appended in a fixed order: hint, back to the previous menu, back to the
            // main menu. The main-menu line gets a blank line before it only when no previous-menu
            // line precedes it.
            if (menuConfig.isHintMessageEnabled) {
                replyText = "$replyText\n\n${
                    if (menuConfig.hintMessage.trim().isNotEmpty()) menuConfig.hintMessage else AppAllNormeMex.instance?.getString(R.string.menu_hint_message) ?: ""
                }"
            }
            if (menuConfig.isGoToPreviousMenuMessage) {
                replyText = "$replyText\n\n\uff0a. ${if (menuConfig.goPreviousMenuMessage.trim().isNotEmpty()) menuConfig.goPreviousMenuMessage else AppAllNormeMex.instance?.getString(R.string.go_to_previous_menu) ?: ""}"
            }
            if (menuConfig.isGoToRootMenuMessage) {
                replyText = if (menuConfig.isGoToPreviousMenuMessage) {
                    "$replyText\n #. ${if (menuConfig.goRootMenuMessage.trim().isNotEmpty()) menuConfig.goRootMenuMessage else AppAllNormeMex.instance?.getString(R.string.go_to_main_menu) ?: ""}"
                } else {
                    "$replyText\n\n #. ${if (menuConfig.goRootMenuMessage.trim().isNotEmpty()) menuConfig.goRootMenuMessage else AppAllNormeMex.instance?.getString(R.string.go_to_main_menu) ?: ""}"
                }
            }
            // WearableExtender reads the wearable actions stored in the notification's extras;
            // entries without remote inputs cannot carry text and are skipped.
            val wearableActions = NotificationCompat.WearableExtender(statusBarNotification.notification)
            val actions = statusBarNotification.notification.actions
            // When the wearable extender yields any entries, only those are used. The return keeps the plain
            // notification actions from sending a second copy.
            if (actions != null && wearableActions.actions.isNotEmpty()) {
                val iterator = wearableActions.actions.iterator()
                while (iterator.hasNext()) {
                    val replyAction = iterator.next()
                    if (replyAction.remoteInputs != null) {
                        sendMenuReply(statusBarNotification, menuConfig, receiveMessage, replyAction, null, replyText, replyId, parentId, rootId)
                    }
                }
                return
            }
            // Without wearable entries, the notification's platform actions are used, and a null
            // or empty array sends nothing.
            if (actions != null) {
                if (actions.isNotEmpty()) {
                    val iterator = actions.iterator()
                    while (iterator.hasNext()) {
                        val action = iterator.next()
                        if (action.remoteInputs != null) {
                            sendMenuReply(statusBarNotification, menuConfig, receiveMessage, null, action, replyText, replyId, parentId, rootId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    suspend fun handleNotification(rule: MessageRuleModel, message: ReceiveMessageModel, sbn: StatusBarNotification) {
        try {
            // Empty and null reply texts are removed first, so a rule whose texts are all blank
            // stops at the size check below.
            rule.replyMessages.removeAll { TextUtils.isEmpty(it) }

            // The pause check runs before the size check, so it may query the repository even for
            // a rule with nothing to send.
            if (isRulePaused(rule, message)) return
            if (rule.replyMessages.size <= 0) return
            // Delayed rules go to ReplyTask(1) with the rule, message and notification, and this
            // method returns right after calling execute.
            if (rule.delayInSecond > 0) {
                val task = ReplyTask(1)
                task.payload = rule
                task.receiveMessage = message
                task.notification = sbn
                task.execute()
            } else {
                val wearable = NotificationCompat.WearableExtender(sbn.notification)
                // Messenger notifications are answered through their own actions only
                if (wearable.actions.isNotEmpty()
                    && sbn.packageName != "com.facebook.orca"
                ) {
                    val contexts: List<NotificationCompat.Action> = wearable.actions
                    for (context in contexts) {
                        if (context.remoteInputs != null) {
                            // A repeatReply of zero or less means one round. The whole reply set
                            // is sent once per round and per action with remote inputs, so
                            // repeatReply 3 with replyType 1 and two texts sends six replies
                            // through each such action.
                            val count = if (rule.repeatReply > 0) rule.repeatReply else 1
                            for (i in 1..count) {
                                // 0: first reply, 1: every reply, 2: one random reply
                                when (rule.replyType) {
                                    0 -> clickDiscordAction(sbn, rule, message, context, null, rule.replyMessages[0])
                                    1 -> rule.replyMessages.forEach {
                                        clickDiscordAction(sbn, rule, message, context, null, it)
                                    }
                                    2 -> {
                                        // The index is uniform over the reply list; the size check
                                        // above keeps the list non-empty, so nextInt never gets
                                        // zero.
                                        val pos = Random().nextInt(rule.replyMessages.size)
                                        clickDiscordAction(sbn, rule, message, context, null, rule.replyMessages[pos])
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Platform actions are used when the notification has no wearable actions or
                    // comes from the excluded package, and a null or empty array sends nothing.
                    val actions = sbn.notification.actions
                    if (actions != null && actions.isNotEmpty()) {
                        for (action in actions) {
                            if (action.remoteInputs != null) {
                                val count = if (rule.repeatReply > 0) rule.repeatReply else 1
                                for (i in 1..count) {
                                    when (rule.replyType) {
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

    /**
     * Sends one reply through whichever action is given, then optionally echoes it in a local
     * notification and records it. The text is filled in under every remote input's result key, so
     * all inputs of the action receive the same reply, and the PendingIntent is fired with the
     * application instance as context and the filled intent.
     */
    suspend fun sendReply(context: NotificationCompat.Action?, input: String, action: Notification.Action?,
                            sbn: StatusBarNotification, message: ReceiveMessageModel, ruleId: Long)
    {
        try {
            // The intent carries only the remote-input results and the new-task flag; the
            // receiving app reads the text from the results bundle.
            val sendIntent = Intent().apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            val extras = Bundle()

            if (context != null) {
                val remoteInputs = context.remoteInputs
                remoteInputs?.let {
                    for (remoteInput in it)
                        extras.putCharSequence(remoteInput.resultKey, input)
                    androidx.core.app.RemoteInput.addResultsToIntent(it, sendIntent, extras)
                }
                AppAllNormeMex.instance?.let {
                    // A null application instance skips the send, but the echo notification and
                    // the reply record below are still produced. An exception on this compat path
                    // is caught only by the outer catch, which skips everything after it.
                    context.actionIntent?.send(it, 0, sendIntent)
                }

            }

            if (action != null) {
                try {
                    for (t in action.getRemoteInputs()) {
                        extras.putCharSequence(t.resultKey, input)
                    }
                    RemoteInput.addResultsToIntent(action.getRemoteInputs(), sendIntent, extras)
                    AppAllNormeMex.instance?.let {
                        action.actionIntent.send(it, 0, sendIntent)
                    }
                } catch (e: Exception) {
                    // a failed action send does not stop the rest of the reply
                }
            }

            // The echo notification stays on unless isShowReplyNotification is set to false.
            if (prefs().prefs.getBoolean("isShowReplyNotification", true))
                showReplyNotification(sbn, message, input)

            // The record links the reply text to the rule through mrid and to the received message
            // through rmid, the id set by isDuplicateMessage.
            val replyMessage = ReplyMessageModel().apply {
                replymessageText = input
                isFromGroup = message.isFromGroup
                mrid = ruleId
                rmid = message.id
            }

            dao().insertReplyMessage(replyMessage)
            EventBus.getDefault().post(AnalyticsUpdatedEvent)
        } catch (e: Exception) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }


    override fun onLowMemory() {}

    /**
     * Menu counterpart of sendReply: it fills and fires the given action, echoes the reply and
     * records it, and it also stores the shown menu as the conversation's new position. The compat
     * send has no catch here, so its exception reaches buildReplyText, whose catch ends the menu
     * reply.
     */
    suspend fun sendAutoReply(
        replyContext: NotificationCompat.Action?,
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
        replyContext?.remoteInputs?.forEach { input ->
            extras.putCharSequence(input.resultKey, message)
        }
        // remoteInputs is read again for the intent, and the !! runs only behind the null check.
        if (replyContext?.remoteInputs != null) {
            androidx.core.app.RemoteInput.addResultsToIntent(replyContext.remoteInputs!!, sendIntent, extras)
        }

        // Send intent
        AppAllNormeMex.instance?.let { instance ->
            replyContext?.actionIntent?.send(instance, 0, sendIntent)
        }

        try {
            // Errors on the platform action are swallowed, so the echo and the records below still
            // follow.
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

        if (prefs().prefs.getBoolean("isShowReplyNotification", true)) {
            showReplyNotification(notification, receiveMessage, message)
        }

        // The reply record carries no rule id. The position record then stores the shown menu's
        // replyId as menuId with its parent and root, keyed by package, conversation and group;
        // buildReplyText reads it back on the next message, and an empty menuId there means the
        // top-level list.
        try {
            val replyMessageModel = ReplyMessageModel()
            replyMessageModel.replymessageText = message
            replyMessageModel.rmid = receiveMessage.id
            replyMessageModel.isFromGroup = receiveMessage.isFromGroup
            dao().insertReplyMessage(replyMessageModel)
            EventBus.getDefault().post(AnalyticsUpdatedEvent)

            val menuReplyMessageModel = MenuReplyMessageModel()
            menuReplyMessageModel.menuId = menuId
            menuReplyMessageModel.parentId = parentId
            menuReplyMessageModel.rootId = rootId
            menuReplyMessageModel.packageName = receiveMessage.packageName
            menuReplyMessageModel.conversationName = receiveMessage.converName
            menuReplyMessageModel.groupName = receiveMessage.groupName
            menuReplyMessageModel.isFromGroup = receiveMessage.isFromGroup
            dao().insertMenuReplyMessage(menuReplyMessageModel)
        } catch (_: Exception) {
        }
    }

    suspend fun sendMenuReply(
        notification: StatusBarNotification,
        menuConfig: MenuConfigModel,
        receiveMessage: ReceiveMessageModel,
        replyContext: NotificationCompat.Action?,
        action: Notification.Action?,
        message: String,
        menuId: String,
        parentId: String,
        rootId: String
    ) {
        // Each action given must offer remote inputs, and a given action without them sends
        // nothing. The text is styled with the menu's textStyle before sending.
        if ((replyContext == null || replyContext.remoteInputs != null) && (action == null || action.remoteInputs != null)) {
            val formattedMessage = replySymbol(menuConfig.textStyle, message)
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
        replyContext: NotificationCompat.Action?,
        action: Notification.Action?,
        message: String
    ) {
        // Sends one rule reply through the given action by handing the text to buildReplyMessage,
        // which also sends it; a given action without remote inputs ends here without sending.
        try {
            if ((replyContext != null && replyContext.remoteInputs == null) || (action != null && action.remoteInputs == null)) {
                return
            }
            buildReplyMessage(notification, replyContext, action, rule.textStyle, rule.id, receiveMessage, message)
        } catch (_: Exception) {
            return
        }

        // For the listed package only, the first notification action is then fired without a
        // fill-in intent. A null action array throws on isNotEmpty and is caught, as is any send
        // failure.
        try {
            val actions = notification.notification.actions
                .takeIf { it.isNotEmpty() && receiveMessage.packageName == "com.discord" }
            actions?.get(0)?.actionIntent?.send()
        } catch (_: Exception) {
        }
    }

    /**
     * Returns false when the rule matches the message text and true when it does not; an unknown
     * rule type or an empty keyword list leaves the result true.
     */
    suspend fun isRuleMismatch(rule: MessageRuleModel, receiveMessage: ReceiveMessageModel): Boolean {
        // verify starts true, meaning no match. Each option below sets it false on a match, and
        // later patterns never set it back, so one matching pattern is enough; option 8 is the
        // exception.
        var verify = true

        when (rule.replyOption) {
            // Option 0 matches every message without looking at the patterns.
            0 -> verify = false
            // Option 1 needs exact, case-sensitive equality, while options 2 to 5 test
            // containment, prefix, suffix and case-insensitive equality.
            1 -> {
                for (filter in rule.receivedMessagePatterns) {
                    if (receiveMessage.messageText == filter) {
                        verify = false
                    }
                }
            }
            2 -> {
                for (filter in rule.receivedMessagePatterns) {
                    if (receiveMessage.messageText.contains(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            3 -> {
                for (filter in rule.receivedMessagePatterns) {
                    if (receiveMessage.messageText.startsWith(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            4 -> {
                for (filter in rule.receivedMessagePatterns) {
                    if (receiveMessage.messageText.endsWith(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            5 -> {
                for (filter in rule.receivedMessagePatterns) {
                    if (receiveMessage.messageText.equals(filter, ignoreCase = true)) {
                        verify = false
                    }
                }
            }
            6 -> {
                for (filter in rule.receivedMessagePatterns) {
                    // Option 6 compares by similarity: the edit distance is subtracted from the
                    // longer length, divided by it and turned into a percentage that is truncated
                    // to an int. For "hello" against "helo" the distance is 1, so (5 - 1) / 5 *
                    // 100 = 80, which matches when similarityThreshhold is 80 or less. Two empty
                    // strings count as 100.
                    var rs = 0.0
                    var text1 = filter
                    var text2 = receiveMessage.messageText
                    // The swap puts the longer string, or either one on a tie, into text1, so
                    // longerLength is the longer length and the cost row follows the shorter
                    // string.
                    if (text2.length >= text1.length) {
                        val auxText: String = text1
                        text1 = text2
                        text2 = auxText
                    }
                    val longerLength = text1.length
                    if (longerLength == 0) {
                        rs = 100.0
                    } else {
                        text1 = text1.lowercase(Locale.getDefault())
                        text2 = text2.lowercase(Locale.getDefault())
                        // Levenshtein distance with a single cost row
                        val costs = IntArray(text2.length + 1)
                        // Row i holds the distances from the first i characters of text1 to every
                        // prefix of text2. lastValue carries the entry just computed, so a single
                        // array serves as both the previous and the current row, and
                        // costs[text2.length] ends up as the full distance.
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
                    if (rs.toInt() >= rule.similarityThreshhold) {
                        verify = false
                    }
                }
            }
            7 -> {
                for (filter in rule.receivedMessagePatterns) {
                    try {
                        // Option 7 treats each pattern as a Java regular expression that must
                        // match the whole message, so "[0-9]+" matches "123" but not "abc123". An
                        // invalid pattern throws and is skipped.
                        val isMatch = Pattern.matches(filter, receiveMessage.messageText)
                        if (isMatch) {
                            verify = false
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // Option 8 inverts the result: a message equal to any trimmed pattern, ignoring case,
            // returns true and gets no reply, while a message equal to none returns false and
            // fires the rule. With patterns "stop" and "bye", "Bye" is blocked and "hello" fires.
            // An empty pattern list leaves true.
            8 -> {
                for (filter in rule.receivedMessagePatterns) {
                    val isMatch = receiveMessage.messageText.equals(filter.trim(), ignoreCase = true)
                    if (isMatch) {
                        verify = true
                        break
                    }
                    verify = false
                }
            }
            9 -> {
                // Option 9 matches a pattern as a whole word between single spaces. For "price",
                // the messages "price list", "the price is" and "best price" match, while "prices"
                // and "price," do not.
                for (filter in rule.receivedMessagePatterns) {
                    val isMatch =
                        (receiveMessage.messageText.equals(filter, ignoreCase = true)
                                || receiveMessage.messageText.startsWith("$filter ", ignoreCase = true)
                                || receiveMessage.messageText.contains(" $filter ", ignoreCase = true)
                                || receiveMessage.messageText.endsWith(" $filter", ignoreCase = true))
                    if (isMatch) {
                        verify = false
                    }
                }
            }
            10 -> {
                // Option 10 fires once per rule and chat: the repository counts welcome records
                // for this rule, package and chat, using the group name for groups. The first
                // message stores a record and matches, and later ones find it and do not. The
                // record is stored even when maxReply below turns the result back to true.
                val welcomeCount: Long = dao().countWelcomeMessages(
                    rule.id,
                    receiveMessage.packageName,
                    if (receiveMessage.isFromGroup) receiveMessage.groupName
                    else receiveMessage.converName
                )
                if (welcomeCount <= 0) {
                    verify = false
                    val welcomeMessage = WelcomeMessageModel()
                    welcomeMessage.converName =
                        if (receiveMessage.isFromGroup) receiveMessage.groupName else receiveMessage.converName
                    welcomeMessage.isFromGroup = receiveMessage.isFromGroup
                    welcomeMessage.mrid = rule.id
                    welcomeMessage.packageName = receiveMessage.packageName
                    dao().insertWelcomeMessage(welcomeMessage)
                }
            }
            else -> {}
        }

        // Once the rule's reply count reaches maxReply, the result is forced to true even if a
        // branch above matched.
        if (rule.maxReply > 0) {
            // A maxReply of zero or less means no limit. With maxReply 5, once the repository
            // counts five replies for the rule, every later call returns true.
            val replyCount = dao().countRuleReplies(rule.id)
            if (replyCount >= rule.maxReply) {
                verify = true
            }
        }

        return verify
    }
}
