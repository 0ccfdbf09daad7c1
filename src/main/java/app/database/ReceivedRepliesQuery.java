/*
 * Lists received message texts paired with their reply texts for one conversation from a given
 * time on, newest id first. invoke binds the name and time, maps each joined row into a
 * ReceivedReplyMessageModel by column position, and closes the statement in finally.
 */
package app.database;

import com.prilavex.allautoresponder.models.ReceivedReplyMessageModel;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class ReceivedRepliesQuery implements Function1<Object, Object> {
    public final String converName;
    public final long time;

    public ReceivedRepliesQuery(String converName, long time) {
        this.converName = converName;
        this.time = time;
    }

    @Override
    public final Object invoke(Object _connection) {
        final SQLiteConnection _connection_1 = (SQLiteConnection) _connection;
        // The left join keeps messages without a reply, giving replyMessage null for them; a
        // message with two replies appears twice.
        final String _sql = "select rm.messageText as receivedMessage,rp.replymessageText as replyMessage  from receivemessage rm left join replymessage rp ON rm.id = rp.rmid where rm.converName= ? and rm.time >= ?  order by rm.id desc";
        final SQLiteStatement _stmt = _connection_1.prepare(_sql);
        try {
            // A null name binds SQL NULL, and converName = NULL never holds, so the list comes
            // back empty.
            if (converName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, converName);
            }
            // time is an inclusive lower bound on rm.time.
            _stmt.bindLong(2, time);
            final ArrayList<ReceivedReplyMessageModel> _result = new ArrayList<ReceivedReplyMessageModel>();
            while (_stmt.step()) {
                final ReceivedReplyMessageModel _item;
                _item = new ReceivedReplyMessageModel();
                final String _tmp;
                if (_stmt.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getText(0);
                }
                _item.setReceivedMessage(_tmp);
                final String _tmp_1;
                if (_stmt.isNull(1)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getText(1);
                }
                _item.setReplyMessage(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
