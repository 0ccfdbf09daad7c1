/*
 * Routes data calls for the menu, reply-rule, message, tag, config, product and spreadsheet tables
 * through Room. Each method picks the sub-dao that owns the table and builds a small block object,
 * often tagged with an int that tells apart the calls sharing that block class. It then hands the
 * block to performSuspending through perform. One-shot suspend methods return the block's result.
 * Observe methods instead return a Flow from createFlow or a LiveData from the invalidation
 * tracker, and both re-run the block when the named table changes. The only shared state is the
 * set of sub-dao references fixed at construction, and insertIapProduct is the one method that
 * opens an explicit transaction around its call.
 */
package app.autoreply.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.room.withTransaction
import androidx.sqlite.SQLiteConnection
import app.database.ActiveSpreadSheetDao_Impl
import app.database.DaoCallTask
import app.database.GroupReportDateRangeQuery
import app.database.GroupReportQuery
import app.database.IapProductDao_Impl
import app.database.MenuConfigDao_Impl
import app.database.MenuConfigQuery
import app.database.MenuConfigUpdateAction
import app.database.MenuReplyDao_Impl
import app.database.MenuReplyMessageDao_Impl
import app.database.MenuReplyNameBlock
import app.database.MenuReplyQueryBlock
import app.database.MessageRuleBlock
import app.database.MessageSearchQuery
import app.database.MessageTextSearchQuery
import app.database.NullableTitleBlock
import app.database.ReceiveMessageDao_Impl
import app.database.ReceiveMessageLookupQuery
import app.database.ReceivedRepliesQuery
import app.database.ReplyMessageDao_Impl
import app.database.ReplyMessageLookupQuery
import app.database.ReplyRuleBlock
import app.database.ReplyRuleDao_Impl
import app.database.ReplyRuleIdBlock
import app.database.ReplyRuleListBlock
import app.database.ReplyRuleNameBlock
import app.database.SpreadSheetMessageDao_Impl
import app.database.SpreadSheetLoader
import app.database.SpreadsheetMessageDeleter
import app.database.TagDao_Impl
import app.database.TagListQuery
import app.database.TagWriteTask
import app.database.WelcomeCountQuery
import app.database.WelcomeMessageDao_Impl
import app.replies.DatabaseQueryFunction
import app.replies.TwoStringDaoBlock
import app.replies.ConstantDaoBlock
import app.replies.DaoBlock
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.GroupMessagesModel
import com.prilavex.allautoresponder.models.IndividualMessagesModel
import com.prilavex.allautoresponder.models.IapProductModel
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReceivedReplyMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.ReportModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.models.WelcomeMessageModel
import kotlinx.coroutines.flow.Flow

/**
 * Wraps the sub-daos taken once from the database at construction. Each call runs its block
 * against the owning dao's db through [perform]. Reads pass (true, false) and writes pass (false,
 * true); a new method should follow the same pattern for its kind.
 */
class AutoReplyDaoImpl(database: AutoReplyDb) : AutoReplyDao {
    /**
     * All eleven references are fetched once when the object is built and never reassigned. Every
     * method takes its target database from the matching reference's db, so the right sub-dao must
     * be chosen even when the block itself carries no dao.
     */
    val iapDao: IapProductDao_Impl = database.iapDao()
    val replyRuleDao: ReplyRuleDao_Impl = database.replyRuleDao()
    val receiveMessageDao: ReceiveMessageDao_Impl = database.receiveMessageDao()
    val replyMessageDao: ReplyMessageDao_Impl = database.replyMessageDao()
    val tagDao: TagDao_Impl = database.tagDao()
    val welcomeMessageDao: WelcomeMessageDao_Impl = database.welcomeMessageDao()
    val menuReplyDao: MenuReplyDao_Impl = database.menuReplyDao()
    val menuReplyMessageDao: MenuReplyMessageDao_Impl = database.menuReplyMessageDao()
    val menuConfigDao: MenuConfigDao_Impl = database.menuConfigDao()
    val activeSpreadSheetDao: ActiveSpreadSheetDao_Impl = database.activeSpreadSheetDao()
    val spreadSheetMessageDao: SpreadSheetMessageDao_Impl = database.spreadSheetMessageDao()

