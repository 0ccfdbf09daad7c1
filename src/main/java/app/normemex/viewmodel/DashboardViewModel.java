package app.normemex.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.normemex.repository.DelegatingRepository;
import app.billing.BillingRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.settings.SettingsStore;

public final class DashboardViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final BillingRepository settings;
    public final SettingsStore prefs;
    public final LiveData<?> accountState;
    public final MutableLiveData<Object> logs;

    public DashboardViewModel(
            DelegatingRepository repository,
            BillingRepository settings,
            SettingsStore prefs) {
        this.repository = repository;
        this.settings = settings;
        this.prefs = prefs;

        this.accountState = repository.observeAugmentedSkuDetails();
        this.logs = new MutableLiveData<>();

        // Fields are set before this launch because the job receives this view model. Its handle
        // is not kept. (The billing products' prices reach accountState through the SKU table.)
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlowCollectJob(this));
    }
}
