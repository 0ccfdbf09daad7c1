/*
 * Suspension state for TableSyncHelper.invokeQuery: each resume stores the result, ORs
 * Integer.MIN_VALUE into label, and calls invokeQuery again with a null argument and this
 * continuation.
 */
package app.room;

import app.coroutines.internal.ContinuationImpl;

public final class SuspendInvokeQuery extends ContinuationImpl {
    public Object result;
    public Object savedArg;
    public int label;
    public final TableSyncHelper syncHelper;

    public SuspendInvokeQuery(TableSyncHelper helper, ContinuationImpl completion) {
        super(completion);
        this.syncHelper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return TableSyncHelper.invokeQuery(this.syncHelper, null, this);
    }
}
