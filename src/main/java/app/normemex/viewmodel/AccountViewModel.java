/*
 * Holds the LiveData for loading an account and runs each request as a coroutine in the view
 * model's scope. loadAccount cancels any job still held, posts a LoadingState with both flags
 * false to loadingState and launches AccountRequest with the input. The new Job is stored in job
 * so that the next call can cancel it; dataLive and errorLive start empty.
 */
package app.normemex.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.normemex.repository.DelegatingRepository;
import app.settings.SettingsStore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import state.LoadingState;

public final class AccountViewModel extends BaseViewModel {
    public final Context context;
    public final DelegatingRepository repository;
    public final SettingsStore dataSource;
    public final MutableLiveData<Object> loadingState;
    public final MutableLiveData<Object> dataLive;
    public final MutableLiveData<Object> errorLive;
    /**
     * Most recently launched request; null until loadAccount first runs.
     */
    public Job job;

    public AccountViewModel(
            Context context,
            DelegatingRepository repository,
            SettingsStore dataSource) {
        this.context = context;
        this.repository = repository;
        this.dataSource = dataSource;

        this.loadingState = new MutableLiveData<>();
        this.dataLive = new MutableLiveData<>();
        this.errorLive = new MutableLiveData<>();
    }

    /**
     * Static helper that takes the instance explicitly; LiveData.setValue must run on the main
     * thread, so call it from there.
     */
    public static void loadAccount(AccountViewModel instance, String input) {
        Job runningJob = instance.job;
        if (runningJob != null) {
            // Cancels the previous request before a new one starts, so repeated calls do not stack
            // jobs.
            runningJob.cancel(null);
        }
        instance.loadingState.setValue(new LoadingState(false, false));
        Job launched = BuildersKt.launch(ViewModelKt.getViewModelScope(instance), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountRequest(instance, input));
        instance.job = launched;
    }
}
