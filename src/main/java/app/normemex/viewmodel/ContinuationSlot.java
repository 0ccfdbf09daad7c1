/*
 * Resume frame for SplashViewModel.checkState that keeps the result and label across suspension
 * and re-enters checkState with itself on resume.
 */
package app.normemex.viewmodel;

import app.suspend.BaseContinuation;

public final class ContinuationSlot extends BaseContinuation {
    public final SplashViewModel owner;
    public Object result;
    public int label;

    public ContinuationSlot(SplashViewModel owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // BaseContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the high bit; for example, label 0 becomes 0x80000000.
        this.label |= 0x80000000;
        return this.owner.checkState(this);
    }
}
