/*
 * Drives spreadsheet import for a screen. importState mirrors the repository's active spreadsheets
 * wrapped in Outcome.Success, progress receives a LoadingState on each refresh, and errors and
 * finished start empty. refresh cancels the held import job, posts the state and launches
 * ImportRequest, keeping its Job for the next refresh to cancel. createSpreadsheet launches
 * CreateSpreadsheetTask without keeping a handle, so refresh never cancels it.
 */
package app.normemex.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import app.auth.AuthRepository;
import app.normemex.repository.DelegatingRepository;
import auth.CredentialManagerAuth;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import state.LoadingState;
import state.Outcome;

public final class ImportViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final AuthRepository importer;
    public final CredentialManagerAuth options;
    public final MutableLiveData<Object> progress;
    public final LiveData<?> importState;
    public final MutableLiveData<Object> errors;
    public final MutableLiveData<Object> finished;
    /**
     * Current ImportRequest job; null until the first refresh.
     */
    public Job importJob;

    public ImportViewModel(
            DelegatingRepository repository,
            AuthRepository importer,
            CredentialManagerAuth options) {
        this.repository = repository;
        this.importer = importer;
        this.options = options;

        this.progress = new MutableLiveData<>();
        // Taken from the repository rather than created here: the linked spreadsheets, again on
        // every change.
        this.importState = Transformations.map(repository.observeActiveSpreadSheets(), Outcome.Success::new);
        this.errors = new MutableLiveData<>();
        this.finished = new MutableLiveData<>();
    }

    /**
     * Only bit 0 of flags is read: flags 0 gives LoadingState(true, false), flags 1 gives
     * LoadingState(false, false), and the other bits are ignored.
     */
    public static void refresh(ImportViewModel instance, int flags) {
        boolean initial = true;
        if ((flags & 1) != 0) {
            initial = false;
        }
        Job runningJob = instance.importJob;
        // Cancels the earlier import first, so that only the newest ImportRequest job is held in
        // importJob.
        if (runningJob != null) {
            runningJob.cancel(null);
        }
        instance.progress.setValue(new LoadingState(initial, false));
        Job job = BuildersKt.launch(ViewModelKt.getViewModelScope(instance), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportRequest(instance));
        instance.importJob = job;
    }

    /** The account's spreadsheets, into progress. */
    public final void loadSpreadsheets() {
        refresh(this, 0);
    }

    /** Creates a spreadsheet; callback gets an Outcome. */
    public final void createSpreadsheet(String name, Function1<Object, Object> callback) {
        // Each call starts an independent job whose handle is dropped, so two quick calls both
        // run.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateSpreadsheetTask(this, name, callback));
    }
}
