/*
 * Reads every row of activespreadsheet, ordered by ascending id, into a list of
 * ActiveSpreadSheetModel objects. It uses the connection passed to invoke and the dao's converters
 * to turn date text back into Date values. Both kind branches run the same query and mapping, so
 * kind changes nothing about the result. Column positions are looked up by name once per call,
 * then each stepped row becomes one model. The statement is closed in a finally block whether
 * mapping succeeds or throws.
 */
package app.database;

import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;

import java.util.ArrayList;
import java.util.Date;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.prilavex.allautoresponder.data.local.db.Converters;

public final class SpreadSheetLoader implements kotlin.jvm.functions.Function1<Object, Object> {

    public final ActiveSpreadSheetDao_Impl dao;

    public final int kind;

    public SpreadSheetLoader(ActiveSpreadSheetDao_Impl dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection _connection;
        // Kind 0 and every other value produce identical lists; a change to the mapping has to be
        // made in both branches to keep them that way.
        switch (this.kind) {
            case 0:
                _connection = (SQLiteConnection) input;
                // The dao's converters parse every date column below.
                final Converters converters = this.dao.converters;
                // Because the SQL uses SELECT * and the code looks columns up by name below, only
                // the column names matter, not their order in the table.
                final String _sql = "SELECT * FROM activespreadsheet order by id ASC";
                final SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    // getColumnIndexOrThrow fails if a named column is absent from the result. A
                    // table without lastSyncAt, for example, makes the whole call throw before any
                    // row is read.
                    final int _columnSpreadsheetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spreadsheetId");
                    final int _columnSpreadsheetTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spreadsheetTitle");
                    final int _columnLastSyncAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncAt");
                    final int _columnId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                    final int _columnCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createDate");
                    final int _columnUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateDate");
                    // An empty table leaves the loop at once, and the caller gets an empty list,
                    // never null.
                    final ArrayList _drain = new ArrayList();
                    // step advances one row per call and returns false after the last, so three
                    // stored rows give three passes and a list of size 3.
                    while (_stmt.step()) {
                        final ActiveSpreadSheetModel _item = new ActiveSpreadSheetModel();
                        // Text columns are checked with isNull first, so a NULL becomes a Java
                        // null rather than being read through getText.
                        final String spreadsheetId = _stmt.isNull(_columnSpreadsheetId) ? null : _stmt.getText(_columnSpreadsheetId);
                        _item.setSpreadsheetId(spreadsheetId);
                        final String spreadsheetTitle = _stmt.isNull(_columnSpreadsheetTitle) ? null : _stmt.getText(_columnSpreadsheetTitle);
                        _item.setSpreadsheetTitle(spreadsheetTitle);
                        String lastSyncAtText;
                        if (!_stmt.isNull(_columnLastSyncAt)) {
                            lastSyncAtText = _stmt.getText(_columnLastSyncAt);
                        } else {
                            lastSyncAtText = null;
                        }
                        // A NULL date column reaches parseDate as null, and the resulting Date,
                        // null or not, is stored as is, so null handling for dates lives in
                        // Converters.
                        final Date lastSyncAt = converters.parseDate(lastSyncAtText);

                        _item.setLastSyncAt(lastSyncAt);
                        // id is read with getLong and no isNull check, unlike the text and date
                        // columns.
                        final long id = _stmt.getLong(_columnId);
                        _item.setId(id);
                        String createDateText;
                        if (!_stmt.isNull(_columnCreateDate)) {
                            createDateText = _stmt.getText(_columnCreateDate);
                        } else {
                            createDateText = null;
                        }
                        final Date createDate = converters.parseDate(createDateText);

                        _item.setCreateDate(createDate);
                        String updateDateText;
                        if (!_stmt.isNull(_columnUpdateDate)) {
                            updateDateText = _stmt.getText(_columnUpdateDate);
                        } else {
                            updateDateText = null;
                        }
                        final Date updateDate = converters.parseDate(updateDateText);

                        _item.setUpdateDate(updateDate);
                        // Items are added in step order, so the list keeps the ascending id order
                        // from the SQL.
                        _drain.add(_item);
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the list reaches the caller.
                    return _drain;
                } finally {
                    _stmt.close();
                }

            // Fallback for any kind other than 0; it repeats the kind 0 path line for line with
            // its own local names.
            default:
                _connection = (SQLiteConnection) input;
                final Converters converters2 = this.dao.converters;
                final String _sql2 = "SELECT * FROM activespreadsheet order by id ASC";
                final SQLiteStatement _stmt2 = _connection.prepare(_sql2);
                try {
                    final int _columnSpreadsheetId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "spreadsheetId");
                    final int _columnSpreadsheetTitle2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "spreadsheetTitle");
                    final int _columnLastSyncAt2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "lastSyncAt");
                    final int _columnId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "id");
                    final int _columnCreateDate2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "createDate");
                    final int _columnUpdateDate2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "updateDate");
                    final ArrayList _drain2 = new ArrayList();
                    while (_stmt2.step()) {
                        final ActiveSpreadSheetModel _item2 = new ActiveSpreadSheetModel();
                        final String spreadsheetId2 = _stmt2.isNull(_columnSpreadsheetId2) ? null : _stmt2.getText(_columnSpreadsheetId2);
                        _item2.setSpreadsheetId(spreadsheetId2);
                        final String spreadsheetTitle2 = _stmt2.isNull(_columnSpreadsheetTitle2) ? null : _stmt2.getText(_columnSpreadsheetTitle2);
                        _item2.setSpreadsheetTitle(spreadsheetTitle2);
                        String lastSyncAtText2;
                        if (!_stmt2.isNull(_columnLastSyncAt2)) {
                            lastSyncAtText2 = _stmt2.getText(_columnLastSyncAt2);
                        } else {
                            lastSyncAtText2 = null;
                        }
                        final Date lastSyncAt2 = converters2.parseDate(lastSyncAtText2);

                        _item2.setLastSyncAt(lastSyncAt2);
                        final long id2 = _stmt2.getLong(_columnId2);
                        _item2.setId(id2);
                        String createDateText2;
                        if (!_stmt2.isNull(_columnCreateDate2)) {
                            createDateText2 = _stmt2.getText(_columnCreateDate2);
                        } else {
                            createDateText2 = null;
                        }
                        final Date createDate2 = converters2.parseDate(createDateText2);

                        _item2.setCreateDate(createDate2);
                        String updateDateText2;
                        if (!_stmt2.isNull(_columnUpdateDate2)) {
                            updateDateText2 = _stmt2.getText(_columnUpdateDate2);
                        } else {
                            updateDateText2 = null;
                        }
                        final Date updateDate2 = converters2.parseDate(updateDateText2);

                        _item2.setUpdateDate(updateDate2);
                        _drain2.add(_item2);
                    }
                    return _drain2;
                } finally {
                    _stmt2.close();
                }

        }

    }
}
