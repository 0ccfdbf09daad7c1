package app.normemex.viewmodel;

import android.content.Context;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.S_2;

import app.normemex.repository.DelegatingRepository;
import app.coroutines.CoroutineBuilders;
import app.coroutines.CoroutineJob;
import app.settings.SettingsStore;
import app.state.LoadingState;

public final class AccountViewModel extends BaseViewModel {
    public final Context context;
    public final DelegatingRepository repository;
    public final SettingsStore dataSource;
    public final G_2 loadingState;
    public final F_2 dataLive;
    public final F_2 errorLive;
    public CoroutineJob job;

    public AccountViewModel(
            Context context,
            DelegatingRepository repository,
            SettingsStore dataSource) {
        this.context = context;
        this.repository = repository;
        this.dataSource = dataSource;

        this.loadingState = new G_2();
        // Both live values come from the repository delegate, not from this class.
        this.dataLive = repository.observeReceiveMessages();
        this.errorLive = repository.observeReplyMessages();
    }

    /**
     * Cancels any earlier load, posts LoadingState(false, false), then launches AccountRequest
     * with input. The new job replaces job.
     */
    public static void loadAccount(AccountViewModel instance, String input) {
        CoroutineJob runningJob = instance.job;
        if (runningJob != null) {
            runningJob.cancel(null);
        }
        instance.loadingState.i(new LoadingState(false, false));
        CoroutineJob launched = CoroutineBuilders.launch(S_2.f(instance), null, null, new AccountRequest(instance, input, null), 3);
        instance.job = launched;
    }
}
