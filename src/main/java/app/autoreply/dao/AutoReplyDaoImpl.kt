package app.autoreply.dao

import O0.L_2
import O5.k_2
import androidx.lifecycle.LiveData
import app.database.ActiveSpreadSheetDao_Impl
import app.database.ActiveSpreadSheetInsertBlock
import app.database.ActiveSpreadSheetLiveBlock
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
import app.database.NullableTitleBlock
import app.database.PageQueryBlock
import app.database.ReceiveMessageByIdQuery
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
import app.database.SpreadSheetMessageWriteBlock
import app.database.TagDao_Impl
import app.database.TagInsertBlock
import app.database.TagListQuery
import app.database.TypeUpdateBlock
import app.database.WelcomeCountQuery
import app.database.WelcomeMessageDao_Impl
import app.ui.callbacks.DispatchLambda
import app.replies.DatabaseQueryFunction
import app.replies.TwoStringDaoBlock
import app.replies.ConstantDaoBlock
import app.replies.DaoBlock
import com.bumptech.glide.d_2
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.IapProductModel
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.models.WelcomeMessageModel
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

/**
 * Wraps the sub-daos taken once from the database at construction. Each call runs its block
 * against the owning dao's db through d_2.B. Reads pass (true, false) and writes pass (false,
 * true); a new method should follow the same pattern for its kind.
 */
class AutoReplyDaoImpl(database: AutoReplyDb) : AutoReplyDao {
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

    override suspend fun getAllMenuReplies() =
        d_2.B(menuReplyDao.db, MenuReplyQueryBlock(menuReplyDao, 1), true, false)

    /**
     * The Flow is built by k_2 around a block that holds this instance and the key. The null first
     * argument is the same for every observe method here.
     */
    override fun observeMenuReply(key: String): Flow<*> {
        return k_2(ObserveMenuReplyBlock(null, this, key))
    }

    override suspend fun getTagsByName(name: String) =
        d_2.B(tagDao.db, DaoBlock(14, tagDao, name), true, false)

    /**
     * A null text takes a separate block with no argument rather than binding null into the text
     * query. The other nullable getters in this class follow the same split.
     */
    override suspend fun getReceiveMessagesByText(text: String?) =
        if (text != null) {
            d_2.B(receiveMessageDao.db, DatabaseQueryFunction(text, 6), true, false)
        } else {
            d_2.B(receiveMessageDao.db, ConstantDaoBlock(27), true, false)
        }

