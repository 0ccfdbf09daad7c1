package app.normemex.viewmodel;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.S_2;

import app.auth.AuthRepository;
import app.normemex.repository.DelegatingRepository;
import app.coroutines.CoroutineBuilders;
import app.coroutines.CoroutineJob;
import app.credentials.CredentialManagerAuth;
import app.state.LoadingState;

public final class ImportViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final AuthRepository importer;
    public final CredentialManagerAuth options;
    public final G_2 progress;
    public final F_2 importState;
    public final G_2 errors;
    public final G_2 finished;
    public CoroutineJob importJob;

    public ImportViewModel(
            DelegatingRepository repository,
            AuthRepository importer,
            CredentialManagerAuth options) {
        this.repository = repository;
        this.importer = importer;
        this.options = options;

        this.progress = new G_2();
        // Taken from the repository rather than created here.
        this.importState = repository.delegate.observeImportState();
        this.errors = new G_2();
        this.finished = new G_2();
    }

    /**
     * When bit 1 of flags is set, initial is false. Progress always gets loadMore=false.
     */
    public static void startImport(ImportViewModel instance, int flags) {
        boolean initial = true;
        if ((flags & 1) != 0) {
            initial = false;
        }
        // Cancelling before relaunching means a new import never runs alongside one started here
        // earlier.
        CoroutineJob runningJob = instance.importJob;
        if (runningJob != null) {
            runningJob.cancel(null);
        }
        instance.progress.i(new LoadingState(initial, false));
        CoroutineJob job = CoroutineBuilders.launch(S_2.f(instance), null, null, new ImportRequest(instance, null), 3);
        instance.importJob = job;
    }

    /**
     * The job is neither stored nor cancelled, so each call starts another collector.
     */
    public final void observeChanges() {
        CoroutineBuilders.launch(S_2.f(this), null, null, new ObserveChangesTask(this, null), 3);
    }
}
