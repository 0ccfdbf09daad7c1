/*
 * Maps rows of SELECT * results into model objects and runs parameterised statements for the query
 * blocks. queryList prepares a statement, binds its arguments, steps through every row and applies
 * a mapper, and queryLong and execute are built on it. Each mapper reads columns by name through
 * small typed readers, so a missing column throws. A NULL text column becomes null or an empty
 * string, depending on the reader. The mappers for BaseModel types fill the shared id and date
 * fields last through base.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.prilavex.allautoresponder.data.local.db.Converters
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.AugmentedSkuDetails
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import com.prilavex.allautoresponder.models.TagModel
import base.BaseModel

// Row mappers for the SELECT * queries, reading columns by name as Room's generated code does.

private fun SQLiteStatement.text(name: String): String? =
    getColumnIndexOrThrow(this, name).let { if (isNull(it)) null else getText(it) }

/**
 * A NULL column comes back as an empty string, so string fields filled through str are never null.
 */
private fun SQLiteStatement.str(name: String): String = text(name) ?: ""

/**
 * getColumnIndexOrThrow throws when the statement has no column of that name.
 */
private fun SQLiteStatement.long(name: String): Long = getLong(getColumnIndexOrThrow(this, name))

/**
 * toInt keeps the low 32 bits, so a stored 4294967297 reads as 1.
 */
private fun SQLiteStatement.int(name: String): Int = long(name).toInt()

/**
 * Any non-zero value counts as true: 1 and 2 both read true, and only 0 reads false.
 */
private fun SQLiteStatement.bool(name: String): Boolean = long(name) != 0L

/**
 * The converter's List result is cast to ArrayList<String> without a check, and the model receives
 * it as that type.
 */
@Suppress("UNCHECKED_CAST")
private fun SQLiteStatement.list(name: String): ArrayList<String> =
    Converters.stringToList(text(name)) as ArrayList<String>

/**
 * Fills the fields that every BaseModel mapper shares: the numeric id, and both dates parsed
 * through the given Converters.
 */
private fun SQLiteStatement.base(model: BaseModel, c: Converters) {
    model.id = long("id")
    model.createDate = c.parseDate(text("createDate"))
    model.updateDate = c.parseDate(text("updateDate"))
}

/** Prepares [sql], binds [args] in order (null, Long, Boolean or text) and maps every row. */
internal fun <T> SQLiteConnection.queryList(sql: String, vararg args: Any?, row: SQLiteStatement.() -> T): ArrayList<T> {
    // The statement is closed in finally, so it is released even when binding, stepping or the row
    // mapper throws.
    val stmt = prepare(sql)
    try {
        // Parameters are 1-based, hence i + 1. An Int is widened to a Long, and any other non-null
        // type is bound as its toString text, so a Double 1.5 becomes "1.5".
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> stmt.bindNull(i + 1)
                is Long -> stmt.bindLong(i + 1, arg)
                is Int -> stmt.bindLong(i + 1, arg.toLong())
                is Boolean -> stmt.bindLong(i + 1, if (arg) 1 else 0)
                else -> stmt.bindText(i + 1, arg.toString())
            }
        }
        val result = ArrayList<T>()
        // Each step advances one row, and the mapper reads the current one. No rows give an empty
        // list.
        while (stmt.step()) result.add(stmt.row())
        return result
    } finally {
        stmt.close()
    }
}

/** A single-value query such as count(*); 0 when no row comes back. */
internal fun SQLiteConnection.queryLong(sql: String, vararg args: Any?): Long =
    queryList(sql, *args) { getLong(0) }.firstOrNull() ?: 0L

/** Runs a statement that returns no rows. */
internal fun SQLiteConnection.execute(sql: String, vararg args: Any?) {
    // Stepping until done runs the statement. The empty mapper yields a list of Unit, which is
    // thrown away.
    queryList(sql, *args) { }
}

