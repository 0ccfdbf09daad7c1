/*
 * Observer of named tables, told which set of tables was invalidated.
 */
package app.room;

import java.util.Set;

public abstract class TableObserver {
    public final String[] tables;

    public abstract void onInvalidated(Set tables);

    public TableObserver(String[] tables) {
        this.tables = tables;
    }
}
