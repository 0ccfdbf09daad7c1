/*
 * Declares the data operations on the app's tables: reply rules, tags, received and reply
 * messages, menu configuration, menu entries and stored menu positions, welcome records,
 * spreadsheets and their rows, and purchase products. The one-shot reads and writes are suspend
 * functions, so they can only be called from a coroutine. The observe methods are plain functions
 * that return a LiveData or Flow for callers to subscribe to. Several streams and two write
 * parameters use star projection, so the compiler does not check their element type and readers
 * must cast the values they get.
 */
package app.autoreply.dao

import androidx.lifecycle.LiveData
import com.prilavex.allautoresponder.models.*
import kotlinx.coroutines.flow.Flow

/** The app's only way into its database; AutoReplyDaoImpl runs it, DelegatingRepository forwards it. */
interface AutoReplyDao {
    suspend fun deleteActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel)

    suspend fun deleteAllMenuConfigs()

    suspend fun deleteAllMenuReplyMessages()

    suspend fun deleteAllReceiveMessages()

    suspend fun deleteAllReplyMessages()

    /** Deletes menu entry [menuId] and every entry under it. */
    suspend fun deleteMenuReply(menuId: String)

    suspend fun deleteMessageRule(messageRule: MessageRuleModel)

    /** Deletes the rules linked to spreadsheet [spreadsheetId]. */
    suspend fun deleteReplyRulesBySpreadsheetId(spreadsheetId: String)

    /**
     * Takes an ArrayList, as do insertReplyRules, insertTags and insertMenuReplies, so the
     * read-only List from getAllReplyRules or getReplyRules must be copied first, for example with
     * ArrayList(rules).
     */
    suspend fun deleteReplyRules(replyRules: ArrayList<MessageRuleModel>)

    /** Deletes the rows of the spreadsheets [spreadsheetIds]. */
    suspend fun deleteSpreadSheetMessages(spreadsheetIds: List<*>)

    /** Deletes the rows of spreadsheet [spreadsheetId]. */
    suspend fun deleteSpreadSheetMessagesByKey(spreadsheetId: String)

    suspend fun deleteTag(tag: TagModel)

    /** Messages from conversation [converName] of app [packageName] with text [messageText] at or after time [time]. */
    suspend fun findReceiveMessagesSince(time: Long, converName: String, packageName: String, messageText: String) : List<ReceiveMessageModel>

    /** The message from conversation [converName] with text [messageText] of app [packageName] at time [time], or null. */
    suspend fun findReceiveMessageAt(time: Long, converName: String, messageText: String, packageName: String) : ReceiveMessageModel?

    /** Count of replies by rule [ruleId] to conversation [converName] with createDate in [from, to]. */
    suspend fun countRuleRepliesBetween(ruleId: Long, from: String, to: String, converName: String) : Long

    /** Count of welcome records of rule [ruleId] for app [packageName] and conversation [converName]. */
    suspend fun countWelcomeMessages(ruleId: Long, packageName: String, converName: String) : Long

    /** The spreadsheet [spreadsheetId], or null. */
    suspend fun getActiveSpreadSheetByKey(spreadsheetId: String) : ActiveSpreadSheetModel?

    suspend fun getAllActiveSpreadSheets() : List<ActiveSpreadSheetModel>

    /** The menu configuration, or null. */
    suspend fun getMenuConfig() : MenuConfigModel?

    /** Every menu entry. */
    suspend fun getAllMenuReplies() : List<MenuReplyModel>

    /** Every rule, by position. */
    suspend fun getAllReplyRules() : List<MessageRuleModel>

    suspend fun getAllSpreadSheetMessages() : List<SpreadSheetMessageModel>

    suspend fun getAllTags() : List<TagModel>

    /** The active top-level menu entries. */
    suspend fun getMenuReplies() : List<MenuReplyModel>

    /** Count of the children of menu entry [menuId]. */
    suspend fun countMenuReplyChildren(menuId: String) : Long

    /** The menu entry [menuId], or null. */
    suspend fun getMenuReplyByKey(menuId: String) : MenuReplyModel?

    /** The active children of menu entry [menuId]. */
    suspend fun getMenuReplyChildren(menuId: String) : List<MenuReplyModel>

    /** The latest menu position of conversation [converName] in app [packageName], or null. */
    suspend fun getMenuReplyMessage(converName: String, packageName: String) : MenuReplyMessageModel?

    /** The 10 latest messages with their replies, of the chats whose isFromGroup is [isFromGroup]. */
    suspend fun getLatestReports(isFromGroup: Int) : List<ReportModel>

    /** Every message with its reply, of the chats whose isFromGroup is [isFromGroup]. */
    suspend fun getReports(isFromGroup: Int) : List<ReportModel>

    /** Count of received group messages of app [packageName]; null: of every app. */
    suspend fun countGroupReceiveMessages(packageName: String?) : Long

    /** Count of messages with text [messageText] received from conversation [converName]. */
    suspend fun countReceiveMessagesWithText(messageText: String, converName: String) : Long

    /** Count of received individual messages of app [packageName]; null: of every app. */
    suspend fun countIndividualReceiveMessages(packageName: String?) : Long

    /** As getReportsBetween, the 10 latest. */
    suspend fun getLatestReportsBetween(isFromGroup: Int, from: String, to: String) : List<ReportModel>

    /** Count of messages received from conversation [converName]. */
    suspend fun countReceiveMessagesFrom(converName: String) : Long

    /** Per-conversation counts of app [packageName] (individual chats); null: every app. */
    suspend fun getIndividualMessageCounts(packageName: String?) : List<IndividualMessagesModel>

    /** Per-group counts of app [packageName]; null: every app. */
    suspend fun getGroupMessageCounts(packageName: String?) : List<GroupMessagesModel>

    /** Count of received messages of app [packageName]; null: of every app. */
    suspend fun countReceiveMessages(packageName: String?) : Long

    /** Messages with replies, isFromGroup [isFromGroup], createDate in [from, to]. */
    suspend fun getReportsBetween(isFromGroup: Int, from: String, to: String) : List<ReportModel>

    /** A page of messages with replies whose text contains [text]. */
    suspend fun getReceiveMessagesPage(text: String, limit: Int, offset: Int) : List<ReportModel>

    /** The messages from conversation [converName] since time [since] with their replies. */
    suspend fun getReceivedReplies(converName: String, since: Long) : List<ReceivedReplyMessageModel>

    /** Count of replies sent by rule [ruleId]. */
    suspend fun countRuleReplies(ruleId: Long) : Long

    /** Count of replies to groups of app [packageName]; null: every app. */
    suspend fun countGroupReplyMessages(packageName: String?) : Long

    /** Count of replies to individual chats of app [packageName]; null: every app. */
    suspend fun countIndividualReplyMessages(packageName: String?) : Long

    /** Count of all replies of app [packageName]; null: every app. */
    suspend fun countReplyMessages(packageName: String?) : Long

    /** The rule linked to spreadsheet [spreadsheetId], or null. */
    suspend fun getReplyRuleBySpreadsheetId(spreadsheetId: String) : MessageRuleModel?

    /** The active rules, by position. */
    suspend fun getReplyRules() : List<MessageRuleModel>

    /** The active rules for app [quotedPackage], given in double quotes. */
    suspend fun getReplyRulesByApp(quotedPackage: String) : List<MessageRuleModel>

    /** The rows of spreadsheet [spreadsheetId]. */
    suspend fun getSpreadSheetMessagesByKey(spreadsheetId: String) : List<SpreadSheetMessageModel>

    /** The tag titled [name], or null. */
    suspend fun getTagByName(name: String) : TagModel?

    suspend fun insertActiveSpreadSheetModel(activeSpreadSheet: ActiveSpreadSheetModel) : Long

    suspend fun insertIapProduct(skuDetail: IapProductModel)

    suspend fun insertMenuConfig(menuConfig: MenuConfigModel) : Long

    suspend fun insertMenuReplies(menuReplies: ArrayList<MenuReplyModel>) : Unit

    suspend fun insertMenuReply(menuReply: MenuReplyModel)

    suspend fun insertMenuReplyMessage(replyMessage: MenuReplyMessageModel) : Long

    suspend fun insertMessageRule(messageRule: MessageRuleModel) : Long

    suspend fun insertReceiveMessage(receiveMessage: ReceiveMessageModel) : Long

    suspend fun insertReplyMessage(replyMessage: ReplyMessageModel)

    suspend fun insertReplyRules(replyRules: ArrayList<MessageRuleModel>)

    /**
     * Star-projected, so any ArrayList compiles here; AuthRepository passes
     * SpreadSheetMessageModel rows carrying the ids it kept from the stored rows.
     */
    suspend fun insertSpreadSheetMessages(messages: ArrayList<*>) : Unit

    suspend fun insertTag(tag: TagModel) : Long

    suspend fun insertTags(tags: ArrayList<TagModel>)

    suspend fun insertWelcomeMessage(welcomeMessage: WelcomeMessageModel) : Long

    /**
     * This and the other LiveData streams are star-projected, so an observer receives untyped
     * values and must cast them to the list it expects.
     */
    fun observeActiveSpreadSheets() : LiveData<*>

    /** The top-level menu entries, again on every change. */
    fun observeAllMenuReplies() : Flow<*>

    fun observeAugmentedSkuDetails() : LiveData<*>

    /** The children of menu entry [menuId], again on every change. */
    fun observeMenuReplies(menuId: String) : Flow<*>

    /** Menu entry [menuId] (or null), again on every change. */
    fun observeMenuReply(menuId: String) : Flow<*>

    /** The stored menu positions of group chats ([isFromGroup]) or individual chats. */
    fun observeMenuReplyMessages(isFromGroup: Boolean) : Flow<*>

    fun observeReceiveMessages() : LiveData<*>

    fun observeReplyMessages() : LiveData<*>

    fun observeReplyRules() : LiveData<*>

    fun observeTags() : LiveData<*>

    /** A page of one chat's messages containing [text]: [chatName] is the conversation (or group when [isGroup]), [packageName] the app. */
    suspend fun searchReceiveMessages(chatName: String, isGroup: Boolean, packageName: String, text: String, limit: Int, offset: Int) : List<ReportModel>

    suspend fun updateActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel)

    suspend fun updateMenuConfig(menuConfig: MenuConfigModel)

    suspend fun updateMessageRule(messageRule: MessageRuleModel)

    /** Deletes the rows of spreadsheet [spreadsheetId] after row [rowId]. */
    suspend fun deleteSpreadSheetMessagesAfterRow(rowId: Int, spreadsheetId: String)

    suspend fun updateTag(tag: TagModel)
}
