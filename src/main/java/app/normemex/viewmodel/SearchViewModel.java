package app.normemex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.auth.AuthRepository;
import app.normemex.repository.DelegatingRepository;
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final AuthRepository filter;
    public final MutableLiveData<Object> results;
    public final MutableLiveData<Object> status;
    /** The rows of the viewed spreadsheet (loadRules). */
    public final MutableLiveData<Object> rules = new MutableLiveData<>();

    /**
     * Both holders start empty. status gets the outcome of search; nothing posts to results.
     */
    public SearchViewModel(DelegatingRepository repository, AuthRepository filter) {
        this.repository = repository;
        this.filter = filter;

        this.results = new MutableLiveData<>();
        this.status = new MutableLiveData<>();
    }

    /** Links the picked spreadsheet and syncs its rows now (SpreadsheetSyncAction). */
    public final void search(ActiveSpreadSheetModel sheet) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpreadsheetSyncAction(this, sheet));
    }
}
