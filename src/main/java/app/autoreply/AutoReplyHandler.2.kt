package app.autoreply

import android.content.ComponentCallbacks
import android.service.notification.StatusBarNotification
import app.util.AppUtils
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import java.util.Calendar

class AutoReplyHandler : ComponentCallbacks {

    /**
     * Decides whether an incoming notification gets an automatic reply. The stored menu
     * configuration is checked against the source app, the sender, the specific and ignore
     * lists and the time schedule before the reply is started. Always returns an empty string.
     */
    suspend fun handleNotification(
        receiveMessage: ReceiveMessageModel,
        sbn: StatusBarNotification
    ): String {
        // A true result from shouldSendReply ends handling here, before the configuration is even
        // loaded, and no reply is sent.
        if (shouldSendReply(receiveMessage)) {
            return ""
        }

        val dao = getDao()
        // With no stored configuration, the defaults of MenuConfigModel decide every check below.
        val menuConfig = dao.getAllMenuConfigs() ?: MenuConfigModel()

        // 1. Check app type
        if (menuConfig.appTypes.contains(receiveMessage.packageName)
            || receiveMessage.packageName == "com.prilavex.allautoresponder"
        ) {
            // replyTo 0 skips group messages and 1 skips non-group ones; any other value replies
            // to both.
            if (menuConfig.replyTo == 0 && receiveMessage.isGroup) {
                return ""
            }
            if (menuConfig.replyTo == 1 && !receiveMessage.isGroup) {
                return ""
            }
        } else {
            return ""
        }

        // 2. Check specific contacts/groups
        if (menuConfig.specificContactsOrGroups.isNotEmpty()) {
            // Compare type 0 matches by substring and type 1 by whole name, both ignoring case;
            // any other type matches no entry, so the reply is blocked.
            val specificCount = menuConfig.specificContactsOrGroups.split(",")
                .filter { item ->
                    val trimmed = item.trim()
                    menuConfig.specificContactsOrGroupsCompareType == 0 && (
                        receiveMessage.senderName.contains(trimmed, ignoreCase = true) ||
                            receiveMessage.groupName.contains(trimmed, ignoreCase = true) ||
                            receiveMessage.senderName.contains(trimmed, ignoreCase = true) ||
                            // phone numbers are compared without spaces
                            (if (AppUtils.isPhoneNumber(receiveMessage.senderName)) receiveMessage.senderName.replace(" ", "") else receiveMessage.senderName)
                                .contains(if (AppUtils.isPhoneNumber(trimmed)) trimmed.replace(" ", "") else trimmed, ignoreCase = true)
                        ) ||
                        menuConfig.specificContactsOrGroupsCompareType == 1 && (
                            receiveMessage.senderName.equals(trimmed, ignoreCase = true) ||
                                receiveMessage.groupName.equals(trimmed, ignoreCase = true)
                            )
                }
                .count()

            val hasSpecific = specificCount > 0
            val specificSplit = menuConfig.specificContactsOrGroups.split(",")

            // split always yields at least one element, so this returns whenever no entry matched.
            if (!hasSpecific && specificSplit.size > 0) {
                return ""
            }
        }

        // 3. Check ignore contacts/groups
        if (menuConfig.ignoreContactsOrGroups.isNotEmpty()) {
            val ignoreList = menuConfig.ignoreContactsOrGroups.split(",")
            // The first matching entry ends handling; with a compare type other than 0 or 1
            // nothing is ignored.
            for (ignoreItem in ignoreList) {
                val trimmed = ignoreItem.trim()
                var hasIgnore = false

                if (menuConfig.ignoreContactsOrGroupsCompareType == 0) {
                    if (receiveMessage.senderName.contains(trimmed, ignoreCase = true) ||
                        receiveMessage.groupName.contains(trimmed, ignoreCase = true)
                    ) {
                        hasIgnore = true
                    }
                } else if (menuConfig.ignoreContactsOrGroupsCompareType == 1) {
                    if (receiveMessage.senderName.equals(trimmed, ignoreCase = true) ||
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
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so days and the time arrays are indexed 0
                // to 6 starting at Sunday.
                val day = cal.get(Calendar.DAY_OF_WEEK) - 1

                if (!menuConfig.days[day]) {
                    return ""
                }

                val currentHour = cal.get(Calendar.HOUR_OF_DAY)
                val currentMinute = cal.get(Calendar.MINUTE)
                val currentTime = currentHour * 60 + currentMinute

                // Times are "H:mm" strings, for example "09:30" gives 9 * 60 + 30 = 570 minutes.
                val startTime = menuConfig.dayStartTimes[day].split(":")
                val startHour = startTime[0].toInt()
                val startMinute = startTime[1].toInt()

                val endTime = menuConfig.dayEndTimes[day].split(":")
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
            // The handler returns at once; the delayed reply is sent by the task.
            val replyTask = ReplyTask(0)
            replyTask.menuConfig = menuConfig
            replyTask.receiveMessage = receiveMessage
            replyTask.sbn = sbn
            replyTask.execute()
            return ""
        }

        buildReplyText(menuConfig, receiveMessage, sbn)
        return ""
    }
}