    override suspend fun insertActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel) {
        val dao = activeSpreadSheetDao
        // The trailing int picks the operation on ActiveSpreadSheetInsertBlock. 1 is used here, 0
        // by insertActiveSpreadSheetModel and 2 by deleteActiveSpreadSheet, so these numbers must
        // not be swapped.
        d_2.B(dao.db, ActiveSpreadSheetInsertBlock(dao, activeSpreadSheet, 1), false, true)
    }

    /**
     * Paging is passed straight through. The limit and offset are not checked here, so negative or
     * zero values reach the query unchanged.
     */
    override suspend fun getReceiveMessagesPage(key: String, limit: Int, offset: Int) =
        d_2.B(receiveMessageDao.db, PageQueryBlock(key, limit, offset), true, false)

    override suspend fun deleteAllReplyMessages() {
        d_2.B(replyMessageDao.db, ConstantDaoBlock(29), false, true)
    }

    override suspend fun insertMenuReplies(menuReplies: ArrayList<MenuReplyModel>) =
        d_2.B(menuReplyDao.db, DaoBlock(5, menuReplyDao, menuReplies), false, true)

    override suspend fun getAllMenuConfigs() =
        d_2.B(menuConfigDao.db, MenuConfigQuery(menuConfigDao, 1), true, false)

    override suspend fun insertTags(tags: ArrayList<TagModel>) {
        d_2.B(tagDao.db, DaoBlock(15, tagDao, tags), false, true)
    }

    override fun observeMenuReplyMessages(enabled: Boolean): Flow<*> {
        return k_2(ObserveMenuReplyMessagesBlock(enabled, null, this))
    }

    override suspend fun getAllReplyRules() =
        d_2.B(replyRuleDao.db, ReplyRuleBlock(replyRuleDao, 1), true, false)

    override suspend fun insertWelcomeMessage(welcomeMessage: WelcomeMessageModel) =
        d_2.B(welcomeMessageDao.db, DaoBlock(16, welcomeMessageDao, welcomeMessage), false, true)

    override suspend fun getReceiveMessageById(id: Int) =
        d_2.B(receiveMessageDao.db, ReceiveMessageByIdQuery(id, 0), true, false)

    override suspend fun insertReplyMessage(replyMessage: ReplyMessageModel) {
        d_2.B(replyMessageDao.db, DaoBlock(10, replyMessageDao, replyMessage), false, true)
    }

    override fun observeMenuReplies(menuId: String): Flow<*> {
        return k_2(ObserveMenuRepliesBlock(null, this, menuId))
    }

    /**
     * The id and the three strings are passed in the same order as the parameters. Callers must
     * keep that order, because all four are plain values with no labels.
     */
    override suspend fun findReplyMessage(id: Long, first: String, second: String, third: String) =
        d_2.B(replyMessageDao.db, ReplyMessageLookupQuery(id, first, second, third), true, false)

    override suspend fun getMenuReplies() =
        d_2.B(menuReplyDao.db, MenuReplyQueryBlock(menuReplyDao, 0), true, false)

    override suspend fun getReplyMessagesByText(text: String?) =
        if (text != null) {
            d_2.B(replyMessageDao.db, DatabaseQueryFunction(text, 10), true, false)
        } else {
            d_2.B(replyMessageDao.db, NullableTitleBlock(3), true, false)
        }

    override suspend fun updateMenuConfig(menuConfig: MenuConfigModel) {
        val dao = menuConfigDao
        d_2.B(dao.db, MenuConfigUpdateAction(dao, menuConfig, 0), false, true)
    }

    override suspend fun insertMenuReply(menuReply: MenuReplyModel) {
        d_2.B(menuReplyDao.db, DaoBlock(6, menuReplyDao, menuReply), false, true)
    }

    override fun observeReplyMessages(): LiveData<*> {
        // The table name given here must stay in step with the table that the block reads from.
        // This applies to every LiveData observer in this class.
        return replyMessageDao.db.j().a(arrayOf("replymessage"), NullableTitleBlock(1))
    }

    override suspend fun getAllSpreadSheetMessages() =
        d_2.B(spreadSheetMessageDao.db, DispatchLambda(spreadSheetMessageDao, 19), true, false)

    override suspend fun deleteMenuReply(key: String) {
        d_2.B(menuReplyDao.db, DatabaseQueryFunction(key, 2), false, true)
    }

    override fun observeReceiveMessages(): LiveData<*> {
        return receiveMessageDao.db.j().a(arrayOf("receivemessage"), ConstantDaoBlock(22))
    }

    override suspend fun deleteSpreadSheetMessages(spreadsheetIds: List<*>) {
        val dao = spreadSheetMessageDao
        // One bind placeholder per id in the IN clause
        val builder = StringBuilder()
        builder.append("DELETE FROM spreadsheetmessage where spreadsheetId  IN (")
        // For example, three ids give "IN (?,?,?) ", and the list supplies the values bound to
        // them. An empty list gives "IN () " with nothing to bind.
        u1.f_2.c(spreadsheetIds.size, builder)
        val sql = builder.append(") ").toString()
        // The SQL is built at call time, because the number of placeholders depends on the list
        // size. The same list is passed along so its values match the placeholders one for one.
        d_2.B(dao.db, DaoBlock(11, sql, spreadsheetIds), false, true)
    }

    override suspend fun deleteReplyRules(replyRules: ArrayList<MessageRuleModel>) {
        d_2.B(replyRuleDao.db, ReplyRuleListBlock(replyRuleDao, replyRules, 1), false, true)
    }

    override suspend fun insertMenuReplyMessage(replyMessage: MenuReplyMessageModel) =
        d_2.B(menuReplyMessageDao.db, DaoBlock(7, menuReplyMessageDao, replyMessage), false, true)

    override suspend fun searchReceiveMessages(
        query: String,
        variant: Boolean,
        filter: String,
        secondFilter: String,
        limit: Int,
        offset: Int,
    ) = if (variant) {
        // Both branches take the same arguments. The variant flag only picks block kind 0 or 1 of
        // MessageSearchQuery.
        d_2.B(receiveMessageDao.db, MessageSearchQuery(query, filter, secondFilter, limit, offset, 0), true, false)
    } else {
        d_2.B(receiveMessageDao.db, MessageSearchQuery(query, filter, secondFilter, limit, offset, 1), true, false)
    }

    override suspend fun deleteMessageRule(messageRule: MessageRuleModel) {
        // MessageRuleBlock uses 0 for insert, 1 for update and 2 for delete, as seen in
        // insertMessageRule, updateMessageRule and this method.
        d_2.B(replyRuleDao.db, MessageRuleBlock(replyRuleDao, messageRule, 2), false, true)
    }

    override suspend fun deleteActiveSpreadSheet(activeSpreadSheet: ActiveSpreadSheetModel) {
        val dao = activeSpreadSheetDao
        d_2.B(dao.db, ActiveSpreadSheetInsertBlock(dao, activeSpreadSheet, 2), false, true)
    }

    override fun observeActiveSpreadSheets(): LiveData<*> {
        val dao = activeSpreadSheetDao
        return dao.db.j().a(arrayOf("activespreadsheet"), ActiveSpreadSheetLiveBlock(dao, 1))
    }

    override suspend fun insertSpreadSheetMessages(messages: ArrayList<*>) =
        d_2.B(spreadSheetMessageDao.db, DaoBlock(12, spreadSheetMessageDao, messages), false, true)

    override suspend fun deleteAllMenuConfigs() {
        d_2.B(menuConfigDao.db, ConstantDaoBlock(20), false, true)
    }

    override suspend fun getReceiveMessagesByType(type: Int, first: String, second: String) =
        d_2.B(receiveMessageDao.db, TypeUpdateBlock(type, 0, first, second), true, false)

    // Inserts the product inside a database transaction
    override suspend fun insertIapProduct(skuDetail: IapProductModel) {
        val dao = iapDao
        val db = dao.db
        val block = DaoBlock(3, dao, skuDetail)
        // In this branch, the block is first wrapped by U0.f_2 together with the db, then wrapped
        // again by O0.A_2, and then dispatched.
        if (db.n()) {
            val transactionBlock = U0.f_2(block, db, null)
            val contextBlock = O0.A_2(transactionBlock, null)
            // When the current coroutine context already carries an L_2 element with a dispatcher,
            // the block runs on that dispatcher instead of taking a thread from db.d.
            val element = coroutineContext[L_2.c] as L_2?
            val dispatcher = element?.a_4
            if (dispatcher != null) {
                L5.C_2.B(dispatcher, contextBlock)
            } else {
                val context = coroutineContext
                // The lambda must return either the result or the suspension marker.
                // cancellable.r() as its last expression supplies that value.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val cancellable = L5.g_2(1, u1.f_2.s(continuation))
                    // This is called before the block is handed to the executor, so it happens
                    // before the block can run on the db.d thread.
                    cancellable.s()
                    try {
                        // The captured context, the cancellable continuation, the db and the block
                        // are all handed to the executor thread. The caller resumes when that
                        // thread completes the continuation.
                        db.d.execute(O0.z_2(context, cancellable, db, contextBlock, 0))
                    } catch (e: RejectedExecutionException) {
                        // If the executor refuses the task, the continuation fails with an
                        // IllegalStateException that keeps the rejection as its cause. The caller
                        // then gets an error instead of waiting forever.
                        cancellable.m(
                            IllegalStateException(
                                "Unable to acquire a thread to perform the database transaction.",
                                e
                            )
                        )
                    }
                    cancellable.r()
                }
            }
        } else {
            // When db.n() is false, the block is wrapped by U0.i_2 and run on the dispatcher taken
            // from db.i(), with no executor fallback.
            L5.C_2.B((db.i() as Q5.e_2).b, U0.i_2(block, db, null))
        }
    }

    override fun observeAllMenuReplies(): Flow<*> {
        return k_2(ObserveAllMenuRepliesBlock(null, this))
    }

    override suspend fun findReceiveMessage(id: Long, first: String, second: String, third: String) =
        d_2.B(receiveMessageDao.db, ReceiveMessageLookupQuery(receiveMessageDao, first, second, id, third, 0), true, false)

    override suspend fun getReceiveMessagesByKeyword(keyword: String) =
        d_2.B(receiveMessageDao.db, DatabaseQueryFunction(keyword, 7), true, false)

    override suspend fun getReceiveMessagesByRule(rule: String?) =
        if (rule != null) {
            d_2.B(receiveMessageDao.db, DatabaseQueryFunction(rule, 5), true, false)
        } else {
            d_2.B(receiveMessageDao.db, ConstantDaoBlock(25), true, false)
        }

    override suspend fun getReceiveMessageByText(text: String?) =
        if (text != null) {
            d_2.B(receiveMessageDao.db, DatabaseQueryFunction(text, 9), true, false)
        } else {
            d_2.B(receiveMessageDao.db, ConstantDaoBlock(26), true, false)
        }

    override suspend fun getReplyMessageById(id: Long) =
        d_2.B(replyMessageDao.db, ReplyRuleIdBlock(id), true, false)

    override suspend fun deleteSpreadSheetMessagesByKey(key: String) {
        d_2.B(spreadSheetMessageDao.db, DatabaseQueryFunction(key, 14), false, true)
    }

    override suspend fun deleteAllMenuReplyMessages() {
        d_2.B(menuReplyMessageDao.db, ConstantDaoBlock(21), false, true)
    }

    override suspend fun getReplyRuleByTitle(title: String) =
        d_2.B(replyRuleDao.db, ReplyRuleNameBlock(replyRuleDao, title, 1), true, false)

    override suspend fun getReceiveMessageByType(type: Int, first: String, second: String) =
        d_2.B(receiveMessageDao.db, TypeUpdateBlock(type, 1, first, second), true, false)

    override suspend fun insertTag(tag: TagModel) =
        d_2.B(tagDao.db, TagInsertBlock(tagDao, tag, 2), false, true)

    override suspend fun deleteAllReceiveMessages() {
        d_2.B(receiveMessageDao.db, ConstantDaoBlock(24), false, true)
    }

    override fun observeReplyRules(): LiveData<*> {
        val dao = replyRuleDao
        return dao.db.j().a(arrayOf("replyrule"), ReplyRuleBlock(dao, 0))
    }

    override suspend fun getReceiveMessageByTexts(key: String, value: String) =
        d_2.B(receiveMessageDao.db, DaoBlock(8, key, value), true, false)

    override suspend fun getReplyMessagesByMenu(menu: String?) =
        if (menu != null) {
            d_2.B(replyMessageDao.db, DatabaseQueryFunction(menu, 11), true, false)
        } else {
            d_2.B(replyMessageDao.db, NullableTitleBlock(0), true, false)
        }

    override suspend fun getMenuReplyByTitle(title: String) =
        d_2.B(menuReplyDao.db, MenuReplyNameBlock(menuReplyDao, title, 2), true, false)

    override suspend fun findReceiveMessages(id: Long, first: String, second: String, third: String) =
        d_2.B(receiveMessageDao.db, ReceiveMessageLookupQuery(receiveMessageDao, first, second, id, third, 1), true, false)

    override fun observeTags(): LiveData<*> {
        val dao = tagDao
        return dao.db.j().a(arrayOf("tags"), TagListQuery(dao, 0))
    }

    override suspend fun getReplyRulesByTitle(title: String) =
        d_2.B(replyRuleDao.db, ReplyRuleNameBlock(replyRuleDao, title, 0), true, false)

    override suspend fun findWelcomeMessage(id: Long, first: String, second: String) =
        d_2.B(welcomeMessageDao.db, WelcomeCountQuery(id, first, second), true, false)

    override suspend fun getMenuRepliesByKeyword(keyword: String) =
        d_2.B(menuReplyDao.db, DatabaseQueryFunction(keyword, 3), true, false)

    override suspend fun getReplyRules() =
        d_2.B(replyRuleDao.db, ReplyRuleBlock(replyRuleDao, 2), true, false)

    override suspend fun getReceiveMessageByIndex(index: Int) =
        d_2.B(receiveMessageDao.db, ReceiveMessageByIdQuery(index, 1), true, false)

    override suspend fun getReceivedReplies(key: String, value: Long) =
        d_2.B(receiveMessageDao.db, ReceivedRepliesQuery(key, value), true, false)

    override suspend fun deleteTag(tag: TagModel) {
        d_2.B(tagDao.db, TagInsertBlock(tagDao, tag, 0), false, true)
    }

    override suspend fun getMenuReplyByKey(key: String) =
        d_2.B(menuReplyDao.db, MenuReplyNameBlock(menuReplyDao, key, 0), true, false)

    override suspend fun getAllTags() =
        d_2.B(tagDao.db, TagListQuery(tagDao, 1), true, false)

    override suspend fun getActiveSpreadSheetByKey(key: String) =
        d_2.B(activeSpreadSheetDao.db, DaoBlock(2, activeSpreadSheetDao, key), true, false)

    override suspend fun insertReceiveMessage(receiveMessage: ReceiveMessageModel) =
        d_2.B(receiveMessageDao.db, DaoBlock(9, receiveMessageDao, receiveMessage), false, true)

    override suspend fun getReceiveMessagesByMenu(menu: String?) =
        if (menu != null) {
            d_2.B(receiveMessageDao.db, DatabaseQueryFunction(menu, 4), true, false)
        } else {
            d_2.B(receiveMessageDao.db, ConstantDaoBlock(28), true, false)
        }

    override suspend fun getMenuReplyMessage(first: String, second: String) =
        d_2.B(menuReplyMessageDao.db, TwoStringDaoBlock(menuReplyMessageDao, 1, first, second), true, false)

    override suspend fun insertActiveSpreadSheetModel(activeSpreadSheet: ActiveSpreadSheetModel) =
        d_2.B(activeSpreadSheetDao.db, ActiveSpreadSheetInsertBlock(activeSpreadSheetDao, activeSpreadSheet, 0), false, true)

    override suspend fun insertMessageRule(messageRule: MessageRuleModel) =
        d_2.B(replyRuleDao.db, MessageRuleBlock(replyRuleDao, messageRule, 0), false, true)

    override suspend fun deleteReplyRuleByTitle(title: String) {
        d_2.B(replyRuleDao.db, DatabaseQueryFunction(title, 13), false, true)
    }

    override suspend fun updateSpreadSheetMessages(value: Int, key: String) {
        // SpreadSheetMessageWriteBlock takes the key first and the value second, which is the
        // reverse of this method's parameter order.
        d_2.B(spreadSheetMessageDao.db, SpreadSheetMessageWriteBlock(key, value), false, true)
    }

    override suspend fun updateMessageRule(messageRule: MessageRuleModel) {
        d_2.B(replyRuleDao.db, MessageRuleBlock(replyRuleDao, messageRule, 1), false, true)
    }

    override fun observeAugmentedSkuDetails(): LiveData<*> {
        // The table name "AugmentedSkuDetails" keeps its mixed case here, unlike the lowercase
        // names used by the other observers.
        return iapDao.db.j().a(arrayOf("AugmentedSkuDetails"), ConstantDaoBlock(19))
    }

    override suspend fun getAllActiveSpreadSheets() =
        d_2.B(activeSpreadSheetDao.db, ActiveSpreadSheetLiveBlock(activeSpreadSheetDao, 0), true, false)

    override suspend fun getReceiveMessageByTitle(title: String?) =
        if (title != null) {
            d_2.B(receiveMessageDao.db, DatabaseQueryFunction(title, 8), true, false)
        } else {
            d_2.B(receiveMessageDao.db, ConstantDaoBlock(23), true, false)
        }

    override suspend fun insertMenuConfig(menuConfig: MenuConfigModel) =
        d_2.B(menuConfigDao.db, MenuConfigUpdateAction(menuConfigDao, menuConfig, 1), false, true)

    override suspend fun updateTag(tag: TagModel) {
        d_2.B(tagDao.db, TagInsertBlock(tagDao, tag, 1), false, true)
    }

    override suspend fun getReplyMessagesByTitle(title: String?) =
        if (title != null) {
            d_2.B(replyMessageDao.db, DatabaseQueryFunction(title, 12), true, false)
        } else {
            d_2.B(replyMessageDao.db, NullableTitleBlock(2), true, false)
        }

    override suspend fun getSpreadSheetMessagesByKey(key: String) =
        d_2.B(spreadSheetMessageDao.db, DaoBlock(13, spreadSheetMessageDao, key), true, false)

    override suspend fun insertReplyRules(replyRules: ArrayList<MessageRuleModel>) {
        d_2.B(replyRuleDao.db, ReplyRuleListBlock(replyRuleDao, replyRules, 0), false, true)
    }
}
