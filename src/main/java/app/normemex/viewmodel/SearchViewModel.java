package app.normemex.viewmodel;

import androidx.lifecycle.G_2;

import app.auth.AuthRepository;
import app.normemex.repository.DelegatingRepository;

public final class SearchViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final AuthRepository filter;
    public final G_2 results;
    public final G_2 status;

    /**
     * Both holders start empty. Nothing in this class posts to them.
     */
    public SearchViewModel(DelegatingRepository repository, AuthRepository filter) {
        this.repository = repository;
        this.filter = filter;

        this.results = new G_2();
        this.status = new G_2();
    }
}
