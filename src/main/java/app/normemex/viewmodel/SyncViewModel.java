package app.normemex.viewmodel;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.S_2;

import app.normemex.repository.DelegatingRepository;
import app.coroutines.CoroutineBuilders;
import app.coroutines.CoroutineJob;
import app.state.LoadingState;

public final class SyncViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final F_2 connectionState;
    public final G_2 errorState;
    public final G_2 syncState;
    public CoroutineJob syncJob;

    public SyncViewModel(DelegatingRepository repository) {
        this.repository = repository;

        this.syncState = new G_2();
        this.connectionState = repository.delegate.observeConnectionState();
        this.errorState = new G_2();
    }

    /**
     * Only bit 1 of flags matters: when set, initial is false. loadMore is always false.
     */
    public static void startSync(SyncViewModel instance, int flags) {
        boolean initial = true;
        if ((flags & 1) != 0) {
            initial = false;
        }
        // Any running sync is cancelled first, so at most one job started here is live.
        CoroutineJob runningJob = instance.syncJob;
        if (runningJob != null) {
            runningJob.cancel(null);
        }
        instance.syncState.i(new LoadingState(initial, false));
        CoroutineJob job = CoroutineBuilders.launch(S_2.f(instance), null, null, new SyncRequest(instance, null), 3);
        instance.syncJob = job;
    }

    /**
     * Both holders are set to null, so their observers must accept a null value.
     */
    public final void clearErrors() {
        this.errorState.i(null);
        this.syncState.i(null);
    }
}
