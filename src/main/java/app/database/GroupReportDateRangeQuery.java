/*
 * Reads received messages joined with their replies for one value of the group flag and an
 * inclusive createDate range, newest id first. A caller passes a SQLiteConnection to invoke, which
 * picks the SQL by variant: 0 returns every matching row and any other value returns at most 10.
 * Each row becomes a ReportModel whose five text fields are copied in select order, with SQL NULL
 * kept as Java null. The prepared statement is closed in finally on both the return and the
 * exception path, and an empty match gives an empty list rather than null.
 */
package app.database;

import com.prilavex.allautoresponder.models.ReportModel;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class GroupReportDateRangeQuery implements Function1<Object, Object> {
    /**
     * Selects the SQL in invoke: only 0 has its own branch, so 1, -1 or any other value all take
     * the 10-row query.
     */
    public final int variant;
    /**
     * Bound as an integer and compared with rm.isFromGroup by equality, so only rows whose stored
     * value is exactly this number are returned.
     */
    public final int groupFlag;
    /**
     * Both bounds are bound as text and compared with >= and <=, so both ends are inclusive and
     * the order is string order; stored createDate values and both bounds must share a format that
     * sorts in time order for this to act as a date range.
     */
    public final String startDate;
    public final String endDate;


    public GroupReportDateRangeQuery(int groupFlag, int variant, String startDate, String endDate) {
        this.variant = variant;
        this.groupFlag = groupFlag;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final Object invoke(Object _connection) {
        // Both branches bind the same three parameters and map the same five columns; they differ
        // only in the trailing Limit 10.
        switch (this.variant) {

            case 0:
                final SQLiteConnection _connection_3 = (SQLiteConnection) _connection;
                // The left join keeps messages without a reply: a message with no reply yields one
                // row with replyMessageText null, and a message with two replies yields two rows,
                // so the list can hold the same received message more than once.
                final String _sql3 = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.isFromGroup = ? and  rm.createDate >=? and rm.createDate <=? order by rm.id desc";
                final SQLiteStatement _stmt_3 = _connection_3.prepare(_sql3);
                try {
                    // Parameter indexes are 1-based and follow the order of the question marks:
                    // flag, start, end.
                    _stmt_3.bindLong(1, groupFlag);
                    _stmt_3.bindText(2, startDate);
                    _stmt_3.bindText(3, endDate);
                    final ArrayList<ReportModel> _result_3 = new ArrayList<ReportModel>();
                    while (_stmt_3.step()) {
                        final ReportModel _item_3;
                        _item_3 = new ReportModel();
                        final String _tmp_15;
                        // Each column is tested with isNull first so a SQL NULL reaches the model
                        // as Java null; reads use 0-based positions in select order.
                        if (_stmt_3.isNull(0)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _stmt_3.getText(0);
                        }
                        _item_3.setConverName(_tmp_15);
                        final String _tmp_16;
                        if (_stmt_3.isNull(1)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _stmt_3.getText(1);
                        }
                        _item_3.setReceiveMessage(_tmp_16);
                        final String _tmp_17;
                        if (_stmt_3.isNull(2)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _stmt_3.getText(2);
                        }
                        _item_3.setReplyMessageText(_tmp_17);
                        final String _tmp_18;
                        if (_stmt_3.isNull(3)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _stmt_3.getText(3);
                        }
                        _item_3.setCreateDate(_tmp_18);
                        final String _tmp_19;
                        if (_stmt_3.isNull(4)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _stmt_3.getText(4);
                        }
                        _item_3.setPackageName(_tmp_19);
                        _result_3.add(_item_3);
                    }
                    // Returning inside try still runs the finally block, so the statement is
                    // closed before the list reaches the caller.
                    return _result_3;
                } finally {
                    _stmt_3.close();
                }

            default:
                final SQLiteConnection _connection_4 = (SQLiteConnection) _connection;
                // Limit 10 applies after the order by, so this keeps the 10 highest ids within the
                // range; with 25 matching rows, only the top 10 by id come back.
                final String _sql4 = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.isFromGroup = ? and  rm.createDate >=? and rm.createDate <=? order by rm.id desc Limit 10";
                final SQLiteStatement _stmt_4 = _connection_4.prepare(_sql4);
                try {
                    _stmt_4.bindLong(1, groupFlag);
                    _stmt_4.bindText(2, startDate);
                    _stmt_4.bindText(3, endDate);
                    final ArrayList<ReportModel> _result_4 = new ArrayList<ReportModel>();
                    while (_stmt_4.step()) {
                        final ReportModel _item_4;
                        _item_4 = new ReportModel();
                        final String _tmp_20;
                        if (_stmt_4.isNull(0)) {
                            _tmp_20 = null;
                        } else {
                            _tmp_20 = _stmt_4.getText(0);
                        }
                        _item_4.setConverName(_tmp_20);
                        final String _tmp_21;
                        if (_stmt_4.isNull(1)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _stmt_4.getText(1);
                        }
                        _item_4.setReceiveMessage(_tmp_21);
                        final String _tmp_22;
                        if (_stmt_4.isNull(2)) {
                            _tmp_22 = null;
                        } else {
                            _tmp_22 = _stmt_4.getText(2);
                        }
                        _item_4.setReplyMessageText(_tmp_22);
                        final String _tmp_23;
                        if (_stmt_4.isNull(3)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _stmt_4.getText(3);
                        }
                        _item_4.setCreateDate(_tmp_23);
                        final String _tmp_24;
                        if (_stmt_4.isNull(4)) {
                            _tmp_24 = null;
                        } else {
                            _tmp_24 = _stmt_4.getText(4);
                        }
                        _item_4.setPackageName(_tmp_24);
                        _result_4.add(_item_4);
                    }
                    return _result_4;
                } finally {
                    _stmt_4.close();
                }
        }
    }
}
