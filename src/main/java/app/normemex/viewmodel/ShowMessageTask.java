/*
 * Coroutine body that posts one message to SplashViewModel.messageState, either as a Success
 * holding the string resource id or as an IdleState holding the resolved text. create copies the
 * flag, view model and resource id for a new completion, and invoke runs the fresh copy at once
 * with Unit. Which form is posted depends only on isSuccess.
 */
package app.normemex.viewmodel;

import app.continuation.Resumable;
import app.coroutines.CoroutineScopeType;
import app.function.TwoArgFunction;
import app.result.ResultUtils;
import app.state.IdleState;
import app.state.Success;
import app.suspend.ContinuationWithResult;
import app.unit.UnitValue;

public final class ShowMessageTask extends ContinuationWithResult implements TwoArgFunction {
    public final boolean isSuccess;
    public final int messageRes;
    public final SplashViewModel viewModel;

    public ShowMessageTask(boolean flag, SplashViewModel viewmodel, int resId, Resumable completion) {
        super(2, completion);
        this.isSuccess = flag;
        this.viewModel = viewmodel;
        this.messageRes = resId;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        ShowMessageTask showMessageTask = new ShowMessageTask(this.isSuccess, this.viewModel, this.messageRes, completion);
        return showMessageTask;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        return ((ShowMessageTask) create((CoroutineScopeType) arg, (Resumable) arg2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // ContinuationWithResult
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before anything is posted.
        ResultUtils.throwIfFailure(obj);
        boolean success = this.isSuccess;
        int resId = this.messageRes;
        if (success) {
            // Success carries the id itself, boxed as an Integer, while the other branch resolves
            // it to text here through context.getString.
            this.viewModel.messageState.i(new Success(new Integer(resId)));
            return UnitValue.INSTANCE;
        } else {
            this.viewModel.messageState.i(new IdleState(this.viewModel.context.getString(resId)));
            return UnitValue.INSTANCE;
        }
    }
}
