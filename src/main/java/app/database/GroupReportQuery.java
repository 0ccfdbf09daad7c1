/*
 * Reads received messages joined with any replies, filtered only by the group flag and ordered
 * newest id first, turning each row into a ReportModel. invoke takes a SQLiteConnection and
 * selects the SQL by variant: here 0 is the query capped at 10 rows and any other value returns
 * every match, the reverse of the numbering used by GroupReportDateRangeQuery. Columns are read by
 * position in select order with NULL kept as Java null, and the statement is closed in finally
 * whether the loop ends normally or throws.
 */
package app.database;

import com.prilavex.allautoresponder.models.ReportModel;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class GroupReportQuery implements Function1<Object, Object> {
    /**
     * Only 0 has its own branch; every other value, including negatives, reaches the unlimited
     * default.
     */
    public final int variant;
    /**
     * Bound as the single integer parameter and matched by equality against rm.isFromGroup.
     */
    public final int groupFlag;


    public GroupReportQuery(int groupFlag, int variant) {
        this.variant = variant;
        this.groupFlag = groupFlag;
    }


    @Override
    public final Object invoke(Object _connection) {
        switch (this.variant) {
            case 0:
                final SQLiteConnection _connection_1 = (SQLiteConnection) _connection;
                // Limit 10 after order by rm.id desc keeps the 10 top rows by id; because the left
                // join can emit one row per reply, a message with several replies uses several of
                // those 10 slots.
                final String _sql = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.isFromGroup = ? order by rm.id desc Limit 10";
                final SQLiteStatement _stmt = _connection_1.prepare(_sql);
                try {
                    _stmt.bindLong(1, groupFlag);
                    // An empty result set leaves this list empty; the method returns the list,
                    // never null.
                    final ArrayList<ReportModel> _result = new ArrayList<ReportModel>();
                    while (_stmt.step()) {
                        final ReportModel _item;
                        _item = new ReportModel();
                        final String _tmp;
                        // Positions 0 to 4 match converName, receiveMessage, replyMessageText,
                        // createDate and packageName; reordering the select list requires changing
                        // these indexes.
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
                    // Closing in finally releases the prepared statement even when a getter or
                    // setter throws mid-loop.
                    _stmt.close();
                }

            default:
                final SQLiteConnection _connection_2 = (SQLiteConnection) _connection;
                // Same query without a limit, so every row for the flag is loaded into memory at
                // once and the list grows with the table.
                final String _sql2 = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.isFromGroup = ? order by rm.id desc";
                final SQLiteStatement _stmt_1 = _connection_2.prepare(_sql2);
                try {
                    _stmt_1.bindLong(1, groupFlag);
                    final ArrayList<ReportModel> _result_1 = new ArrayList<ReportModel>();
                    while (_stmt_1.step()) {
                        final ReportModel _item_1;
                        _item_1 = new ReportModel();
                        final String _tmp_5;
                        if (_stmt_1.isNull(0)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _stmt_1.getText(0);
                        }
                        _item_1.setConverName(_tmp_5);
                        final String _tmp_6;
                        if (_stmt_1.isNull(1)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _stmt_1.getText(1);
                        }
                        _item_1.setReceiveMessage(_tmp_6);
                        final String _tmp_7;
                        if (_stmt_1.isNull(2)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _stmt_1.getText(2);
                        }
                        _item_1.setReplyMessageText(_tmp_7);
                        final String _tmp_8;
                        if (_stmt_1.isNull(3)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _stmt_1.getText(3);
                        }
                        _item_1.setCreateDate(_tmp_8);
                        final String _tmp_9;
                        if (_stmt_1.isNull(4)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _stmt_1.getText(4);
                        }
                        _item_1.setPackageName(_tmp_9);
                        _result_1.add(_item_1);
                    }
                    return _result_1;
                } finally {
                    _stmt_1.close();
                }
        }
    }
}
