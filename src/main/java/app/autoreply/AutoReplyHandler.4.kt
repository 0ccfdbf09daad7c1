package app.autoreply

import android.app.Notification
import android.content.ComponentCallbacks
import android.content.Context
import android.os.BatteryManager
import android.service.notification.StatusBarNotification
import app.reply.ReplyContext
import app.text.replySymbol
import app.util.AppUtils
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AutoReplyHandler : ComponentCallbacks {

    // Builds the text of an automatic reply from a received message, filling in placeholders
    // such as sender, date and battery level, and then sends it. Any failure drops the reply.
    suspend fun buildReplyMessage(
        status: StatusBarNotification,
        instance: ReplyContext,
        action: Notification.Action,
        label: Int,
        time: Long,
        receiveMessage: ReceiveMessageModel,
        message: String
    ) {
        try {
            var replyMessage = message
            val pref = getPrefs()

            if (pref.preferences.getBoolean(
                    "isReplyMessageTitle",
                    false
                )
            ) {
                val titleText = pref.preferences.getString("replyMessageTitle", "")!!
                    .trim()
                if (titleText.isNotEmpty()) {
                    replyMessage = "${titleText}\n${replyMessage}"
                }
            }

            // Placeholders are only looked for when the configured message itself contains a '#'
            if (!message.contains("#", ignoreCase = true)) {
                // The title added above is not checked for '#', so placeholders in the title are
                // sent as literal text on this path.
                replyMessage = replySymbol(label, replyMessage)
                sendReply(
                    instance,
                    replyMessage,
                    action,
                    status,
                    receiveMessage,
                    time
                )
                return
            }

            val delegatingRepository = getDaoAlt()
            val list = delegatingRepository.getAllTags()

            // A null message or sender name throws here, and the catch below drops the whole
            // reply.
            replyMessage = replyMessage.replace(
                "#ReceivedMessage",
                receiveMessage.message!!,
                true
            ) /* 用户收到的消息 */
            val senderName: String = receiveMessage.senderName!!
            replyMessage = replyMessage.replace("#SenderName", senderName, true)
            // split never returns an empty list, so index 0 always exists. "Ada Lovelace King"
            // gives first "Ada" and last "Lovelace", while "Ada" alone gives an empty last name.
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

            val manager =
                AppAllNormeMex.appContext!!.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            replyMessage = replyMessage.replace("#BatteryLevel", "🔋 $batLevel%", true)

            // Locale.ENGLISH keeps Western digits whatever the device locale is. Day and month are
            // always two digits.
            val sdf1 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val currentDate = sdf1.format(Date())

            replyMessage = replyMessage.replace(
                "#Date",
                "\uD83D\uDDD3 $currentDate",
                true
            ) /* 替换日期 */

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

            // #MONTH is a prefix of #MONTH_NUMBER, so this replacement must run first. Otherwise
            // #MONTH would consume the front of it and leave "_NUMBER" behind.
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

            // From here on, placeholders match only in the exact case shown. The ones above match
            // in any case.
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
            val tf = SimpleDateFormat("mm", Locale.ENGLISH)
            // Always two digits, so seven minutes past the hour gives "07".
            val currenttime = tf.format(Date())
            replyMessage = replyMessage.replace(
                oldValue = "#MINUTE",
                newValue = currenttime,
                ignoreCase = false
            )

            // Random A - Z, a fresh character for each occurrence
            while (replyMessage.contains("#Random_A_to_Z", ignoreCase = false)) {
                // This match is case-sensitive because #Random_a_to_z differs only in letter case.
                // Each pass replaces one occurrence, so repeated tags get independent letters.
                val char = (65..90).random().toChar()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_A_to_Z",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // Random a - z
            while (replyMessage.contains("#Random_a_to_z", ignoreCase = false)) {
                val char = (97..122).random().toChar()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_a_to_z",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // RANDOM ASCII
            while (replyMessage.contains("#Random_ASCII", ignoreCase = false)) {
                // Both ends are inclusive, and codes above 126 can be picked as well.
                val char = (33..254).random().toChar()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_ASCII",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // RANDOM 0 - 100
            while (replyMessage.contains("#Random_0_to_100", ignoreCase = false)) {
                // The result can be anywhere from 0 to 100, including both ends.
                val char = (0..100).random()
                replyMessage = replyMessage.replaceFirst(
                    "#Random_0_to_100",
                    char.toString(),
                    ignoreCase = false
                )
            }

            // AppURL
            replyMessage = replyMessage.replace(
                "#App_URL",
                "*${AppAllNormeMex.appContext?.getString(R.string.link_app_path)}*",
                ignoreCase = true
            )

            // Replace tags: active ones with their value, the others with nothing
            for (tag in list) {
                var inputString = replyMessage
                inputString = if (tag.isActive) {
                    inputString.replace(tag.tagName, tag.tagValue, true)
                } else {
                    inputString.replace(tag.tagName, "", true)
                }
                replyMessage = inputString
            }

            // Symbol replace
            replyMessage = replySymbol(label, replyMessage)
            sendReply(
                instance,
                replyMessage,
                action,
                status,
                receiveMessage,
                time
            )
        } catch (e: Exception) {
        }
    }
}
