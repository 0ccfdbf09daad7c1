package app.normemex.viewmodel;

import androidx.lifecycle.G_2;
import androidx.lifecycle.S_2;

import app.normemex.repository.DelegatingRepository;
import app.coroutines.CoroutineBuilders;
import app.coroutines.CoroutineJob;
import app.settings.SettingsStore;
import app.state.LoadingState;

public final class ProfileViewModel extends BaseViewModel {

    public CoroutineJob loadJob;
    public boolean isActive;
    public final int pageSize;
    public int retryCount;
    public String query;

    public final DelegatingRepository repository;
    public final SettingsStore prefs;
    public final G_2 stateData;

    public ProfileViewModel (DelegatingRepository repo, SettingsStore settings) {

        this.repository = repo;
        this.prefs      = settings;
        this.pageSize   = 20;
        this.query      = "";
        this.isActive   = true;
        this.stateData  = new G_2();

        // Runs last, so stateData already exists. Flags 3 clears both bits and posts
        // LoadingState(false, false).
        refresh(this, 3);
    }

    // Each set bit in flags clears the matching LoadingState flag
    public static void refresh(ProfileViewModel instance, int flags) {
        // Example: flags 1 gives initial=false and loadMore=true. Flags 0 leaves both true.
        final boolean initial = (flags & 1) == 0;
        final boolean loadMore = (flags & 2) == 0;

        instance.stateData.g(new LoadingState(initial, loadMore));
        CoroutineJob loadJob = CoroutineBuilders.launch(S_2.f(instance), null, null, new PageRequest(instance, null), 3);
        instance.loadJob = loadJob;
    }
}
