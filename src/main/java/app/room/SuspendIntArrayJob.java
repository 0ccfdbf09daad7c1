/*
 * Suspension state for TableStateTracker.update: each resume records the result, sets the sign bit
 * of label, and re-enters update with a null first argument and this object as its continuation.
 */
package app.room;

import app.coroutines.Continuation2;
import app.coroutines.internal.ContinuationImpl;

public final class SuspendIntArrayJob extends ContinuationImpl {
    public Object result;
    public TableStateTracker source;
    public int[] intArray;
    public int label;
    public final TableStateTracker stateTracker;

    public SuspendIntArrayJob(TableStateTracker tracker, Continuation2 completion) {
        super(completion);
        this.stateTracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.stateTracker.update(null, this);
    }
}
