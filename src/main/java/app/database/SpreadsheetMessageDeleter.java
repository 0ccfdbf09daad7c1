/*
 * Deletes, for one spreadsheetId, every spreadsheetmessage row whose rowId is numerically greater
 * than the given rowId, and runs as a function on a SQLite connection. The statement is prepared,
 * bound, stepped once and closed in finally, even if a step throws.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpreadsheetMessageDeleter implements Function1<Object, Object> {
    public final int rowId;
    public final String spreadsheetId;

    public SpreadsheetMessageDeleter(String spreadsheetId, int rowId) {
        this.spreadsheetId = spreadsheetId;
        this.rowId = rowId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        int _argRowId = this.rowId;
        String _argSpreadsheetId = this.spreadsheetId;
        // rowId is TEXT, so it is compared as a number; as text "10" would sort below "9".
        SQLiteStatement _stmt = _connection.prepare("DELETE FROM spreadsheetmessage where spreadsheetId = ? and CAST(rowId AS INTEGER) > ? ");
        try {
            // A null id binds NULL. In SQL, spreadsheetId = NULL is never true, so no row is
            // deleted.
            if (_argSpreadsheetId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, _argSpreadsheetId);
            }
            // With rowId 5, rows whose rowId is 6 or 10 are deleted and row 5 stays.
            _stmt.bindLong(2, (long) _argRowId);
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }
}