    /**
     * This is kind 1 of MenuReplyQueryBlock. getMenuReplies uses kind 0 and observeAllMenuReplies
     * uses kind 2, so these three calls differ only by this int.
     */
    override suspend fun getAllMenuReplies(): List<MenuReplyModel> =
        perform(menuReplyDao.db, MenuReplyQueryBlock(menuReplyDao, 1), true, false)

    /** The Flows are Room's: they query again whenever the table changes. */
    override fun observeMenuReply(menuId: String): Flow<*> {
        // The false argument runs the query outside a transaction, and only writes to menureply
        // wake this Flow. MenuReplyNameBlock kind 1 is used here, while getMenuReplyByKey,
        // getMenuReplyChildren and observeMenuReplies pass the same menuId with kinds 0, 2 and 3.
        return createFlow(menuReplyDao.db, false, arrayOf("menureply"), MenuReplyNameBlock(menuReplyDao, menuId, 1))
    }

    /**
     * Each DaoBlock int between 2 and 18 is used at most once in this class. The other two
     * arguments vary in shape: a dao and a value here, two strings in
     * countReceiveMessagesWithText, and SQL text plus ids in deleteSpreadSheetMessages.
     */
    override suspend fun getTagByName(name: String): TagModel? =
        perform(tagDao.db, DaoBlock(14, tagDao, name), true, false)

    /**
     * A null package name takes a separate block with no argument rather than binding null into the
     * query. The other nullable getters in this class follow the same split.
     */
    override suspend fun countReceiveMessages(packageName: String?): Long =
        if (packageName != null) {
            // DatabaseQueryFunction carries only the string and a kind, with no dao, so the
            // sub-dao chosen on this line decides which database runs it. Its kinds in this class
            // run from 2 to 14, each used once.
            perform(receiveMessageDao.db, DatabaseQueryFunction(packageName, 6), true, false)
        } else {
            // ConstantDaoBlock takes no argument, and its kinds 19 to 29 each appear once. The
            // null cases of the receive-message counts use 27, 26 and 23, while the two per-chat
            // lists use 25 and 28.
            perform(receiveMessageDao.db, ConstantDaoBlock(27), true, false)
        }

