/*
 * Suspension state for TableFlow.collectTables: a resume stores the result, sets the sign bit of
 * label without touching its lower bits, and re-enters collectTables with this object.
 */
package app.room;

import app.coroutines.internal.ContinuationImpl;

public final class SuspendInvokeJob extends ContinuationImpl {
    public Object result;
    public TableFlow owner;
    public int index;
    public int label;
    public final TableFlow flow;

    public SuspendInvokeJob(TableFlow flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return TableFlow.collectTables(this.flow, this);
    }
}
