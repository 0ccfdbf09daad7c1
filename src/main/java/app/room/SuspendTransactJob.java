/*
 * Suspension state for TableSyncHelper.sync: each resume stores the result, sets the sign bit of
 * label, and calls sync on the same helper with this continuation.
 */
package app.room;

import app.coroutines.internal.ContinuationImpl;
import app.file.FileHandle;

public final class SuspendTransactJob extends ContinuationImpl {
    public FileHandle file;
    public Object result;
    public int label;
    public final TableSyncHelper syncHelper;

    public SuspendTransactJob(TableSyncHelper helper, ContinuationImpl completion) {
        super(completion);
        this.syncHelper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.syncHelper.sync(this);
    }
}
