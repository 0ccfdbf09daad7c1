/*
 * Resume frame for TagFlowCollector.processItems that keeps a dashboard, an iterator, an index,
 * the last result and the label between suspensions.
 */
package app.normemex.viewmodel;

import app.continuation.Resumable;
import app.suspend.BaseContinuation;

import java.util.Iterator;

public final class ProcessingContinuation extends BaseContinuation {
    public final TagFlowCollector host;
    public DashboardViewModel dashboard;
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;

    public ProcessingContinuation(
            TagFlowCollector viewModel,
            Resumable completion)
    {
        super(completion);
        this.host = viewModel;
    }

    @Override // BaseContinuation
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        // Re-enters processItems with null as the first argument and this frame as the
        // continuation.
        return this.host.processItems(null, this);
    }
}
