/*
 * Holds a repository and two LiveData, one for load state and one for errors, both starting empty;
 * it starts no work of its own, and loadJob is written from outside.
 */
package app.normemex.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.normemex.repository.DelegatingRepository;
import kotlinx.coroutines.Job;

public final class SettingsViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final MutableLiveData<Object> loadState;
    public final MutableLiveData<Object> errorState;
    /**
     * Starts null; MenuConfigFragment assigns its load job here.
     */
    public Job loadJob;

    public SettingsViewModel(DelegatingRepository repository) {
        this.repository = repository;

        this.loadState = new MutableLiveData<>();
        this.errorState = new MutableLiveData<>();
    }
}
