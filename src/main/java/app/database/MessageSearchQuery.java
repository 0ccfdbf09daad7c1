/*
 * Searches received messages, joined with any replies, whose text contains a given substring,
 * limited to one chat name and one package and paged by limit and offset, newest id first. invoke
 * picks the column the chat name is compared with: variant 0 matches rm.groupName, any other value
 * matches rm.converName. Both branches bind five parameters in the same order, map the same five
 * columns into ReportModel objects, and close the statement in finally. No match, or an offset
 * past the last row, gives an empty list.
 */
package app.database;

import com.prilavex.allautoresponder.models.ReportModel;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class MessageSearchQuery implements Function1<Object, Object> {
    /**
     * Chooses the filter column: 0 means groupName and every other value means converName.
     */
    public final int variant;
    /**
     * Compared by equality with converName or groupName depending on variant; a null binds SQL
     * NULL, and = NULL is never true in SQL, so a null name yields no rows.
     */
    public final String chatName;
    public final String packageName;
    /**
     * Placed between two % wildcards, so any message containing it matches; % or _ inside it also
     * act as wildcards, and SQLite's LIKE ignores ASCII case by default. A null makes the
     * concatenated pattern NULL, so nothing matches.
     */
    public final String searchText;
    /**
     * limit and offset page the newest-first ordering: limit 20 with offset 40 skips 40 rows and
     * returns rows 41 to 60, the third page.
     */
    public final int limit;
    public final int offset;

    public MessageSearchQuery(String chatName, String packageName, String searchText, int limit, int offset, int variant) {
        this.variant = variant;
        this.chatName = chatName;
        this.packageName = packageName;
        this.searchText = searchText;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object _connection) {
        // The default label is written before case 0, but Java dispatches by label value, not by
        // position, so variant 0 still reaches case 0.
        switch (this.variant) {

            default:
                final SQLiteConnection _connection_2 = (SQLiteConnection) _connection;
                // receiveMessage in the where clause is the select-list alias for rm.messageText,
                // so the search runs on the received text and not on the reply.
                final String _sql2 = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.converName = ? and rm.packageName = ? and  receiveMessage LIKE '%' || ? || '%'  order by rm.id desc limit ? offset ? ";
                final SQLiteStatement _stmt_2 = _connection_2.prepare(_sql2);
                try {
                    // Indexes advance 1 to 5 in the order of the question marks: name, package,
                    // search text, limit, offset.
                    int _argIndex_2 = 1;
                    if (chatName == null) {
                        _stmt_2.bindNull(_argIndex_2);
                    } else {
                        _stmt_2.bindText(_argIndex_2, chatName);
                    }
                    _argIndex_2 = 2;
                    if (packageName == null) {
                        _stmt_2.bindNull(_argIndex_2);
                    } else {
                        _stmt_2.bindText(_argIndex_2, packageName);
                    }
                    _argIndex_2 = 3;
                    if (searchText == null) {
                        _stmt_2.bindNull(_argIndex_2);
                    } else {
                        _stmt_2.bindText(_argIndex_2, searchText);
                    }
                    _argIndex_2 = 4;
                    _stmt_2.bindLong(_argIndex_2, limit);
                    _argIndex_2 = 5;
                    _stmt_2.bindLong(_argIndex_2, offset);
                    final ArrayList<ReportModel> _result_2 = new ArrayList<ReportModel>();
                    // Each step yields one joined row; a message with two replies appears twice
                    // and counts twice toward the limit.
                    while (_stmt_2.step()) {
                        final ReportModel _item_2;
                        _item_2 = new ReportModel();
                        final String _tmp_5;
                        if (_stmt_2.isNull(0)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _stmt_2.getText(0);
                        }
                        _item_2.setConverName(_tmp_5);
                        final String _tmp_6;
                        if (_stmt_2.isNull(1)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _stmt_2.getText(1);
                        }
                        _item_2.setReceiveMessage(_tmp_6);
                        final String _tmp_7;
                        if (_stmt_2.isNull(2)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _stmt_2.getText(2);
                        }
                        _item_2.setReplyMessageText(_tmp_7);
                        final String _tmp_8;
                        if (_stmt_2.isNull(3)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _stmt_2.getText(3);
                        }
                        _item_2.setCreateDate(_tmp_8);
                        final String _tmp_9;
                        if (_stmt_2.isNull(4)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _stmt_2.getText(4);
                        }
                        _item_2.setPackageName(_tmp_9);
                        _result_2.add(_item_2);
                    }
                    return _result_2;
                } finally {
                    _stmt_2.close();
                }
            case 0:
                final SQLiteConnection _connection_1 = (SQLiteConnection) _connection;
                // Same query as the default branch except the chat name is compared with
                // rm.groupName.
                final String _sql = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.groupName = ? and rm.packageName = ? and receiveMessage LIKE '%' || ? || '%'  order by rm.id desc limit ? offset ? ";
                final SQLiteStatement _stmt = _connection_1.prepare(_sql);
                try {
                    int _argIndex = 1;
                    if (chatName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, chatName);
                    }
                    _argIndex = 2;
                    if (packageName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, packageName);
                    }
                    _argIndex = 3;
                    if (searchText == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, searchText);
                    }
                    _argIndex = 4;
                    _stmt.bindLong(_argIndex, limit);
                    _argIndex = 5;
                    _stmt.bindLong(_argIndex, offset);
                    final ArrayList<ReportModel> _result = new ArrayList<ReportModel>();
                    while (_stmt.step()) {
                        final ReportModel _item;
                        _item = new ReportModel();
                        final String _tmp;
                        if (_stmt.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _stmt.getText(0);
                        }
                        _item.setConverName(_tmp);
                        final String _tmp_1;
                        if (_stmt.isNull(1)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _stmt.getText(1);
                        }
                        _item.setReceiveMessage(_tmp_1);
                        final String _tmp_2;
                        if (_stmt.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _stmt.getText(2);
                        }
                        _item.setReplyMessageText(_tmp_2);
                        final String _tmp_3;
                        if (_stmt.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _stmt.getText(3);
                        }
                        _item.setCreateDate(_tmp_3);
                        final String _tmp_4;
                        if (_stmt.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _stmt.getText(4);
                        }
                        _item.setPackageName(_tmp_4);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so an exception while reading still releases the
                    // statement.
                    _stmt.close();
                }

        }
    }
}
