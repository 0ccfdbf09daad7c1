/*
 * Suspension state for collecting through a TaggedHolder; each resume stores the result and sets
 * the sign bit of label.
 */
package app.room;

import app.compat.TaggedHolder;
import app.coroutines.internal.ContinuationImpl;
import app.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendRouteJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final TaggedHolder holder;

    public SuspendRouteJob(TaggedHolder holder, ContinuationImpl completion) {
        super(completion);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        this.holder.collect(null, this);
        // The value returned by collect is discarded, so every resume reports suspension to its
        // caller.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
