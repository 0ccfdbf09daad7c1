/*
 * Keeps paging state for a profile list and starts loading as soon as it is built. refresh posts a
 * LoadingState built from two flag bits and launches PageRequest, storing its Job in loadJob. The
 * constructor calls refresh with flags 3, so the first state posted is LoadingState(false, false).
 */
package app.normemex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.normemex.repository.DelegatingRepository;
import app.settings.SettingsStore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import state.LoadingState;

public final class ProfileViewModel extends BaseViewModel {

    public Job loadJob;
    public boolean isActive;
    public final int pageSize;
    public int retryCount;
    public String query;

    public final DelegatingRepository repository;
    public final SettingsStore prefs;
    public final MutableLiveData<Object> stateData;

    public ProfileViewModel (DelegatingRepository repo, SettingsStore settings) {

        this.repository = repo;
        this.prefs      = settings;
        // Fixed at 20 for every instance.
        this.pageSize   = 20;
        this.query      = "";
        this.isActive   = true;
        this.stateData  = new MutableLiveData<>();

        // Runs last so that every field, including query and stateData, is set before PageRequest
        // receives this instance.
        refresh(this, 3);
    }

    // Each set bit in flags clears the matching LoadingState flag
    public static void refresh(ProfileViewModel instance, int flags) {
        // For example, flags 2 gives initial true and loadMore false, and flags 0 gives both true.
        final boolean initial = (flags & 1) == 0;
        final boolean loadMore = (flags & 2) == 0;

        instance.stateData.setValue(new LoadingState(initial, loadMore));
        Job loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(instance), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageRequest(instance));
        instance.loadJob = loadJob;
    }
}
