package app.autoreply

import android.content.ComponentCallbacks
import android.service.notification.StatusBarNotification
import app.reply.DialogflowReplier
import app.reply.GeminiReplier
import app.reply.ResponseSender
import app.util.AppUtils
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.models.GeminiMessageModel
import com.prilavex.allautoresponder.models.GptMessageModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.MessageRuleWithSpreadsheetMessageModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Runs each stored reply rule for the notification against an incoming message.
 */
class AutoReplyHandler : ComponentCallbacks {

    /**
     * Every path returns an empty string. An exception ends processing of the remaining rules and
     * is swallowed.
     */
    suspend fun processNotification(receivedMessage: ReceiveMessageModel, sbn: StatusBarNotification, afterReply: Boolean): String? {
        return try {
            if (shouldSendReply(receivedMessage)) return ""
            val rulesWithSheets = ArrayList<MessageRuleWithSpreadsheetMessageModel>()
            rulesWithSheets.addAll(queryByPackage(receivedMessage))
            var anyRuleTriggered = false

            rules@ for (rw in rulesWithSheets) {
                val currentRule = rw.rule()
                // Sender type 0 means non-group chats only and 1 means groups only. Any other
                // value accepts both.
                if (currentRule.senderType() == 0 && receivedMessage.isGroup) continue
                if (currentRule.senderType() == 1 && !receivedMessage.isGroup) continue

                if (currentRule.senderNames().isNotEmpty()) {
                    // Names split on ASCII or fullwidth commas and blanks are dropped. "Ann,，Bob,
                    // " gives Ann and Bob.
                    val senders = currentRule.senderNames().split(Regex("[，,]+")).filter { it.trim().isNotEmpty() }
                    var senderMatched = false
                    for (sender in senders) {
                        val trimmedSender = sender.trim()
                        // Mode 0 matches by case-insensitive substring and mode 1 by
                        // case-insensitive equality. Any other mode never matches, so a non-empty
                        // list then skips the rule.
                        val mode = currentRule.senderMatchMode()
                        if (mode == 0) {
                            if (!receivedMessage.sender().contains(trimmedSender, ignoreCase = true) &&
                                    !receivedMessage.conversation().contains(trimmedSender, ignoreCase = true) &&
                                    !receivedMessage.sender().contains(trimmedSender, ignoreCase = true) &&
                                    !(if (AppUtils.isPhoneNumber(receivedMessage.sender())) receivedMessage.sender().replace(" ", "") else receivedMessage.sender())
                                        .contains(if (AppUtils.isPhoneNumber(trimmedSender)) trimmedSender.replace(" ", "") else trimmedSender, ignoreCase = true)) {
                                continue
                            }
                            senderMatched = true
                            continue
                        }
                        if (mode != 1 ||
                                !receivedMessage.sender().equals(trimmedSender, ignoreCase = true) &&
                                !receivedMessage.conversation().equals(trimmedSender, ignoreCase = true) &&
                                !receivedMessage.sender().equals(trimmedSender, ignoreCase = true) &&
                                !(if (AppUtils.isPhoneNumber(receivedMessage.sender())) receivedMessage.sender().replace(" ", "") else receivedMessage.sender())
                                    .equals(if (AppUtils.isPhoneNumber(trimmedSender)) trimmedSender.replace(" ", "") else trimmedSender, ignoreCase = true)) {
                            continue
                        }
                        senderMatched = true
                    }
                    // If every entry was blank, the list is empty and sender names do not filter
                    // the rule.
                    if (!senderMatched && senders.isNotEmpty()) continue
                }

                // A sender matching one of the excluded names skips the whole rule
                if (currentRule.receiverNames().isNotEmpty()) {
                    val receivers = currentRule.receiverNames().split(Regex("[，,]+")).filter { it.trim().isNotEmpty() }
                    for (receiver in receivers) {
                        val trimmedReceiver = receiver.trim()
                        // Mode 0 excludes on a substring hit and mode 1 on an exact match. Other
                        // modes exclude nobody.
                        if (currentRule.receiverMatchMode() == 0) {
                            if (receivedMessage.sender().contains(trimmedReceiver, ignoreCase = true) ||
                                    receivedMessage.conversation().contains(trimmedReceiver, ignoreCase = true) ||
                                    receivedMessage.sender().contains(trimmedReceiver, ignoreCase = true) ||
                                    (if (AppUtils.isPhoneNumber(receivedMessage.sender())) receivedMessage.sender().replace(" ", "") else receivedMessage.sender())
                                        .contains(if (AppUtils.isPhoneNumber(trimmedReceiver)) trimmedReceiver.replace(" ", "") else trimmedReceiver, ignoreCase = true)) continue@rules
                        }
                        if (currentRule.receiverMatchMode() == 1 &&
                                (receivedMessage.sender().equals(trimmedReceiver, ignoreCase = true) ||
                                        receivedMessage.conversation().equals(trimmedReceiver, ignoreCase = true) ||
                                        receivedMessage.sender().equals(trimmedReceiver, ignoreCase = true) ||
                                        (if (AppUtils.isPhoneNumber(receivedMessage.sender())) receivedMessage.sender().replace(" ", "") else receivedMessage.sender())
                                            .equals(if (AppUtils.isPhoneNumber(trimmedReceiver)) trimmedReceiver.replace(" ", "") else trimmedReceiver, ignoreCase = true))) continue@rules
                    }
                }

                if (currentRule.hasTimeSchedule()) {
                    try {
                        val calendar = Calendar.getInstance()
                        // Calendar field 7 is DAY_OF_WEEK (Sunday = 1), so dayOfWeek runs 0..6
                        // from Sunday. Fields 11 and 12 are HOUR_OF_DAY and MINUTE. activeDays,
                        // startTimes and endTimes need seven Sunday-first entries, with times as
                        // "HH:mm".
                        val dayOfWeek = calendar.get(7) - 1
                        if (!currentRule.activeDays()[dayOfWeek]) continue
                        val currentHour = calendar.get(11)
                        val currentMinute = calendar.get(12)
                        val startParts = currentRule.startTimes()[dayOfWeek].split(":")
                        val endParts = currentRule.endTimes()[dayOfWeek].split(":")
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
                if (currentRule.hasDeviceConditions()) {
                    // The first enabled condition that holds clears this flag, and later checks
                    // are then skipped. A null application instance or a thrown check leaves it
                    // set, so that condition counts as not holding.
                    var anyConditionMet = true
                    if (currentRule.checkKeyguard()) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isKeyguardLocked(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.checkCharging()) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isCharging(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.checkRingerSilent()) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isRingerSilent(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.checkPowerSave()) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isPowerSaveOn(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.checkRingerVibrate()) {
                        try {
                            val responder = AppAllNormeMex.instance
                            if (responder != null && AppUtils.isRingerVibrate(responder)) {
                                anyConditionMet = false
                            }
                        } catch (e: Exception) {
                            // Ignore
                        }
                    }
                    if (anyConditionMet && currentRule.checkDoNotDisturb()) {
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
                        // A rule is skipped only when some check was enabled. With device
                        // conditions on but no check enabled, the rule passes.
                        if (currentRule.checkKeyguard() || currentRule.checkCharging() || currentRule.checkRingerSilent() || currentRule.checkPowerSave() || currentRule.checkRingerVibrate() || currentRule.checkDoNotDisturb()) {
                            continue
                        }
                    }
                }

                // Here and below, a rule fires when matchesRule returns false.
                if (currentRule.usesSpreadsheet()) {
                    val spreadsheetMessages = ArrayList<String>()
                    for (sheet in rw.sheets()) {
                        // The rule's sheet names are replaced in place with one sheet at a time,
                        // so after the loop they hold only the last sheet's name.
                        currentRule.sheetNames().clear()
                        currentRule.sheetNames().add(sheet.sheetName())
                        if (!matchesRule(currentRule, receivedMessage)) {
                            spreadsheetMessages.add(sheet.value())
                        }
                    }
                    // This branch leaves anyRuleTriggered unchanged and never stops the loop, so
                    // later rules and the default message can still follow.
                    if (spreadsheetMessages.isNotEmpty()) {
                        // The rule's texts are overwritten with the collected sheet values before
                        // the reply goes out.
                        currentRule.texts().clear()
                        currentRule.texts().addAll(spreadsheetMessages)
                        handleNotification(currentRule, receivedMessage, sbn)
                    }
                } else if (!matchesRule(currentRule, receivedMessage)) {
                    if (currentRule.usesDialogflow()) {
                        DialogflowReplier(currentRule, receivedMessage, sbn).execute()
                    } else if (currentRule.usesWebServer()) {
                        ResponseSender(1).sendWebServerRequest(currentRule, receivedMessage, sbn)
                    } else if (currentRule.usesGpt()) {
                        val history = ArrayList<GptMessageModel>()
                        // History covers this sender from 15 minutes (900,000 ms) before the
                        // message timestamp.
                        val previousMessages = appDao.findRuleByKey(receivedMessage.sender(), receivedMessage.timestamp() - TimeUnit.MINUTES.toMillis(15))
                        // A blank or whitespace-only prompt adds no instruction message.
                        if (currentRule.prompt().trim().isNotEmpty()) {
                            val systemMessage = GptMessageModel()
                            systemMessage.content = currentRule.prompt()
                            systemMessage.role = "developer"
                            history.add(systemMessage)
                        }
                        for (msg in previousMessages) {
                            // The user turn takes msg.question() and the reply turn msg.answer().
                            // Entries missing either one are dropped, and pairs keep the order
                            // they are returned in.
                            val question = msg.answer()
                            if (question != null) {
                                val answer = msg.question()
                                if (answer != null) {
                                    val messageUser = GptMessageModel()
                                    messageUser.content = answer
                                    messageUser.role = "user"
                                    val messageAssistant = GptMessageModel()
                                    messageAssistant.content = question
                                    messageAssistant.role = "assistant"
                                    history.add(messageUser)
                                    history.add(messageAssistant)
                                }
                            }
                        }
                        ResponseSender(0).sendGptRequest(currentRule, receivedMessage, history, sbn, afterReply)
                    } else if (currentRule.usesGemini()) {
                        // Unlike the GPT branch, no prompt message is added here.
                        val history = ArrayList<GeminiMessageModel>()
                        val previousMessages = appDao.findRuleByKey(receivedMessage.sender(), receivedMessage.timestamp() - TimeUnit.MINUTES.toMillis(15))
                        for (msg in previousMessages) {
                            val question = msg.answer()
                            if (question != null) {
                                val answer = msg.question()
                                if (answer != null) {
                                    val messageUser = GeminiMessageModel()
                                    messageUser.content = answer
                                    messageUser.role = "user"
                                    val messageModel = GeminiMessageModel()
                                    messageModel.content = question
                                    // Gemini names the reply role "model" rather than "assistant".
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
                    // queryByPackage returned them.
                    if (prefs.prefs.getBoolean("isOnlyFirstMatchReply", false)) {
                        break
                    }
                }
            }

            // The default reply needs the setting on, no rule fired, and at least one rule stored
            // for this message.
            if (!anyRuleTriggered && prefs.prefs.getBoolean("isDefaultMessage", false)) {
                if (rulesWithSheets.isNotEmpty()) {
                    val defaultRule = MessageRuleModel()
                    defaultRule.texts().add(prefs.prefs.getString("defaultMessage", "")!!)
                    defaultRule.setReplyTo(prefs.prefs.getInt("replyTo", 0))
                    // Same group filter as the rule loop: sender type 0 skips groups, and 1 skips
                    // non-groups.
                    if (defaultRule.senderType() != 0 || !receivedMessage.isGroup) {
                        if (defaultRule.senderType() != 1 || receivedMessage.isGroup) {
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
}
