/*
 * Base for database lifecycle callbacks, each given a SqlConnection, for the create, open,
 * upgrade, downgrade, configure, validate and post-migrate steps; onValidate reports its outcome
 * as a FlaggedValue.
 */
package app.room;

import app.sqlite.driver.SqlConnection;
import app.state.StateOwner;
import app.state.StateStore;

public abstract class LifecycleHandler {
    public int version;
    public final Object owner;
    public final Object state;

    public abstract void onDowngrade(SqlConnection connection);

    public abstract void onConfigure(SqlConnection connection);

    public abstract void onPostMigrate(SqlConnection connection);

    /**
     * Starts at version 0 with a fresh StateStore as state.
     */
    public LifecycleHandler(StateOwner owner) {
        this.version = 0;
        this.state = new StateStore();
        this.owner = owner;
    }

    /**
     * Stores the version and both strings exactly as given.
     */
    public LifecycleHandler(int version, String owner, String state) {
        this.version = version;
        this.owner = owner;
        this.state = state;
    }

    public abstract FlaggedValue onValidate(SqlConnection connection);

    public abstract void onCreate(SqlConnection connection);

    public abstract void onUpgrade(SqlConnection connection);

    public abstract void onOpen(SqlConnection connection);
}
