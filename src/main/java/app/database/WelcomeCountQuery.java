/*
 * Counts the welcomeMessage rows that match a given mrid, package name and conversation name on
 * the connection passed to invoke, and returns the count as a boxed Long.
 */
package app.database;

public final class WelcomeCountQuery implements kotlin.jvm.functions.Function1<Object, Object> {
    public final long mrid;

    public final String packageName;

    public final String converName;

    public WelcomeCountQuery(long mrid, String packageName, String converName) {
        this.mrid = mrid;
        this.packageName = packageName;
        this.converName = converName;

    }

    @Override
    public final Object invoke(Object input) {
        androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection) input;
        long _argMrid = this.mrid;
        // A bound null never satisfies "= ?" in SQL, so a null packageName or converName gives a
        // count of 0 rather than matching rows whose column is NULL.
        String sql = "SELECT count(*) FROM welcomeMessage where mrid = ? and packageName = ? and converName = ?";
        androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            _stmt.bindLong(1, _argMrid);
            String _argPackageName = this.packageName;
            // Parameter indexes follow the WHERE clause: mrid is 1, packageName 2, converName 3. A
            // null value goes through bindNull instead of bindText.
            if (_argPackageName == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, _argPackageName);
            }
            String _argConverName = this.converName;
            if (_argConverName == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindText(3, _argConverName);
            }

            Long _result;
            // count(*) with no GROUP BY yields exactly one row, so step normally returns true and
            // the result is a Long, such as 2 for two matching rows. The null branches cover no
            // row or a NULL value.
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {

                    _result = null;
                } else {

                    _result = _stmt.getLong(0);
                }
            } else {

                _result = null;
            }

            return _result;
        } finally {
            _stmt.close();
        }
    }
}
