/*
 * Stores one menu reply configuration as a Room row that Gson can also serialize, covering delays,
 * target apps, contact filters, a weekly schedule, navigation messages and timestamps. A new
 * instance gets a generated id, and its init block fills in default package names, empty message
 * texts, the current time for both dates, and a 10:00 to 20:00 window for each day. The days,
 * dayStartTimes and dayEndTimes lists each start with seven entries, one per day.
 */
package com.prilavex.allautoresponder.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import app.util.AppUtils

@Entity(tableName = "menuconfig")
class MenuConfigModel : Serializable {

    @SerializedName("isResetMenuReply")
    var isResetMenuReply = false

    @SerializedName("minDelayInSecond")
    var minDelayInSecond: Int = 0

    @SerializedName("delayInSecond")
    var delayInSecond: Int = 0

    @SerializedName("replyTo")
    var replyTo: Int = 0

    @SerializedName("specificContactsOrGroupsCompareType")
    var specificContactsOrGroupsCompareType: Int = 0

    @SerializedName("ignoreContactsOrGroupsCompareType")
    var ignoreContactsOrGroupsCompareType = 0

    @SerializedName("isSpecificTime")
    var isSpecificTime = false

    @SerializedName("pauseMenuType")
    var pauseMenuType: Int = 0

    @SerializedName("pauseMenuTime")
    var pauseMenuTime: Int = 0

    /**
     * The id is generated when the object is constructed; an id read from JSON or from the
     * database replaces it afterwards.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("id")
    var configId: String = AppUtils.generateUuidTimestamp()

    /**
     * The column is named appType, singular, while the property is appTypes, so SQL queries must
     * use appType.
     */
    @ColumnInfo(name = "appType")
    @SerializedName("appType")
    var appTypes: ArrayList<String>? = ArrayList()

    @SerializedName("textStyle")
    var textStyle = -1

    @SerializedName("specificContactsOrGroups")
    var specificContactsOrGroups = ""

    @SerializedName("ignoreContactsOrGroups")
    var ignoreContactsOrGroups = ""

    /**
     * Seven flags, all false by default, so no day is selected until one is set; both the array
     * and its entries are nullable.
     */
    @SerializedName("days")
    var days: Array<Boolean?>? =
        arrayOf(false, false, false, false, false, false, false)

    @ColumnInfo(name = "dayStartTime")
    @SerializedName("dayStartTime")
    var dayStartTimes: ArrayList<String>? =
        ArrayList()

    @ColumnInfo(name = "dayEndTime")
    @SerializedName("dayEndTime")
    var dayEndTimes: ArrayList<String>? = ArrayList()

    /**
     * These non-null properties have no initializer, so the init block below must assign each one
     * before construction completes.
     */
    @SerializedName("goPreviousMenuMessage")
    var goPreviousMenuMessage: String

    @SerializedName("isGoToPreviousMenuMessage")
    var isGoToPreviousMenuMessage = true

    @SerializedName("goRootMenuMessage")
    var goRootMenuMessage: String

    @SerializedName("isGoToRootMenuMessage")
    var isGoToRootMenuMessage = true

    @SerializedName("mainMenuMessage")
    var mainMenuMessage: String

    @ColumnInfo(name = "isMainMenuMessage")
    @SerializedName("isMainMenuMessage")
    var isMainMenuMessageEnabled = true

    @SerializedName("hintMessage")
    var hintMessage: String

    @ColumnInfo(name = "isHintMessage")
    @SerializedName("isHintMessage")
    var isHintMessageEnabled = true

    /**
     * Expose only matters when the Gson instance excludes fields that lack it; in that case only
     * createDate and updateDate are written or read.
     */
    @Expose
    @SerializedName("createDate")
    var createDate: Date

    @Expose
    @SerializedName("updateDate")
    var updateDate: Date

    @SerializedName("resetMenuReplyTime")
    var resetMenuReplyTime: Int

    /**
     * Runs after the property initializers above, so appTypes and both time lists already hold
     * empty ArrayLists when they are appended to. The ?. calls follow the nullable types and skip
     * the add if a list is null.
     */
    init {
        goPreviousMenuMessage = ""
        goRootMenuMessage = ""
        mainMenuMessage = ""
        hintMessage = ""
        createDate = Date()
        updateDate = Date()
        resetMenuReplyTime = 1

        // Appends nineteen default package names, so a fresh config targets all of them until
        // edited.
        appTypes?.addAll(
            arrayOf(
                "com.instagram.android",
                "com.instagram.threadsapp",
                "com.facebook.orca",
                "com.facebook.mlite",
                "com.whatsapp",
                "com.whatsapp.w4b",
                "com.facebook.pages.app",
                "org.telegram.messenger",
                "org.thunderdog.challegram",
                "org.telegram.plus",
                "com.twitter.android",
                "org.thoughtcrime.securesms",
                "com.viber.voip",
                "jp.naver.line.android",
                "com.linkedin.android",
                "com.skype.raider",
                "com.google.android.talk",
                "com.turkcell.bip",
                "com.discord",
            )
        )

        // Seven start times in HH:mm form, one for each entry of days.
        dayStartTimes?.addAll(
            arrayOf("10:00", "10:00", "10:00", "10:00", "10:00", "10:00", "10:00")
        )

        // Matching end times, giving each day a default ten-hour window from 10:00 to 20:00.
        dayEndTimes?.addAll(
            arrayOf("20:00", "20:00", "20:00", "20:00", "20:00", "20:00", "20:00")
        )
    }
}
