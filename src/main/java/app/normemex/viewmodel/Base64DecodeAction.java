/*
 * Coroutine body that decodes a Base64 payload and passes the resulting text to
 * SplashViewModel.restoreBackup. create copies the source and view model into a fresh instance for
 * a new completion, and invoke builds one and runs it straight to invokeSuspend with Unit. Any
 * exception while casting, decoding or restoring is caught and reported through showError with the
 * import-failed string.
 */
package app.normemex.viewmodel;

import android.util.Base64;

import app.continuation.Resumable;
import app.coroutines.CoroutineScopeType;
import app.function.TwoArgFunction;
import app.outcome.DataOutcome;
import app.outcome.Outcome;
import app.result.ResultUtils;
import app.suspend.ContinuationWithResult;
import app.text.TextDecoder;
import app.unit.UnitValue;
import com.prilavex.allautoresponder.R;

public final class Base64DecodeAction extends ContinuationWithResult implements TwoArgFunction {
    public final Outcome source;
    public final SplashViewModel listener;

    public Base64DecodeAction(Outcome source, SplashViewModel listener, Resumable completion) {
        super(2, completion);
        this.source = source;
        this.listener = listener;
    }

    @Override // ContinuationWithResult
    public final Resumable create(Object obj, Resumable completion) {
        return new Base64DecodeAction(this.source, this.listener, completion);
    }

    @Override // ContinuationWithResult
    public final Object invoke(Object obj, Object obj2) {
        return ((Base64DecodeAction) create((CoroutineScopeType) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // ContinuationWithResult
    public final Object invokeSuspend(Object obj) {
        SplashViewModel viewModel = this.listener;
        // Rethrows when the resume value carries a failure, before any decoding is attempted.
        ResultUtils.throwIfFailure(obj);
        try {
            // Flag 0 is Base64.DEFAULT; source must be a DataOutcome whose payload is a byte
            // array, otherwise the cast throws and control lands in the catch below.
            byte[] decodedContent = Base64.decode((byte[]) ((DataOutcome) this.source).payload, 0);
            viewModel.restoreBackup(TextDecoder.decode(decodedContent).toString());
        } catch (Exception unused) {
            SplashViewModel.showError(viewModel, R.string.error_import_failed);
        }
        // Unit is returned on both the success and the error path, so the caller never sees the
        // exception.
        return UnitValue.INSTANCE;
    }
}
