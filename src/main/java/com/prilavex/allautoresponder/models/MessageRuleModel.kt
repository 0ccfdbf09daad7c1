package com.prilavex.allautoresponder.models

import androidx.room.Entity
import androidx.room.Ignore
import base.BaseModel

/** A reply rule (table replyrule). Lists and the day flags are stored as JSON by Converters. */
@Entity(tableName = "replyrule")
class MessageRuleModel : BaseModel() {
    var appList: ArrayList<String> = ArrayList()
    var isActive: Boolean = true
    var receivedMessagePatterns: ArrayList<String> = ArrayList()
    var replyOption: Int = 0
    var similarityThreshhold: Int = 0
    var replyMessages: ArrayList<String> = ArrayList()
    var textStyle: Int = -1
    var replyType: Int = 0
    var minDelayInSecond: Int = 0
    var delayInSecond: Int = 0
    var replyTo: Int = 0
    var specificContactsOrGroupsCompareType: Int = 0
    var specificContactsOrGroups: String = ""
    var ignoreContactsOrGroupsCompareType: Int = 0
    var ignoreContactsOrGroups: String = ""
    var isSpecificTime: Boolean = false
    var days: Array<Boolean> = arrayOf(false, false, false, false, false, false, false)
    var dayStartTime: ArrayList<String> = arrayListOf("10:00", "10:00", "10:00", "10:00", "10:00", "10:00", "10:00")
    var dayEndTime: ArrayList<String> = arrayListOf("20:00", "20:00", "20:00", "20:00", "20:00", "20:00", "20:00")
    var repeatReply: Int = 0
    var imagePath: String = ""
    var isDfEnable: Boolean = false
    var isDfWithTitle: Boolean = false
    var dfLanguage: String = ""
    var dfCredential: String = ""
    var isWebServerEnable: Boolean = false
    var isReplyOnly: Boolean = false
    var onScreenOff: Boolean = false
    var onCharging: Boolean = false
    var onSilent: Boolean = false
    var onVibrate: Boolean = false
    var onRinging: Boolean = false
    var onDoNotDisturb: Boolean = false
    var webServerUrl: String = ""
    var webServerHeaderKey: ArrayList<String> = ArrayList()
    var webServerHeaderValue: ArrayList<String> = ArrayList()
    var pauseRuleType: Int = 0
    var pauseRuleTime: Int = 0
    var maxReply: Int = 0
    var position: Int = 0
    var isGptEnable: Boolean = false
    var gptApiKey: String = ""
    var gptModel: String = ""
    var gptTemperature: String = ""
    var gptTopP: String = ""
    var gptN: String = ""
    var gptStop: String = ""
    var gptMaxTokens: String = ""
    var gptPresencePenalty: String = ""
    var gptFrequencyPenalty: String = ""
    var gptErrorReply: String = ""
    var isGeminiEnable: Boolean = false
    var geminiApiKey: String = ""
    var geminiModel: String = ""
    var geminiMaxTokens: String = ""
    var geminiTemperature: String = ""
    var geminiTopP: String = ""
    var geminiTopK: String = ""
    var geminiErrorReply: String = ""
    var geminiPolicyViolationReply: String = ""
    var prompt: String = ""
    var isSpreadsheetEnable: Boolean = false
    var spreadsheetId: String = ""

    // Form choices with no column: kept while the rule is edited, not stored.
    @Ignore var caseSensitive: Boolean = false
    @Ignore var stopOnKeyword: Boolean = false
}