    override suspend fun updateActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel) {
        val dao = activeSpreadSheetDao
        // The trailing int picks the operation on DaoCallTask: 0 insert
        // (insertActiveSpreadSheetModel), 1 delete (deleteActiveSpreadSheet), 2 update (here).
        perform<Any?>(dao.db, DaoCallTask(dao, activeSpreadSheet, 2), false, true)
    }

    /**
     * The three values reach MessageTextSearchQuery in parameter order, and unlike most blocks
     * here it gets no dao and no kind.
     */
    override suspend fun getReceiveMessagesPage(text: String, limit: Int, offset: Int): List<ReportModel> =
        perform(receiveMessageDao.db, MessageTextSearchQuery(text, limit, offset), true, false)

    /**
     * Methods that return nothing call perform with Any? as the type, so the unchecked cast inside
     * perform cannot fail and the block's value is dropped.
     */
    override suspend fun deleteAllReplyMessages() {
        perform<Any?>(replyMessageDao.db, ConstantDaoBlock(29), false, true)
    }

    /**
     * This write declares Unit as perform's type and returns the block's value directly, as
     * insertSpreadSheetMessages does, instead of using the Any? form.
     */
    override suspend fun insertMenuReplies(menuReplies: ArrayList<MenuReplyModel>): Unit =
        perform(menuReplyDao.db, DaoBlock(5, menuReplyDao, menuReplies), false, true)

    override suspend fun getMenuConfig(): MenuConfigModel? =
        perform(menuConfigDao.db, MenuConfigQuery(menuConfigDao, 1), true, false)

    /**
     * The whole list goes through one perform call with inTransaction true, so the rows are
     * written in a single transaction and an exception leaves none of them. insertTag instead uses
     * TagWriteTask kind 2 and returns a Long.
     */
    override suspend fun insertTags(tags: ArrayList<TagModel>) {
        perform<Any?>(tagDao.db, DaoBlock(15, tagDao, tags), false, true)
    }

    override fun observeMenuReplyMessages(isFromGroup: Boolean): Flow<*> {
        // The boolean is handed to the block, so group and individual menu-reply messages are
        // separate Flows. Each one is woken by any change to menureplymessage, whichever kind of
        // row changed.
        return createFlow(menuReplyMessageDao.db, false, arrayOf("menureplymessage"), DaoBlock(18, menuReplyMessageDao, isFromGroup))
    }

    /**
     * This is ReplyRuleBlock kind 1. Kind 2 serves getReplyRules, and kind 0 feeds the LiveData in
     * observeReplyRules.
     */
    override suspend fun getAllReplyRules(): List<MessageRuleModel> =
        perform(replyRuleDao.db, ReplyRuleBlock(replyRuleDao, 1), true, false)

    override suspend fun insertWelcomeMessage(welcomeMessage: WelcomeMessageModel): Long =
        perform(welcomeMessageDao.db, DaoBlock(16, welcomeMessageDao, welcomeMessage), false, true)

    /**
     * isFromGroup is an Int passed through unchanged. GroupReportQuery kind 0 serves this latest
     * list and kind 1 serves getReports. GroupReportDateRangeQuery pairs the same two methods the
     * other way round: kind 0 serves getReportsBetween and kind 1 serves getLatestReportsBetween.
     */
    override suspend fun getLatestReports(isFromGroup: Int): List<ReportModel> =
        perform(receiveMessageDao.db, GroupReportQuery(isFromGroup, 0), true, false)

    override suspend fun insertReplyMessage(replyMessage: ReplyMessageModel) {
        perform<Any?>(replyMessageDao.db, DaoBlock(10, replyMessageDao, replyMessage), false, true)
    }

    override fun observeMenuReplies(menuId: String): Flow<*> {
        return createFlow(menuReplyDao.db, false, arrayOf("menureply"), MenuReplyNameBlock(menuReplyDao, menuId, 3))
    }

    /**
     * The four values pass to ReplyMessageLookupQuery in declared order with no dao.
     * countRuleReplies is the form that filters by rule id alone.
     */
    override suspend fun countRuleRepliesBetween(ruleId: Long, from: String, to: String, converName: String): Long =
        perform(replyMessageDao.db, ReplyMessageLookupQuery(ruleId, from, to, converName), true, false)

    override suspend fun getMenuReplies(): List<MenuReplyModel> =
        perform(menuReplyDao.db, MenuReplyQueryBlock(menuReplyDao, 0), true, false)

    /**
     * The null branch here uses NullableTitleBlock rather than ConstantDaoBlock. Its kinds 3, 0
     * and 2 serve the individual, group and total reply counts, and kind 1 drives
     * observeReplyMessages.
     */
    override suspend fun countIndividualReplyMessages(packageName: String?): Long =
        if (packageName != null) {
            perform(replyMessageDao.db, DatabaseQueryFunction(packageName, 10), true, false)
        } else {
            perform(replyMessageDao.db, NullableTitleBlock(3), true, false)
        }

    override suspend fun updateMenuConfig(menuConfig: MenuConfigModel) {
        val dao = menuConfigDao
        // MenuConfigUpdateAction kind 0 serves this update and kind 1 serves insertMenuConfig. No
        // method removes a single config; only deleteAllMenuConfigs clears them.
        perform<Any?>(dao.db, MenuConfigUpdateAction(dao, menuConfig, 0), false, true)
    }

    override suspend fun insertMenuReply(menuReply: MenuReplyModel) {
        perform<Any?>(menuReplyDao.db, DaoBlock(6, menuReplyDao, menuReply), false, true)
    }

    override fun observeReplyMessages(): LiveData<*> {
        // The tracker re-runs the block whenever replymessage changes while the LiveData has
        // active observers. The false argument keeps that query outside a transaction.
        return replyMessageDao.db.invalidationTracker.createLiveData(arrayOf("replymessage"), false, NullableTitleBlock(1))
    }

    override suspend fun getAllSpreadSheetMessages(): List<SpreadSheetMessageModel> =
        perform(spreadSheetMessageDao.db, DaoBlock(17, spreadSheetMessageDao, null), true, false)

    override suspend fun deleteMenuReply(menuId: String) {
        // This call uses the same DatabaseQueryFunction class as the counts, so the false, true
        // flags are what set it up as a write in a transaction.
        perform<Any?>(menuReplyDao.db, DatabaseQueryFunction(menuId, 2), false, true)
    }

    override fun observeReceiveMessages(): LiveData<*> {
        return receiveMessageDao.db.invalidationTracker.createLiveData(arrayOf("receivemessage"), false, ConstantDaoBlock(22))
    }

    override suspend fun deleteSpreadSheetMessages(spreadsheetIds: List<*>) {
        val dao = spreadSheetMessageDao
        // One bind placeholder per id in the IN clause
        val builder = StringBuilder()
        builder.append("DELETE FROM spreadsheetmessage where spreadsheetId  IN (")
        // For three ids the SQL becomes "DELETE FROM spreadsheetmessage where spreadsheetId  IN
        // (?,?,?) ". An empty list gives "IN () ", which SQLite accepts and which matches no row.
        appendPlaceholders(builder, spreadsheetIds.size)
        val sql = builder.append(") ").toString()
        // The SQL is built on each call because its placeholder count follows the list size. The
        // block receives both the text and the ids to bind, so both must come from the same list.
        perform<Any?>(dao.db, DaoBlock(11, sql, spreadsheetIds), false, true)
    }

    override suspend fun deleteReplyRules(replyRules: ArrayList<MessageRuleModel>) {
        // ReplyRuleListBlock kind 1 serves this delete and kind 0 serves insertReplyRules. In
        // both, the whole list goes through a single perform call.
        perform<Any?>(replyRuleDao.db, ReplyRuleListBlock(replyRuleDao, replyRules, 1), false, true)
    }

    override suspend fun insertMenuReplyMessage(replyMessage: MenuReplyMessageModel): Long =
        perform(menuReplyMessageDao.db, DaoBlock(7, menuReplyMessageDao, replyMessage), false, true)

    override suspend fun searchReceiveMessages(
        chatName: String,
        isGroup: Boolean,
        packageName: String,
        text: String,
        limit: Int,
        offset: Int,
    ): List<ReportModel> = if (isGroup) {
        // Both branches take the same arguments. The isGroup flag only picks block kind 0 or 1 of
        // MessageSearchQuery.
        perform(receiveMessageDao.db, MessageSearchQuery(chatName, packageName, text, limit, offset, 0), true, false)
    } else {
        perform(receiveMessageDao.db, MessageSearchQuery(chatName, packageName, text, limit, offset, 1), true, false)
    }

    override suspend fun deleteMessageRule(messageRule: MessageRuleModel) {
        // MessageRuleBlock kinds line up as 0 for insertMessageRule, 1 for updateMessageRule and 2
        // for this delete.
        perform<Any?>(replyRuleDao.db, MessageRuleBlock(replyRuleDao, messageRule, 2), false, true)
    }

    override suspend fun deleteActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel) {
        val dao = activeSpreadSheetDao
        perform<Any?>(dao.db, DaoCallTask(dao, activeSpreadSheet, 1), false, true)
    }

    override fun observeActiveSpreadSheets(): LiveData<*> {
        val dao = activeSpreadSheetDao
        // SpreadSheetLoader kind 1 feeds this LiveData, and kind 0 serves the one-shot
        // getAllActiveSpreadSheets.
        return dao.db.invalidationTracker.createLiveData(arrayOf("activespreadsheet"), false, SpreadSheetLoader(dao, 1))
    }

    override suspend fun insertSpreadSheetMessages(messages: ArrayList<*>): Unit =
        perform(spreadSheetMessageDao.db, DaoBlock(12, spreadSheetMessageDao, messages), false, true)

    override suspend fun deleteAllMenuConfigs() {
        perform<Any?>(menuConfigDao.db, ConstantDaoBlock(20), false, true)
    }

    override suspend fun getReportsBetween(isFromGroup: Int, from: String, to: String): List<ReportModel> =
        perform(receiveMessageDao.db, GroupReportDateRangeQuery(isFromGroup, 0, from, to), true, false)

    // Inserts the product inside a database transaction
    override suspend fun insertIapProduct(skuDetail: IapProductModel) {
        val dao = iapDao
        val db = dao.db
        val block = DaoBlock(3, dao, skuDetail)
        // The inner perform also asks for a transaction, and inside withTransaction it runs within
        // the one already opened. An exception from the block rolls the insert back.
        db.withTransaction { perform<Any?>(db, block, false, true) }
    }

    override fun observeAllMenuReplies(): Flow<*> {
        return createFlow(menuReplyDao.db, false, arrayOf("menureply"), MenuReplyQueryBlock(menuReplyDao, 2))
    }

    override suspend fun findReceiveMessagesSince(time: Long, converName: String, packageName: String, messageText: String): List<ReceiveMessageModel> =
        perform(receiveMessageDao.db, ReceiveMessageLookupQuery(receiveMessageDao, converName, packageName, time, messageText, 0), true, false)

    override suspend fun countReceiveMessagesFrom(converName: String): Long =
        perform(receiveMessageDao.db, DatabaseQueryFunction(converName, 7), true, false)

    override suspend fun getGroupMessageCounts(packageName: String?): List<GroupMessagesModel> =
        if (packageName != null) {
            perform(receiveMessageDao.db, DatabaseQueryFunction(packageName, 5), true, false)
        } else {
            perform(receiveMessageDao.db, ConstantDaoBlock(25), true, false)
        }

    override suspend fun countGroupReceiveMessages(packageName: String?): Long =
        if (packageName != null) {
            perform(receiveMessageDao.db, DatabaseQueryFunction(packageName, 9), true, false)
        } else {
            perform(receiveMessageDao.db, ConstantDaoBlock(26), true, false)
        }

    override suspend fun countRuleReplies(ruleId: Long): Long =
        perform(replyMessageDao.db, ReplyRuleIdBlock(ruleId), true, false)

    override suspend fun deleteSpreadSheetMessagesByKey(spreadsheetId: String) {
        perform<Any?>(spreadSheetMessageDao.db, DatabaseQueryFunction(spreadsheetId, 14), false, true)
    }

    override suspend fun deleteAllMenuReplyMessages() {
        perform<Any?>(menuReplyMessageDao.db, ConstantDaoBlock(21), false, true)
    }

    override suspend fun getReplyRuleBySpreadsheetId(spreadsheetId: String): MessageRuleModel? =
        perform(replyRuleDao.db, ReplyRuleNameBlock(replyRuleDao, spreadsheetId, 1), true, false)

    override suspend fun getLatestReportsBetween(isFromGroup: Int, from: String, to: String): List<ReportModel> =
        perform(receiveMessageDao.db, GroupReportDateRangeQuery(isFromGroup, 1, from, to), true, false)

    override suspend fun insertTag(tag: TagModel): Long =
        perform(tagDao.db, TagWriteTask(tagDao, tag, 2), false, true)

    override suspend fun deleteAllReceiveMessages() {
        perform<Any?>(receiveMessageDao.db, ConstantDaoBlock(24), false, true)
    }

    override fun observeReplyRules(): LiveData<*> {
        val dao = replyRuleDao
        return dao.db.invalidationTracker.createLiveData(arrayOf("replyrule"), false, ReplyRuleBlock(dao, 0))
    }

    override suspend fun countReceiveMessagesWithText(messageText: String, converName: String): Long =
        perform(receiveMessageDao.db, DaoBlock(8, messageText, converName), true, false)

    override suspend fun countGroupReplyMessages(packageName: String?): Long =
        if (packageName != null) {
            perform(replyMessageDao.db, DatabaseQueryFunction(packageName, 11), true, false)
        } else {
            perform(replyMessageDao.db, NullableTitleBlock(0), true, false)
        }

    override suspend fun getMenuReplyChildren(menuId: String): List<MenuReplyModel> =
        perform(menuReplyDao.db, MenuReplyNameBlock(menuReplyDao, menuId, 2), true, false)

    override suspend fun findReceiveMessageAt(time: Long, converName: String, messageText: String, packageName: String): ReceiveMessageModel? =
        perform(receiveMessageDao.db, ReceiveMessageLookupQuery(receiveMessageDao, converName, messageText, time, packageName, 1), true, false)

    override fun observeTags(): LiveData<*> {
        val dao = tagDao
        // TagListQuery kind 0 feeds this LiveData and kind 1 serves getAllTags. Both read the tags
        // table.
        return dao.db.invalidationTracker.createLiveData(arrayOf("tags"), false, TagListQuery(dao, 0))
    }

    override suspend fun getReplyRulesByApp(quotedPackage: String): List<MessageRuleModel> =
        perform(replyRuleDao.db, ReplyRuleNameBlock(replyRuleDao, quotedPackage, 0), true, false)

    override suspend fun countWelcomeMessages(ruleId: Long, packageName: String, converName: String): Long =
        perform(welcomeMessageDao.db, WelcomeCountQuery(ruleId, packageName, converName), true, false)

    override suspend fun countMenuReplyChildren(menuId: String): Long =
        perform(menuReplyDao.db, DatabaseQueryFunction(menuId, 3), true, false)

    override suspend fun getReplyRules(): List<MessageRuleModel> =
        perform(replyRuleDao.db, ReplyRuleBlock(replyRuleDao, 2), true, false)

    override suspend fun getReports(isFromGroup: Int): List<ReportModel> =
        perform(receiveMessageDao.db, GroupReportQuery(isFromGroup, 1), true, false)

    override suspend fun getReceivedReplies(converName: String, since: Long): List<ReceivedReplyMessageModel> =
        perform(receiveMessageDao.db, ReceivedRepliesQuery(converName, since), true, false)

    override suspend fun deleteTag(tag: TagModel) {
        perform<Any?>(tagDao.db, TagWriteTask(tagDao, tag, 0), false, true)
    }

    override suspend fun getMenuReplyByKey(menuId: String): MenuReplyModel? =
        perform(menuReplyDao.db, MenuReplyNameBlock(menuReplyDao, menuId, 0), true, false)

    override suspend fun getAllTags(): List<TagModel> =
        perform(tagDao.db, TagListQuery(tagDao, 1), true, false)

    override suspend fun getActiveSpreadSheetByKey(spreadsheetId: String): ActiveSpreadSheetModel? =
        perform(activeSpreadSheetDao.db, DaoBlock(2, activeSpreadSheetDao, spreadsheetId), true, false)

    override suspend fun insertReceiveMessage(receiveMessage: ReceiveMessageModel): Long =
        perform(receiveMessageDao.db, DaoBlock(9, receiveMessageDao, receiveMessage), false, true)

    override suspend fun getIndividualMessageCounts(packageName: String?): List<IndividualMessagesModel> =
        if (packageName != null) {
            perform(receiveMessageDao.db, DatabaseQueryFunction(packageName, 4), true, false)
        } else {
            perform(receiveMessageDao.db, ConstantDaoBlock(28), true, false)
        }

    override suspend fun getMenuReplyMessage(converName: String, packageName: String): MenuReplyMessageModel? =
        perform(menuReplyMessageDao.db, TwoStringDaoBlock(menuReplyMessageDao, 1, converName, packageName), true, false)

    override suspend fun insertActiveSpreadSheetModel(activeSpreadSheet: ActiveSpreadSheetModel): Long =
        perform(activeSpreadSheetDao.db, DaoCallTask(activeSpreadSheetDao, activeSpreadSheet, 0), false, true)

    override suspend fun insertMessageRule(messageRule: MessageRuleModel): Long =
        perform(replyRuleDao.db, MessageRuleBlock(replyRuleDao, messageRule, 0), false, true)

    override suspend fun deleteReplyRulesBySpreadsheetId(spreadsheetId: String) {
        perform<Any?>(replyRuleDao.db, DatabaseQueryFunction(spreadsheetId, 13), false, true)
    }

    override suspend fun deleteSpreadSheetMessagesAfterRow(rowId: Int, spreadsheetId: String) {
        // SpreadsheetMessageDeleter takes the spreadsheet id first and the row second, which is the
        // reverse of this method's parameter order.
        perform<Any?>(spreadSheetMessageDao.db, SpreadsheetMessageDeleter(spreadsheetId, rowId), false, true)
    }

    override suspend fun updateMessageRule(messageRule: MessageRuleModel) {
        perform<Any?>(replyRuleDao.db, MessageRuleBlock(replyRuleDao, messageRule, 1), false, true)
    }

    override fun observeAugmentedSkuDetails(): LiveData<*> {
        // This watches the AugmentedSkuDetails table on the iap dao's database, using a
        // ConstantDaoBlock that carries no dao of its own.
        return iapDao.db.invalidationTracker.createLiveData(arrayOf("AugmentedSkuDetails"), false, ConstantDaoBlock(19))
    }

    override suspend fun getAllActiveSpreadSheets(): List<ActiveSpreadSheetModel> =
        perform(activeSpreadSheetDao.db, SpreadSheetLoader(activeSpreadSheetDao, 0), true, false)

    override suspend fun countIndividualReceiveMessages(packageName: String?): Long =
        if (packageName != null) {
            perform(receiveMessageDao.db, DatabaseQueryFunction(packageName, 8), true, false)
        } else {
            perform(receiveMessageDao.db, ConstantDaoBlock(23), true, false)
        }

    override suspend fun insertMenuConfig(menuConfig: MenuConfigModel): Long =
        perform(menuConfigDao.db, MenuConfigUpdateAction(menuConfigDao, menuConfig, 1), false, true)

    override suspend fun updateTag(tag: TagModel) {
        perform<Any?>(tagDao.db, TagWriteTask(tagDao, tag, 1), false, true)
    }

    override suspend fun countReplyMessages(packageName: String?): Long =
        if (packageName != null) {
            perform(replyMessageDao.db, DatabaseQueryFunction(packageName, 12), true, false)
        } else {
            perform(replyMessageDao.db, NullableTitleBlock(2), true, false)
        }

    override suspend fun getSpreadSheetMessagesByKey(spreadsheetId: String): List<SpreadSheetMessageModel> =
        perform(spreadSheetMessageDao.db, DaoBlock(13, spreadSheetMessageDao, spreadsheetId), true, false)

    override suspend fun insertReplyRules(replyRules: ArrayList<MessageRuleModel>) {
        // As with deleteReplyRules, the list is written by one perform call in one transaction, so
        // a failure partway keeps none of the rows.
        perform<Any?>(replyRuleDao.db, ReplyRuleListBlock(replyRuleDao, replyRules, 0), false, true)
    }

    /** Runs [block] on [db] as Room's generated DAO code does; the caller's declared type is the result's. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <R> perform(db: RoomDatabase, block: (SQLiteConnection) -> Any?, readOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, readOnly, inTransaction, block) as R
}