internal fun SQLiteStatement.toMessageRule(c: Converters) = MessageRuleModel().also {
    // Columns are read by their stored names, which must match the replyrule table exactly, since
    // getColumnIndexOrThrow rejects any other name.
    it.appList = list("appList")
    it.isActive = bool("isActive")
    it.receivedMessagePatterns = list("receivedMessagePatterns")
    it.replyOption = int("replyOption")
    it.similarityThreshhold = int("similarityThreshhold")
    it.replyMessages = list("replyMessages")
    it.textStyle = int("textStyle")
    it.replyType = int("replyType")
    it.minDelayInSecond = int("minDelayInSecond")
    it.delayInSecond = int("delayInSecond")
    it.replyTo = int("replyTo")
    it.specificContactsOrGroupsCompareType = int("specificContactsOrGroupsCompareType")
    it.specificContactsOrGroups = str("specificContactsOrGroups")
    it.ignoreContactsOrGroupsCompareType = int("ignoreContactsOrGroupsCompareType")
    it.ignoreContactsOrGroups = str("ignoreContactsOrGroups")
    it.isSpecificTime = bool("isSpecificTime")
    // days goes through the Boolean-array converter rather than through list.
    it.days = Converters.stringToBooleanArray(text("days"))
    it.dayStartTime = list("dayStartTime")
    it.dayEndTime = list("dayEndTime")
    it.repeatReply = int("repeatReply")
    it.imagePath = str("imagePath")
    it.isDfEnable = bool("isDfEnable")
    it.isDfWithTitle = bool("isDfWithTitle")
    it.dfLanguage = str("dfLanguage")
    it.dfCredential = str("dfCredential")
    it.isWebServerEnable = bool("isWebServerEnable")
    it.isReplyOnly = bool("isReplyOnly")
    it.onScreenOff = bool("onScreenOff")
    it.onCharging = bool("onCharging")
    it.onSilent = bool("onSilent")
    it.onVibrate = bool("onVibrate")
    it.onRinging = bool("onRinging")
    it.onDoNotDisturb = bool("onDoNotDisturb")
    it.webServerUrl = str("webServerUrl")
    it.webServerHeaderKey = list("webServerHeaderKey")
    it.webServerHeaderValue = list("webServerHeaderValue")
    it.pauseRuleType = int("pauseRuleType")
    it.pauseRuleTime = int("pauseRuleTime")
    it.maxReply = int("maxReply")
    it.position = int("position")
    it.isGptEnable = bool("isGptEnable")
    it.gptApiKey = str("gptApiKey")
    it.gptModel = str("gptModel")
    it.gptTemperature = str("gptTemperature")
    it.gptTopP = str("gptTopP")
    it.gptN = str("gptN")
    it.gptStop = str("gptStop")
    it.gptMaxTokens = str("gptMaxTokens")
    it.gptPresencePenalty = str("gptPresencePenalty")
    it.gptFrequencyPenalty = str("gptFrequencyPenalty")
    it.gptErrorReply = str("gptErrorReply")
    it.isGeminiEnable = bool("isGeminiEnable")
    it.geminiApiKey = str("geminiApiKey")
    it.geminiModel = str("geminiModel")
    it.geminiMaxTokens = str("geminiMaxTokens")
    it.geminiTemperature = str("geminiTemperature")
    it.geminiTopP = str("geminiTopP")
    it.geminiTopK = str("geminiTopK")
    it.geminiErrorReply = str("geminiErrorReply")
    it.geminiPolicyViolationReply = str("geminiPolicyViolationReply")
    it.prompt = str("prompt")
    it.isSpreadsheetEnable = bool("isSpreadsheetEnable")
    it.spreadsheetId = str("spreadsheetId")
    // base runs last and sets id, createDate and updateDate.
    base(it, c)
}

internal fun SQLiteStatement.toReceiveMessage(c: Converters) = ReceiveMessageModel().also {
    it.packageName = str("packageName")
    it.converName = str("converName")
    it.groupName = str("groupName")
    it.isFromGroup = bool("isFromGroup")
    it.messageType = int("messageType")
    it.messageText = str("messageText")
    // time is read as a raw Long, unlike the parsed createDate and updateDate.
    it.time = long("time")
    base(it, c)
}

internal fun SQLiteStatement.toReplyMessage(c: Converters) = ReplyMessageModel().also {
    it.rmid = long("rmid")
    it.mrid = long("mrid")
    it.replymessageText = str("replymessageText")
    it.isFromGroup = bool("isFromGroup")
    base(it, c)
}

internal fun SQLiteStatement.toActiveSpreadSheet(c: Converters) = ActiveSpreadSheetModel().also {
    it.spreadsheetId = str("spreadsheetId")
    it.spreadsheetTitle = str("spreadsheetTitle")
    // lastSyncAt is parsed with the same Converters as the dates that base sets.
    it.lastSyncAt = c.parseDate(text("lastSyncAt"))
    base(it, c)
}

