package app.normemex.viewmodel;

import androidx.lifecycle.G_2;

import app.normemex.repository.DelegatingRepository;

public final class ProgressViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final G_2 progress;

    public ProgressViewModel(DelegatingRepository repository) {
        this.repository = repository;

        // The holder starts empty, and this class posts nothing to it.
        this.progress = new G_2();
    }
}
