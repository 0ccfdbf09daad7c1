/*
 * Packs database work into functions of a SQLiteConnection. DaoBlock and ConstantDaoBlock switch
 * on a kind number, so one class serves many statements, while TwoStringDaoBlock runs one fixed
 * lookup. Each returns Any?, so the caller has to cast the result to the row, list, count or id
 * its kind yields. Rows are read with queryList and a row mapper, counts with queryLong, and
 * writes go through a DAO's insert adapter or execute.
 */
package app.replies

import app.database.ActiveSpreadSheetDao_Impl
import app.database.IapProductDao_Impl
import app.database.MenuReplyDao_Impl
import app.database.MenuReplyMessageDao_Impl
import app.database.ReceiveMessageDao_Impl
import app.database.ReplyMessageDao_Impl
import app.database.SpreadSheetMessageDao_Impl
import app.database.TagDao_Impl
import app.database.WelcomeMessageDao_Impl
import app.database.execute
import app.database.queryList
import app.database.queryLong
import app.database.toActiveSpreadSheet
import app.database.toAugmentedSkuDetails
import app.database.toMenuReplyMessage
import app.database.toReceiveMessage
import app.database.toSpreadSheetMessage
import app.database.toTag
import androidx.sqlite.SQLiteConnection
import com.prilavex.allautoresponder.data.local.db.Converters
import com.prilavex.allautoresponder.models.AugmentedSkuDetails
import com.prilavex.allautoresponder.models.GroupMessagesModel
import com.prilavex.allautoresponder.models.IapProductModel
import com.prilavex.allautoresponder.models.IndividualMessagesModel

