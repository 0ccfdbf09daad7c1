package app.normemex.repository

import app.autoreply.dao.AutoReplyDao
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

// Forwards every call unchanged to the wrapped DAO.
internal class DelegatingRepository(
    private val delegate: AutoReplyDao
) : AutoReplyDao {
    /**
     * Every member of AutoReplyDao is overridden by hand, not through `by` delegation, so a method
     * added to that interface needs a matching forwarder here before this class compiles.
     */
    override suspend fun getMenuConfigs() = delegate.getMenuConfigs()

    /**
     * Not suspend: the stream the delegate returns is handed back as-is, so every observer sees
     * the delegate's updates, with no buffering or mapping in between.
     */
    override fun observeMessageRules(packageName: String?) = delegate.observeMessageRules(packageName)

    /**
     * Null arguments pass straight through. No null checks are made here, so what a null name, id
     * or model does is decided by the delegate alone.
     */
    override suspend fun findTagByName(name: String?) = delegate.findTagByName(name)

    override suspend fun findMessageRuleById(ruleId: String?) = delegate.findMessageRuleById(ruleId)

    /**
     * Nothing in this class catches exceptions, so a failure inside the delegate reaches the
     * caller unchanged.
     */
    override suspend fun updateSpreadsheet(model: ActiveSpreadSheetModel?) {
        return delegate.updateSpreadsheet(model)
    }

    /**
     * Limit and offset are forwarded untouched. Any meaning of zero or negative values, or of an
     * offset past the end, comes from the delegate.
     */
    override suspend fun getReceivedMessagesPage(
        packageName: String?,
        limit: Int,
        offset: Int
    ) = delegate.getReceivedMessagesPage(packageName, limit, offset)

    override suspend fun deleteAllTags() {
        return delegate.deleteAllTags()
    }

    override suspend fun insertMenuConfigs(menuConfigs: ArrayList<MenuConfigModel>?) =
        delegate.insertMenuConfigs(menuConfigs)

    override suspend fun getTags() = delegate.getTags()

    override suspend fun insertReplyMessages(replyMessages: ArrayList<ReplyMessageModel>?) {
        return delegate.insertReplyMessages(replyMessages)
    }

    override fun observeReplyMessages(enabled: Boolean) = delegate.observeReplyMessages(enabled)

    override suspend fun getMessageRules() = delegate.getMessageRules()

    override suspend fun insertWelcomeMessage(model: WelcomeMessageModel?) =
        delegate.insertWelcomeMessage(model)

    override suspend fun findReplyMessageById(id: Int) = delegate.findReplyMessageById(id)

    override suspend fun updateReplyMessage(model: ReplyMessageModel?) {
        return delegate.updateReplyMessage(model)
    }

    override fun observeMenuReplies(menuId: String) = delegate.observeMenuReplies(menuId)

    /**
     * Argument order matches the delegate's signature position for position. The three String?
     * parameters would still compile if two were swapped, so a reorder would fail silently.
     */
    override suspend fun countReceivedMessagesSince(
        since: Long,
        packageName: String?,
        sender: String?,
        message: String?
    ) = delegate.countReceivedMessagesSince(since, packageName, sender, message)

    override suspend fun getSpreadsheets() = delegate.getSpreadsheets()

    override suspend fun findMenuConfigByName(name: String?) = delegate.findMenuConfigByName(name)

    override suspend fun updateMenuConfig(model: MenuConfigModel?) {
        return delegate.updateMenuConfig(model)
    }

    override suspend fun updateMenuReply(model: MenuReplyModel?) {
        return delegate.updateMenuReply(model)
    }

    override fun getReplyMessagesLiveData() = delegate.getReplyMessagesLiveData()

    override suspend fun getIapProducts() = delegate.getIapProducts()

    override suspend fun deleteMenuConfig(menuId: String?) {
        return delegate.deleteMenuConfig(menuId)
    }

    override fun getMessageRulesLiveData() = delegate.getMessageRulesLiveData()

    override suspend fun insertTags(tags: List<TagModel>?) {
        return delegate.insertTags(tags)
    }

    override suspend fun insertMessageRules(rules: ArrayList<MessageRuleModel>?) {
        return delegate.insertMessageRules(rules)
    }

    override suspend fun insertMenuReplyMessage(model: MenuReplyMessageModel?) =
        delegate.insertMenuReplyMessage(model)

    override suspend fun searchReceivedMessages(
        query: String?,
        isGroup: Boolean,
        packageName: String?,
        sender: String?,
        limit: Int,
        offset: Int
    ) = delegate.searchReceivedMessages(query, isGroup, packageName, sender, limit, offset)

    override suspend fun updateMessageRule(model: MessageRuleModel?) {
        return delegate.updateMessageRule(model)
    }

    override suspend fun deleteSpreadsheet(model: ActiveSpreadSheetModel?) {
        return delegate.deleteSpreadsheet(model)
    }

    override fun getTagsLiveData() = delegate.getTagsLiveData()

    override suspend fun insertReceiveMessages(messages: ArrayList<ReceiveMessageModel>?) =
        delegate.insertReceiveMessages(messages)

    override suspend fun deleteAllReplyMessages() {
        return delegate.deleteAllReplyMessages()
    }

    /**
     * Keyword and reply are both String?, so swapping them compiles and writes each value into the
     * other's place.
     */
    override suspend fun updateMessageRuleReply(id: Int, keyword: String?, reply: String?) =
        delegate.updateMessageRuleReply(id, keyword, reply)

    override suspend fun insertIapProduct(model: IapProductModel?) {
        return delegate.insertIapProduct(model)
    }

    override fun observeWelcomeMessages() = delegate.observeWelcomeMessages()

    override suspend fun findReceivedMessage(
        time: Long,
        packageName: String?,
        sender: String?,
        message: String?
    ) = delegate.findReceivedMessage(time, packageName, sender, message)

    override suspend fun findWelcomeMessagesByPackage(packageName: String?) =
        delegate.findWelcomeMessagesByPackage(packageName)

    override suspend fun deleteTagByName(name: String?) = delegate.deleteTagByName(name)

    override suspend fun findMenuReplyById(menuId: String?) = delegate.findMenuReplyById(menuId)

    override suspend fun deleteWelcomeMessagesBefore(time: Long) =
        delegate.deleteWelcomeMessagesBefore(time)

    override suspend fun deleteSpreadsheetById(sheetId: String?) {
        return delegate.deleteSpreadsheetById(sheetId)
    }

    override suspend fun deleteAllMessageRules() {
        return delegate.deleteAllMessageRules()
    }

    override suspend fun findReplyMessagesByPackage(packageName: String?) =
        delegate.findReplyMessagesByPackage(packageName)

    override suspend fun updateMenuReplyText(id: Int, keyword: String?, reply: String?) =
        delegate.updateMenuReplyText(id, keyword, reply)

    override suspend fun insertTag(model: TagModel?) = delegate.insertTag(model)

    override suspend fun deleteAllMenuConfigs() {
        return delegate.deleteAllMenuConfigs()
    }

    override fun getMenuConfigsLiveData() = delegate.getMenuConfigsLiveData()

    override suspend fun findWelcomeMessageBySender(packageName: String?, sender: String?) =
        delegate.findWelcomeMessageBySender(packageName, sender)

    override suspend fun findMessageRulesByPackage(packageName: String?) =
        delegate.findMessageRulesByPackage(packageName)

    override suspend fun findMenuConfig(menuId: String?) = delegate.findMenuConfig(menuId)

    override suspend fun deleteReceivedMessage(
        time: Long,
        packageName: String?,
        sender: String?,
        message: String?
    ) = delegate.deleteReceivedMessage(time, packageName, sender, message)

    override fun getWelcomeMessagesLiveData() = delegate.getWelcomeMessagesLiveData()

    override suspend fun findTagsByPackage(packageName: String?) =
        delegate.findTagsByPackage(packageName)

    override suspend fun updateWelcomeMessageTime(
        time: Long,
        packageName: String?,
        sender: String?
    ) = delegate.updateWelcomeMessageTime(time, packageName, sender)

    override suspend fun findMenuReplies(menuId: String?) = delegate.findMenuReplies(menuId)

    override suspend fun getEnabledReplyMessages() = delegate.getEnabledReplyMessages()

    override suspend fun deleteReplyMessageById(id: Int) = delegate.deleteReplyMessageById(id)

    override suspend fun findRecentReplies(packageName: String?, since: Long) =
        delegate.findRecentReplies(packageName, since)

    override suspend fun updateTag(model: TagModel?) {
        return delegate.updateTag(model)
    }

    override suspend fun findMenuReplyMessages(menuId: String?) =
        delegate.findMenuReplyMessages(menuId)

    override suspend fun getReceivedMessages() = delegate.getReceivedMessages()

    override suspend fun deleteMessageRuleById(ruleId: String?) =
        delegate.deleteMessageRuleById(ruleId)

    override suspend fun insertReceiveMessage(model: ReceiveMessageModel?) =
        delegate.insertReceiveMessage(model)

    override suspend fun findSpreadsheet(sheetId: String?) = delegate.findSpreadsheet(sheetId)

    /**
     * Sender comes before packageName here, the reverse of findWelcomeMessageBySender. Both are
     * String?, so a mix-up is not caught at compile time.
     */
    override suspend fun findMenuReplyMessage(sender: String?, packageName: String?) =
        delegate.findMenuReplyMessage(sender, packageName)

    override suspend fun insertSpreadsheet(model: ActiveSpreadSheetModel?) =
        delegate.insertSpreadsheet(model)

    override suspend fun insertMessageRule(model: MessageRuleModel?) =
        delegate.insertMessageRule(model)

    override suspend fun deleteSpreadsheetRules(sheetId: String?) {
        return delegate.deleteSpreadsheetRules(sheetId)
    }

    /**
     * Count comes first and ruleId second, the reverse of the id-first order used by
     * updateMessageRuleReply.
     */
    override suspend fun updateMessageRuleCount(count: Int, ruleId: String?) {
        return delegate.updateMessageRuleCount(count, ruleId)
    }

    override suspend fun deleteMessageRule(model: MessageRuleModel?) {
        return delegate.deleteMessageRule(model)
    }

    override fun getSpreadsheetsLiveData() = delegate.getSpreadsheetsLiveData()

    override suspend fun getMenuReplies() = delegate.getMenuReplies()

    override suspend fun findReplyMessageByKeyword(keyword: String?) =
        delegate.findReplyMessageByKeyword(keyword)

    override suspend fun insertMenuConfig(model: MenuConfigModel?) =
        delegate.insertMenuConfig(model)

    override suspend fun deleteTag(model: TagModel?) {
        return delegate.deleteTag(model)
    }

    override suspend fun deleteMenuRepliesByMenuId(menuId: String?) =
        delegate.deleteMenuRepliesByMenuId(menuId)

    override suspend fun findIapProduct(productId: String?) = delegate.findIapProduct(productId)

    override suspend fun insertWelcomeMessages(messages: ArrayList<WelcomeMessageModel>?) {
        return delegate.insertWelcomeMessages(messages)
    }
}
