/*
 * Searches all received messages, across every chat and package, for text containing the given
 * substring, joined with any replies and paged by limit and offset, newest id first. invoke binds
 * the three parameters, maps each row into a ReportModel by column position, and closes the
 * statement in finally.
 */
package app.database;

import com.prilavex.allautoresponder.models.ReportModel;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class MessageTextSearchQuery implements Function1<Object, Object> {
    /**
     * Wrapped in % on both sides for a substring match; a null makes the pattern NULL, so no row
     * matches.
     */
    public final String searchText;
    /**
     * Page size and rows skipped: limit 10 with offset 0 gives the 10 newest rows, offset 10 the
     * next 10.
     */
    public final int limit;
    public final int offset;

    public MessageTextSearchQuery(String searchText, int limit, int offset) {
        this.searchText = searchText;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object _connection) {
        final SQLiteConnection _connection_1 = (SQLiteConnection) _connection;
        final String _sql = "select rm.converName,rm.messageText as receiveMessage, rp.replymessageText as replyMessageText,  rm.createDate, rm.packageName as packageName from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where receiveMessage LIKE '%' || ? || '%'  order by rm.id desc limit ? offset ? ";
        final SQLiteStatement _stmt = _connection_1.prepare(_sql);
        try {
            int _argIndex = 1;
            if (searchText == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, searchText);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, limit);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, offset);
            final ArrayList<ReportModel> _result = new ArrayList<ReportModel>();
            // Rows come one per join match, so a message with several replies fills several slots
            // of the page.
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
            _stmt.close();
        }
    }

}