internal fun SQLiteStatement.toSpreadSheetMessage(c: Converters) = SpreadSheetMessageModel().also {
    // These four use text, not str, so a NULL column stays null in the model.
    it.rowId = text("rowId")
    it.spreadsheetId = text("spreadsheetId")
    it.receiveMessage = text("receiveMessage")
    it.replyMessage = text("replyMessage")
    base(it, c)
}

internal fun SQLiteStatement.toTag(c: Converters) = TagModel().also {
    it.tagTitle = str("tagTitle")
    it.message = str("message")
    it.isActive = bool("isActive")
    base(it, c)
}

internal fun SQLiteStatement.toMenuReply(c: Converters) = MenuReplyModel().also {
    // The text id column lands in replyId, and both dates are parsed here directly rather than
    // through base.
    it.replyId = str("id")
    it.rootId = str("rootId")
    it.parentId = str("parentId")
    it.title = str("title")
    it.message = str("message")
    // position is kept as a Long here, while toMessageRule narrows its position to Int.
    it.position = long("position")
    it.isActive = bool("isActive")
    it.createDate = c.parseDate(text("createDate"))
    it.updateDate = c.parseDate(text("updateDate"))
}

internal fun SQLiteStatement.toMenuReplyMessage(c: Converters) = MenuReplyMessageModel().also {
    // The converName column fills conversationName.
    it.messageId = str("id")
    it.menuId = str("menuId")
    it.parentId = str("parentId")
    it.rootId = str("rootId")
    it.packageName = str("packageName")
    it.conversationName = str("converName")
    it.groupName = str("groupName")
    it.isFromGroup = bool("isFromGroup")
    it.createDate = c.parseDate(text("createDate"))
    it.updateDate = c.parseDate(text("updateDate"))
}

@Suppress("UNCHECKED_CAST")
internal fun SQLiteStatement.toMenuConfig(c: Converters) = MenuConfigModel().also {
    // Several column names differ from the properties: appType fills appTypes, isMainMenuMessage
    // fills isMainMenuMessageEnabled, and isHintMessage fills isHintMessageEnabled.
    it.configId = str("id")
    it.appTypes = list("appType")
    it.textStyle = int("textStyle")
    it.minDelayInSecond = int("minDelayInSecond")
    it.delayInSecond = int("delayInSecond")
    it.replyTo = int("replyTo")
    it.specificContactsOrGroupsCompareType = int("specificContactsOrGroupsCompareType")
    it.specificContactsOrGroups = str("specificContactsOrGroups")
    it.ignoreContactsOrGroupsCompareType = int("ignoreContactsOrGroupsCompareType")
    it.ignoreContactsOrGroups = str("ignoreContactsOrGroups")
    it.isSpecificTime = bool("isSpecificTime")
    // The converter's array is cast to Array<Boolean?> without a check, hence the suppression
    // above.
    it.days = Converters.stringToBooleanArray(text("days")) as Array<Boolean?>
    it.dayStartTimes = list("dayStartTime")
    it.dayEndTimes = list("dayEndTime")
    it.goPreviousMenuMessage = str("goPreviousMenuMessage")
    it.isGoToPreviousMenuMessage = bool("isGoToPreviousMenuMessage")
    it.goRootMenuMessage = str("goRootMenuMessage")
    it.isGoToRootMenuMessage = bool("isGoToRootMenuMessage")
    it.mainMenuMessage = str("mainMenuMessage")
    it.isMainMenuMessageEnabled = bool("isMainMenuMessage")
    it.hintMessage = str("hintMessage")
    it.isHintMessageEnabled = bool("isHintMessage")
    it.createDate = c.parseDate(text("createDate"))
    it.updateDate = c.parseDate(text("updateDate"))
    it.pauseMenuType = int("pauseMenuType")
    it.pauseMenuTime = int("pauseMenuTime")
    it.isResetMenuReply = bool("isResetMenuReply")
    it.resetMenuReplyTime = int("resetMenuReplyTime")
}

/**
 * Arguments are positional, in the order canPurchase, sku, type, price, title, description,
 * originalJson. Only sku turns a NULL into an empty string, and no dates or converters are read.
 */
internal fun SQLiteStatement.toAugmentedSkuDetails() = AugmentedSkuDetails(
    bool("canPurchase"), str("sku"), text("type"), text("price"), text("title"),
    text("description"), text("originalJson"),
)