/** DAO operations with up to two values; [kind] picks the operation, [first]/[second] are its owner and values. */
class DaoBlock(val kind: Int, val first: Any?, val second: Any?) : (SQLiteConnection) -> Any? {
    /**
     * Any kind not listed falls to the else branch; first must be the DAO class its kind casts to,
     * or the cast throws ClassCastException.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        2 -> (first as ActiveSpreadSheetDao_Impl).let { dao ->
            connection.queryList("SELECT * FROM activespreadsheet WHERE spreadsheetId = ? LIMIT 1", second) { toActiveSpreadSheet(dao.converters) }.firstOrNull()
        }
        3 -> {
            // Keeps canPurchase of a stored product; a new one can be purchased.
            val product = second as IapProductModel
            val stored = connection.queryList("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", product.productId) { toAugmentedSkuDetails() }
            // A stored row with canPurchase false stays false after a new price is written; every
            // other field is taken from the product, and the last is always null.
            val details = AugmentedSkuDetails(stored.firstOrNull()?.canPurchase ?: true, product.productId, product.type,
                product.price, product.title, product.description, null)
            (first as IapProductDao_Impl).insertAdapter.insert(connection, details)
        }
        // Kind 5 inserts a whole collection, kind 6 a single row.
        5 -> (first as MenuReplyDao_Impl).insertAdapter.insert(connection, second as Iterable<*>)
        6 -> (first as MenuReplyDao_Impl).insertAdapter.insert(connection, second)
        // Kinds 7, 9, 10 and 16 return the new row id from insertAndReturnId.
        7 -> (first as MenuReplyMessageDao_Impl).insertAdapter.insertAndReturnId(connection, second)
        // Here first and second are bind values, the message text and the conversation name, not a
        // DAO.
        8 -> connection.queryLong("SELECT count(*) FROM receivemessage WHERE messageText = ? AND converName = ?", first, second)
        9 -> (first as ReceiveMessageDao_Impl).insertAdapter.insertAndReturnId(connection, second)
        10 -> (first as ReplyMessageDao_Impl).insertAdapter.insertAndReturnId(connection, second)
        // first is the SQL with one placeholder per value of the list in second.
        11 -> connection.execute(first as String, *(second as List<*>).toTypedArray())
        12 -> (first as SpreadSheetMessageDao_Impl).insertAdapter.insert(connection, second as Iterable<*>)
        // One sheet's rows, in id order.
        13 -> (first as SpreadSheetMessageDao_Impl).let { dao ->
            connection.queryList("SELECT * FROM spreadsheetmessage WHERE spreadsheetId = ? ORDER BY id", second) { toSpreadSheetMessage(dao.converters) }
        }
        14 -> (first as TagDao_Impl).let { dao ->
            connection.queryList("SELECT * FROM tags WHERE tagTitle = ? LIMIT 1", second) { toTag(dao.converters) }.firstOrNull()
        }
        15 -> (first as TagDao_Impl).insertAdapter.insert(connection, second as Iterable<*>)
        16 -> (first as WelcomeMessageDao_Impl).insertAdapter.insertAndReturnId(connection, second)
        // second is not read here, and every sheet's rows come back.
        17 -> (first as SpreadSheetMessageDao_Impl).let { dao ->
            connection.queryList("SELECT * FROM spreadsheetmessage") { toSpreadSheetMessage(dao.converters) }
        }
        else -> (first as MenuReplyMessageDao_Impl).let { dao ->
            connection.queryList("SELECT * FROM menureplymessage WHERE isFromGroup = ? ORDER BY rowid DESC", second) { toMenuReplyMessage(dao.converters) }
        }
    }
}

/**
 * Fixed statements: the deletes of whole tables, the lists that LiveData observes, and the counts
 * over every app (the null-package forms of DatabaseQueryFunction 4 to 9).
 */
class ConstantDaoBlock(val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * One Converters instance serves every row this block maps.
     */
    private val converters = Converters()

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        19 -> connection.queryList("SELECT * FROM AugmentedSkuDetails") { toAugmentedSkuDetails() }
        // Kinds 20, 21, 24 and the else branch delete every row of a table; the else covers any
        // unlisted kind.
        20 -> connection.execute("DELETE FROM menuconfig")
        21 -> connection.execute("DELETE FROM menureplymessage")
        22 -> connection.queryList("SELECT * FROM receivemessage order by id DESC") { toReceiveMessage(converters) }
        // Counts over every app: 23 private messages, 26 group messages, 27 all.
        23 -> connection.queryLong("SELECT count(*) FROM receivemessage where isFromGroup = 0")
        24 -> connection.execute("DELETE FROM receivemessage")
        // Columns are read by position: group name, package, received count, then the summed reply
        // count; a group with two messages answered once and twice gives 2 and 3.
        25 -> connection.queryList("select rm.groupName, rm.packageName ,count(rm.groupName) recivedCount,SUM((select count(*) from replymessage where rmid = rm.id)) replyCount from receivemessage rm where rm.isFromGroup=1 group by rm.groupName") {
            GroupMessagesModel().also { it.groupName = getText(0); it.packageName = getText(1); it.receivedCount = getLong(2); it.replyCount = getLong(3) }
        }
        26 -> connection.queryLong("SELECT count(*) FROM receivemessage where isFromGroup = 1")
        27 -> connection.queryLong("SELECT count(*) FROM receivemessage")
        // The same shape for private chats, grouped by converName.
        28 -> connection.queryList("select rm.converName, rm.packageName, count(rm.converName) recivedCount,SUM((select count(*) from replymessage where rmid = rm.id)) replyCount from receivemessage rm where rm.isFromGroup=0 group by rm.converName") {
            IndividualMessagesModel().also { it.conversationName = getText(0); it.packageName = getText(1); it.receivedCount = getLong(2); it.replyCount = getLong(3) }
        }
        else -> connection.execute("DELETE FROM replymessage")
    }
}

/** The latest menu position stored for conversation [converName] of app [packageName], or null. */
class TwoStringDaoBlock(val dao: MenuReplyMessageDao_Impl, val kind: Int, val converName: String, val packageName: String) : (SQLiteConnection) -> Any? {
    /**
     * Which row counts as latest is decided by rowid order, not by any time column.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        connection.queryList("SELECT * FROM menureplymessage WHERE converName = ? AND packageName = ? ORDER BY rowid DESC LIMIT 1", converName, packageName) {
            toMenuReplyMessage(dao.converters)
        }.firstOrNull()
}
