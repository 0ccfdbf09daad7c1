package app.normemex.viewmodel;

import androidx.lifecycle.G_2;

import app.normemex.repository.DelegatingRepository;
import app.coroutines.CoroutineJob;

public final class SettingsViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final G_2 loadState;
    public final G_2 errorState;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public CoroutineJob job;

    public SettingsViewModel(DelegatingRepository repository) {
        this.repository = repository;

        this.loadState = new G_2();
        this.errorState = new G_2();
    }
}
