package app.database;

import X0.a_2;
import X0.c_2;
import l5.x_2;
import z5.l_2;

/**
 * Deletes the spreadsheetmessage rows of one spreadsheetId whose rowId is above the given rowId;
 * rows at or below it stay.
 */
public final class SpreadsheetMessageDeleter implements l_2 {
    public final int rowId;
    public final String spreadsheetId;

    public SpreadsheetMessageDeleter(String str, int i) {
        this.spreadsheetId = str;
        this.rowId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        a_2 _connection = (a_2) obj;
        int _argRowId = this.rowId;
        String _argSpreadsheetId = this.spreadsheetId;
        c_2 _stmt = _connection.I("DELETE FROM spreadsheetmessage where spreadsheetId = ? and rowId > ? ");
        try {
            if (_argSpreadsheetId == null) {
                _stmt.b(1);
            } else {
                _stmt.N(1, _argSpreadsheetId);
            }
            _stmt.a(2, (long) _argRowId);
            _stmt.G();
            return x_2.a;
        } finally {
            // The statement is closed even if the delete throws.
            _stmt.close();
        }
    }
}
