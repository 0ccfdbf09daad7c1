/*
 * Runs one write of a single tag on a SQLite connection, and picks insert, update or delete by
 * mode through adapters held on holder.
 */
package app.database;

import com.prilavex.allautoresponder.models.TagModel;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TagWriteTask implements Function1<Object, Object> {
    public final int mode;
    public final TagModel tag;
    public final TagDao_Impl holder;

    public TagWriteTask(final TagDao_Impl holder, final TagModel tag, final int mode) {
        this.mode = mode;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object o) {
        // mode 0 deletes, mode 1 updates, and any other value inserts. default is written first
        // but catches only values other than 0 and 1.
        switch (mode) {
            default: {
                // Only this branch returns the adapter's result; the other two return Unit.
                return holder.insertAdapter.insertAndReturnId((SQLiteConnection)o, tag);
            }
            case 1: {
                holder.updateAdapter.handle((SQLiteConnection)o, tag);
                return Unit.INSTANCE;
            }
            case 0: {
                holder.deleteAdapter.handle((SQLiteConnection)o, tag);
                return Unit.INSTANCE;
            }
        }
    }
}
