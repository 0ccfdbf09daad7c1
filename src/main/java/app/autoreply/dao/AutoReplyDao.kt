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

    /** Deletes menu entry [key] and every entry under it. */
    suspend fun deleteMenuReply(key: String)

    suspend fun deleteMessageRule(messageRule: MessageRuleModel)

    /** Deletes the rules linked to spreadsheet [title]. */
    suspend fun deleteReplyRuleByTitle(title: String)

    suspend fun deleteReplyRules(replyRules: ArrayList<MessageRuleModel>)

    /** Deletes the rows of the spreadsheets [spreadsheetIds]. */
    suspend fun deleteSpreadSheetMessages(spreadsheetIds: List<*>)

    /** Deletes the rows of spreadsheet [key]. */
    suspend fun deleteSpreadSheetMessagesByKey(key: String)

    suspend fun deleteTag(tag: TagModel)

    /** Messages from conversation [first] of app [second] with text [third] at or after time [id]. */
    suspend fun findReceiveMessage(id: Long, first: String, second: String, third: String) : List<ReceiveMessageModel>

    /** The message from conversation [first] with text [second] of app [third] at time [id], or null. */
    suspend fun findReceiveMessages(id: Long, first: String, second: String, third: String) : ReceiveMessageModel?

    /** Count of replies by rule [id] to conversation [third] with createDate in [first, second]. */
    suspend fun findReplyMessage(id: Long, first: String, second: String, third: String) : Long

    /** Count of welcome records of rule [id] for app [first] and conversation [second]. */
    suspend fun findWelcomeMessage(id: Long, first: String, second: String) : Long

    /** The spreadsheet [key], or null. */
    suspend fun getActiveSpreadSheetByKey(key: String) : ActiveSpreadSheetModel?

    suspend fun getAllActiveSpreadSheets() : List<ActiveSpreadSheetModel>

    /** The menu configuration, or null. */
    suspend fun getAllMenuConfigs() : MenuConfigModel?

    /** Every menu entry. */
    suspend fun getAllMenuReplies() : List<MenuReplyModel>

    /** Every rule, by position. */
    suspend fun getAllReplyRules() : List<MessageRuleModel>

    suspend fun getAllSpreadSheetMessages() : List<SpreadSheetMessageModel>

    suspend fun getAllTags() : List<TagModel>

    /** The active top-level menu entries. */
    suspend fun getMenuReplies() : List<MenuReplyModel>

    /** Count of the children of menu entry [keyword]. */
    suspend fun getMenuRepliesByKeyword(keyword: String) : Long

    /** The menu entry [key], or null. */
    suspend fun getMenuReplyByKey(key: String) : MenuReplyModel?

    /** The active children of menu entry [title]. */
    suspend fun getMenuReplyByTitle(title: String) : List<MenuReplyModel>

    /** The latest menu position of conversation [first] in app [second], or null. */
    suspend fun getMenuReplyMessage(first: String, second: String) : MenuReplyMessageModel?

    /** The 10 latest messages with their replies; [id] is the isFromGroup flag. */
    suspend fun getReceiveMessageById(id: Int) : List<ReportModel>

    /** Every message with its reply; [index] is the isFromGroup flag. */
    suspend fun getReceiveMessageByIndex(index: Int) : List<ReportModel>

    /** Count of received group messages of app [text]; null: of every app. */
    suspend fun getReceiveMessageByText(text: String?) : Long

    /** Count of messages with text [key] received from conversation [value]. */
    suspend fun getReceiveMessageByTexts(key: String, value: String) : Long

    /** Count of received individual messages of app [title]; null: of every app. */
    suspend fun getReceiveMessageByTitle(title: String?) : Long

    /** As getReceiveMessagesByType, the 10 latest. */
    suspend fun getReceiveMessageByType(type: Int, first: String, second: String) : List<ReportModel>

    /** Count of messages received from conversation [keyword]. */
    suspend fun getReceiveMessagesByKeyword(keyword: String) : Long

    /** Per-conversation counts of app [menu] (individual chats); null: every app. */
    suspend fun getReceiveMessagesByMenu(menu: String?) : List<IndividualMessagesModel>

    /** Per-group counts of app [rule]; null: every app. */
    suspend fun getReceiveMessagesByRule(rule: String?) : List<GroupMessagesModel>

    /** Count of received messages of app [text]; null: of every app. */
    suspend fun getReceiveMessagesByText(text: String?) : Long

    /** Messages with replies, isFromGroup [type], createDate in [first, second]. */
    suspend fun getReceiveMessagesByType(type: Int, first: String, second: String) : List<ReportModel>

    /** A page of messages with replies whose text contains [key]. */
    suspend fun getReceiveMessagesPage(key: String, limit: Int, offset: Int) : List<ReportModel>

    /** The messages from conversation [key] since time [value] with their replies. */
    suspend fun getReceivedReplies(key: String, value: Long) : List<ReceivedReplyMessageModel>

    /** Count of replies sent by rule [id]. */
    suspend fun getReplyMessageById(id: Long) : Long

    /** Count of replies to groups of app [menu]; null: every app. */
    suspend fun getReplyMessagesByMenu(menu: String?) : Long

    /** Count of replies to individual chats of app [text]; null: every app. */
    suspend fun getReplyMessagesByText(text: String?) : Long

    /** Count of all replies of app [title]; null: every app. */
    suspend fun getReplyMessagesByTitle(title: String?) : Long

    /** The rule linked to spreadsheet [title], or null. */
    suspend fun getReplyRuleByTitle(title: String) : MessageRuleModel?

    /** The active rules, by position. */
    suspend fun getReplyRules() : List<MessageRuleModel>

    /** The active rules for app [title], given in double quotes. */
    suspend fun getReplyRulesByTitle(title: String) : List<MessageRuleModel>

    /** The rows of spreadsheet [key]. */
    suspend fun getSpreadSheetMessagesByKey(key: String) : List<SpreadSheetMessageModel>

    /** The tag titled [name], or null. */
    suspend fun getTagsByName(name: String) : TagModel?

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

    suspend fun insertSpreadSheetMessages(messages: ArrayList<*>) : Unit

    suspend fun insertTag(tag: TagModel) : Long

    suspend fun insertTags(tags: ArrayList<TagModel>)

    suspend fun insertWelcomeMessage(welcomeMessage: WelcomeMessageModel) : Long

    fun observeActiveSpreadSheets() : LiveData<*>

    /** The top-level menu entries, again on every change. */
    fun observeAllMenuReplies() : Flow<*>

    fun observeAugmentedSkuDetails() : LiveData<*>

    /** The children of menu entry [menuId], again on every change. */
    fun observeMenuReplies(menuId: String) : Flow<*>

    /** Menu entry [key] (or null), again on every change. */
    fun observeMenuReply(key: String) : Flow<*>

    /** The stored menu positions of group chats ([enabled]) or individual chats. */
    fun observeMenuReplyMessages(enabled: Boolean) : Flow<*>

    fun observeReceiveMessages() : LiveData<*>

    fun observeReplyMessages() : LiveData<*>

    fun observeReplyRules() : LiveData<*>

    fun observeTags() : LiveData<*>

    /** A page of one chat's messages containing [secondFilter]: [query] is the conversation (or group when [variant]), [filter] the app. */
    suspend fun searchReceiveMessages(query: String, variant: Boolean, filter: String, secondFilter: String, limit: Int, offset: Int) : List<ReportModel>

    suspend fun updateActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel)

    suspend fun updateMenuConfig(menuConfig: MenuConfigModel)

    suspend fun updateMessageRule(messageRule: MessageRuleModel)

    /** Deletes the rows of spreadsheet [key] after row [value]. */
    suspend fun updateSpreadSheetMessages(value: Int, key: String)

    suspend fun updateTag(tag: TagModel)
}
