/*
 * Suspension state for TableSyncHelper.runSelect, with fields for a transactor, SQL text, an
 * argument array and counters. Each resume stores the result, sets the sign bit of label, and
 * re-enters runSelect with null, 0 and itself.
 */
package app.room;

import app.coroutines.internal.ContinuationImpl;

public final class SuspendSelectJob extends ContinuationImpl {
    public Object result;
    public TableSyncHelper helper;
    public Transactor transactor;
    public String sql;
    public int index;
    public int argCount;
    public int count;
    public String[] args;
    public int label;
    public final TableSyncHelper syncHelper;

    public SuspendSelectJob(TableSyncHelper helper, ContinuationImpl completion) {
        super(completion);
        this.syncHelper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return TableSyncHelper.runSelect(this.syncHelper, null, 0, this);
    }
}
