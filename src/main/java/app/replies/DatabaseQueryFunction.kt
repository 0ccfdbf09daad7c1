/*
 * Runs one SQLite statement per call. It prepares the SQL, binds the argument or SQL NULL, steps,
 * and closes the statement in a finally block even if binding or stepping throws. Count branches
 * return a Long or null, the two summary branches return a list with one model per group, and the
 * delete branches return Unit. Because a comparison with NULL is never true in SQL, a null
 * argument matches no rows: counts come back as 0, lists come back empty and deletes remove
 * nothing.
 */
package app.replies

import com.prilavex.allautoresponder.models.GroupMessagesModel
import com.prilavex.allautoresponder.models.IndividualMessagesModel
import androidx.sqlite.SQLiteConnection

/**
 * One object per operation: `type` picks the branch, and `argument` is the only value bound into
 * the SQL. Any type other than 2 to 13 runs the last branch.
 */
class DatabaseQueryFunction(
    val argument: String?,
    val type: Int,
) : (Any?) -> Any? {

    /**
     * Each branch casts `connection` to the input it expects, so passing the wrong kind of object throws
     * ClassCastException.
     */
    override fun invoke(connection: Any?): Any? = when (type) {
        2 -> {
            val conn = connection as SQLiteConnection
            // The one argument is bound to all three placeholders. This removes the row with that
            // id together with every row whose parentId or rootId equals it.
            val statement = conn.prepare("DELETE FROM menureply where id = ? OR parentId = ? OR rootId = ? ");
            try {
                if (argument == null)
                    statement.bindNull(1)
                else
                    statement.bindText(1, argument);

                if (argument == null)
                    statement.bindNull(2)
                else
                    statement.bindText(2, argument);

                if (argument == null)
                    statement.bindNull(3)
                else
                    statement.bindText(3, argument);

                // For a DELETE, a single step runs the whole statement, and no rows are read back.
                statement.step();
            } finally {
                statement.close();
            }
            Unit
        }
        3 -> {
            val conn = connection as SQLiteConnection
            // Counts direct children of the given parent, and the id != parentId test leaves out a
            // row that names itself as parent. For example, rows (a,a), (b,a) and (c,a) with
            // argument a give 2.
            val statement = conn.prepare("SELECT count(*) FROM menureply WHERE parentId = ?  and id != parentId");
            try {
                if (argument == null)
                    statement.bindNull(1)
                else
                    statement.bindText(1, argument);

                // count(*) without GROUP BY returns one row, so null is returned only if step
                // finds no row or the value is NULL.
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close();
            }
        }
        4 -> {
            val conn = connection as SQLiteConnection;
            // Produces one row per conversation name among the package's non-group messages.
            // recivedCount counts the received rows, and replyCount sums the replies each of those
            // rows has. For example, three messages with 1, 0 and 2 replies give receivedCount 3
            // and replyCount 3.
            val statement = conn.prepare("select rm.converName, rm.packageName, count(rm.converName) recivedCount,SUM((select count(*) from replymessage where rmid = rm.id)) replyCount from receivemessage rm where rm.isFromGroup=0 and packageName = ? group by rm.converName");
            val arrayList = ArrayList<IndividualMessagesModel>();
            try {
                if (argument == null)
                    statement.bindNull(1)
                else
                    statement.bindText(1, argument);

                while (statement.step()) {
                    val messageModel = IndividualMessagesModel();
                    // NULL text columns become empty strings, so the model's name fields are never
                    // null.
                    val tmpContact: String? = if (statement.isNull(0)) null else statement.getText(0)
                    messageModel.conversationName = tmpContact ?: "";
                    val tmpPackageName: String? = if (statement.isNull(1)) null else statement.getText(1)
                    messageModel.packageName = tmpPackageName ?: "";
                    messageModel.receivedCount = statement.getLong(2);
                    messageModel.replyCount = statement.getLong(3);
                    arrayList.add(messageModel);
                }
            } finally {
                statement.close();
            }
            // An empty result set yields an empty list rather than null.
            arrayList;
        }
        5 -> {
            val conn = connection as SQLiteConnection;
            // Same shape as branch 4, but for group messages: rows are grouped by groupName and
            // the name is stored in groupName.
            val statement = conn.prepare("select rm.groupName, rm.packageName ,count(rm.groupName) recivedCount,SUM((select count(*) from replymessage where rmid = rm.id)) replyCount from receivemessage rm where rm.isFromGroup=1 and packageName = ? group by rm.groupName");
            val arrayList = ArrayList<GroupMessagesModel>();
            try {
                if (argument == null)
                    statement.bindNull(1)
                else
                    statement.bindText(1, argument);

                while (statement.step()) {
                    val messageModel = GroupMessagesModel();
                    val tmpContact: String? = if (statement.isNull(0)) null else statement.getText(0)
                    messageModel.groupName = tmpContact ?: "";
                    val tmpPackageName: String? = if (statement.isNull(1)) null else statement.getText(1)
                    messageModel.packageName = tmpPackageName ?: "";
                    messageModel.receivedCount = statement.getLong(2);
                    messageModel.replyCount = statement.getLong(3);
                    arrayList.add(messageModel);
                }
            } finally {
                statement.close();
            }
            arrayList;
        }

        6 -> {
            val conn = connection as SQLiteConnection
            // Branches 6 to 9 each return one count of received messages. Branch 6 counts the
            // package, 7 a conversation name, and 8 and 9 the package limited to non-group and
            // group messages.
            val statement = conn.prepare("SELECT count(*) FROM receivemessage where packageName= ?")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        7 -> {
            val conn = connection as SQLiteConnection
            // Only the conversation name is matched, so equal names from different packages are
            // counted together.
            val statement = conn.prepare("select count(*) from receivemessage where  converName=?")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        8 -> {
            val conn = connection as SQLiteConnection
            val statement = conn.prepare("SELECT count(*) FROM receivemessage where isFromGroup = 0 and packageName = ?")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        9 -> {
            val conn = connection as SQLiteConnection
            val statement = conn.prepare("SELECT count(*) FROM receivemessage where isFromGroup = 1 and packageName = ?")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

        10 -> {
            val conn = connection as SQLiteConnection
            // Branches 10 to 12 count replies whose rmid points at a received message of the
            // package. Branches 10 and 11 filter on the reply row's own isFromGroup, and 12 counts
            // all such replies.
            val statement = conn.prepare("SELECT count(*) FROM replymessage where isFromGroup=0 and rmid in (select id from receivemessage where packageName =?)")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        11 -> {
            val conn = connection as SQLiteConnection
            val statement = conn.prepare("SELECT count(*) FROM replymessage where isFromGroup=1 and rmid in (select id from receivemessage where packageName =?)")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

        12 -> {
            val conn = connection as SQLiteConnection
            val statement = conn.prepare("SELECT count(*) FROM replymessage where rmid in (select id from receivemessage where packageName =?) ")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                if (statement.step() && !statement.isNull(0)) {
                    statement.getLong(0)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

        13 -> {
            val conn = connection as SQLiteConnection
            // Removes every reply rule stored under the given spreadsheetId.
            val statement = conn.prepare("DELETE FROM replyrule WHERE spreadsheetId = ?")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        else -> {//spreadsheet
            // Removes every spreadsheet message stored under the given spreadsheetId, in the same
            // way branch 13 removes reply rules.
            val conn = connection as SQLiteConnection
            val statement = conn.prepare("DELETE FROM spreadsheetmessage where spreadsheetId = ? ")
            try {
                if (argument == null) statement.bindNull(1)
                else statement.bindText(1, argument)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
    }
}
