package app.database;

import com.prilavex.allautoresponder.models.TagModel;

import X0.a_2;
import l5.x_2;
import z5.l_2;

/**
 * Runs one write of tag on the connection given to invoke: mode 0 goes to deleteAdapter, 1 to
 * updateAdapter, and any other value to insertAdapter.
 */
public final class TagWriteTask implements l_2 {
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
        switch (mode) {
            default: {
                // Only this branch returns the adapter's result; the other two return x_2.a.
                return ((TagInsertAdapter)holder.insertAdapter).v((a_2)o, tag);
            }
            case 1: {
                ((ModelUpdateAdapter)holder.updateAdapter).q((a_2)o, tag);
                return x_2.a;
            }
            case 0: {
                ((ModelDeleteAdapter)holder.deleteAdapter).q((a_2)o, tag);
                return x_2.a;
            }
        }
    }
}
