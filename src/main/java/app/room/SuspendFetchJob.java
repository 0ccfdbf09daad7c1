/*
 * Suspension state for TableSyncHelper.fetchChanges: each resume stores the result, marks label
 * and re-enters fetchChanges with this object as its continuation.
 */
package app.room;

import app.coroutines.internal.ContinuationImpl;
import app.file.FileHandle;

public final class SuspendFetchJob extends ContinuationImpl {
    public Object result;
    public TableSyncHelper helper;
    public FileHandle file;
    public int label;
    public final TableSyncHelper syncHelper;

    public SuspendFetchJob(TableSyncHelper helper, ContinuationImpl completion) {
        super(completion);
        this.syncHelper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // intact.
        this.label |= Integer.MIN_VALUE;
        return TableSyncHelper.fetchChanges(this.syncHelper, this);
    }
}
