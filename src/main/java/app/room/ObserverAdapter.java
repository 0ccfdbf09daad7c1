/*
 * Adapts framework open-helper callbacks to a RoomConnectionManager, wrapping each
 * FrameworkDatabase in a new DatabaseConnection before delegating.
 */
package app.room;

import app.dbconnection.RoomConnectionManager;
import app.sqlite.adapter.DatabaseConnection;
import app.sqlite.db.OpenHelperCallback;
import app.sqlite.framework.FrameworkDatabase;

public final class ObserverAdapter extends OpenHelperCallback {
    public final RoomConnectionManager delegate;

    public ObserverAdapter(RoomConnectionManager delegate, int version) {
        super(version);
        this.delegate = delegate;
    }

    @Override
    public final void onCreate(FrameworkDatabase db) {
        DatabaseConnection connection = new DatabaseConnection(db);
        this.delegate.onCreate(connection);
    }

    @Override
    public final void onDowngrade(FrameworkDatabase db, int oldVersion, int newVersion) {
        // Downgrades go through onUpgrade, so both directions reach onMigrate with the old and new
        // version numbers.
        this.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(FrameworkDatabase db) {
        DatabaseConnection connection = new DatabaseConnection(db);
        this.delegate.onOpen(connection);
        // The database is recorded only after the delegate's onOpen returns; if that call throws,
        // openedDatabase is left unchanged.
        this.delegate.openedDatabase = db;
    }

    @Override
    public final void onUpgrade(FrameworkDatabase db, int oldVersion, int newVersion) {
        DatabaseConnection connection = new DatabaseConnection(db);
        this.delegate.onMigrate(connection, oldVersion, newVersion);
    }
}
