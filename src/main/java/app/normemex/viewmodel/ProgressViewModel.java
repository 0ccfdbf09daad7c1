/*
 * Exposes a single LoadingState holder and launches ResetJob in the view model scope. reset posts
 * LoadingState(false, false) before launching the job. The job handle is not kept, so repeated
 * calls each start their own job.
 */
package app.normemex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.normemex.repository.DelegatingRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import state.LoadingState;

public final class ProgressViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final MutableLiveData<Object> profileState;

    public ProgressViewModel(DelegatingRepository repository) {
        this.repository = repository;

        this.profileState = new MutableLiveData<>();
    }

    /** Empties the rules, tags and menus (Settings' reset). */
    public final void reset() {
        profileState.setValue(new LoadingState(false, false));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetJob(this));
    }
}
