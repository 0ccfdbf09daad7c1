/*
 * Each class wraps one family of SQL statements as a function of a SQLiteConnection and picks the
 * statement by its kind value. It returns an untyped result that the caller must cast. Reads go
 * through queryList or queryLong and map rows with the row mappers, using the owning DAO's
 * Converters. Writes are handed to that DAO's insert, update or delete adapters. Count queries
 * return a Long, single-row lookups return the model or null, and list queries return a possibly
 * empty ArrayList.
 */
package app.database

import androidx.sqlite.SQLiteConnection
import com.prilavex.allautoresponder.data.local.db.Converters
import com.prilavex.allautoresponder.models.MessageRuleModel

// Query blocks that AutoReplyDaoImpl runs through DBUtil.performSuspending (or a LiveData/Flow);
// each gets the connection and returns the rows or the count.

/** Menu replies: 0 the active top-level entries (id = parentId), 1 every entry, 2 all top-level ones. */
class MenuReplyQueryBlock(val dao: MenuReplyDao_Impl, val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Any kind other than 0 or 1 falls to the last query, so kind 7 also lists all top-level
     * entries.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> connection.queryList("SELECT * FROM menureply WHERE id = parentId AND isActive = 1 ORDER BY position") { toMenuReply(dao.converters) }
        1 -> connection.queryList("SELECT * FROM menureply ORDER BY position") { toMenuReply(dao.converters) }
        else -> connection.queryList("SELECT * FROM menureply WHERE id = parentId ORDER BY position") { toMenuReply(dao.converters) }
    }
}

/** 0 and 1: the menu reply with id [key] or null; 2: its active children; 3: all its children. */
class MenuReplyNameBlock(val dao: MenuReplyDao_Impl, val key: String, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // LIMIT 1 plus firstOrNull yields the model, or null when no row has that id.
        0, 1 -> connection.queryList("SELECT * FROM menureply WHERE id = ? LIMIT 1", key) { toMenuReply(dao.converters) }.firstOrNull()
        // The id != parentId test drops the entry that is its own parent. With key "a", a
        // top-level row a (parentId a) is left out, and only its children such as b (parentId a)
        // come back.
        2 -> connection.queryList("SELECT * FROM menureply WHERE parentId = ? AND id != parentId AND isActive = 1 ORDER BY position", key) { toMenuReply(dao.converters) }
        else -> connection.queryList("SELECT * FROM menureply WHERE parentId = ? AND id != parentId ORDER BY position", key) { toMenuReply(dao.converters) }
    }
}

/** The stored menu configuration (one row) or null. */
class MenuConfigQuery(val dao: MenuConfigDao_Impl, val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Only the first row is ever read, and an empty table gives null.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        connection.queryList("SELECT * FROM menuconfig LIMIT 1") { toMenuConfig(dao.converters) }.firstOrNull()
}

/** One rule write: 0 insert (returns the id), 1 update, 2 delete. */
class MessageRuleBlock(val dao: ReplyRuleDao_Impl, val model: MessageRuleModel, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // Returns the new row's id. The update and delete kinds return whatever their adapter's
        // handle returns.
        0 -> dao.insertAdapter.insertAndReturnId(connection, model)
        1 -> dao.updateAdapter.handle(connection, model)
        else -> dao.deleteAdapter.handle(connection, model)
    }
}

/** Rules by position: 0 and 1 every rule, 2 the active ones. */
class ReplyRuleBlock(val dao: ReplyRuleDao_Impl, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        2 -> connection.queryList("SELECT * FROM replyrule WHERE isActive = 1 ORDER BY position") { toMessageRule(dao.converters) }
        else -> connection.queryList("SELECT * FROM replyrule ORDER BY position") { toMessageRule(dao.converters) }
    }
}

/**
 * 0: the active rules whose app list holds [title], a quoted package name such as "\"com.whatsapp\"";
 * 1: the rule linked to spreadsheet [title], or null.
 */
class ReplyRuleNameBlock(val dao: ReplyRuleDao_Impl, val title: String, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // The LIKE pattern makes this a substring test on the stored list text. The quotes around
        // the package keep "\"com.whatsapp\"" from matching an entry "\"com.whatsapp.w4b\"", where
        // a dot follows the name instead of a quote.
        0 -> connection.queryList("SELECT * FROM replyrule WHERE isActive = 1 AND appList LIKE '%' || ? || '%' ORDER BY position", title) { toMessageRule(dao.converters) }
        else -> connection.queryList("SELECT * FROM replyrule WHERE spreadsheetId = ? LIMIT 1", title) { toMessageRule(dao.converters) }.firstOrNull()
    }
}

/** 0 inserts the rules, 1 deletes them. */
class ReplyRuleListBlock(val dao: ReplyRuleDao_Impl, val rules: List<MessageRuleModel>, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> dao.insertAdapter.insert(connection, rules)
        else -> dao.deleteAdapter.handleMultiple(connection, rules)
    }
}

/** How many replies rule [ruleId] has sent. */
class ReplyRuleIdBlock(val ruleId: Long) : (SQLiteConnection) -> Any? {
    /**
     * count(*) always yields one row, so a rule with no replies returns 0.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        connection.queryLong("SELECT count(*) FROM replymessage WHERE mrid = ?", ruleId)
}

/** How many replies rule [ruleId] sent to conversation [converName] with createDate in [from, to]. */
class ReplyMessageLookupQuery(val ruleId: Long, val from: String, val to: String, val converName: String) : (SQLiteConnection) -> Any? {
    /**
     * from and to are bound as text, so createDate is compared as strings, with both ends
     * inclusive. Replies whose rmid has no receivemessage row drop out through the inner join.
     */
    override fun invoke(connection: SQLiteConnection): Any? = connection.queryLong(
        "SELECT count(*) FROM replymessage rp INNER JOIN receivemessage rm ON rm.id = rp.rmid " +
            "WHERE rp.mrid = ? AND rp.createDate >= ? AND rp.createDate <= ? AND rm.converName = ?",
        ruleId, from, to, converName,
    )
}

/**
 * Reply counts over every app (the null-package forms of DatabaseQueryFunction 10 to 12):
 * 0 group replies, 2 all replies, 3 individual replies; 1 lists every reply.
 */
class NullableTitleBlock(val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Kind 1 returns a list built with a fresh Converters, and the others return a Long count.
     * Every kind other than 0, 1 or 2 gives the individual count.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> connection.queryLong("SELECT count(*) FROM replymessage where isFromGroup=1")
        1 -> connection.queryList("SELECT * FROM replymessage order by id DESC") { toReplyMessage(Converters()) }
        2 -> connection.queryLong("SELECT count(*) FROM replymessage")
        else -> connection.queryLong("SELECT count(*) FROM replymessage where isFromGroup=0")
    }
}
