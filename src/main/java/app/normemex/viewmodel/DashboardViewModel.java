package app.normemex.viewmodel;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.S_2;

import app.normemex.repository.DelegatingRepository;
import app.billing.BillingRepository;
import app.coroutines.CoroutineBuilders;
import app.settings.SettingsStore;

public final class DashboardViewModel extends BaseViewModel {
    public final DelegatingRepository repository;
    public final BillingRepository settings;
    public final SettingsStore prefs;
    public final F_2 accountState;
    public final G_2 logs;

    public DashboardViewModel(
            DelegatingRepository repository,
            BillingRepository settings,
            SettingsStore prefs) {
        this.repository = repository;
        this.settings = settings;
        this.prefs = prefs;

        this.accountState = repository.observeAugmentedSkuDetails();
        this.logs = new G_2();

        // Fields are set before these launches because each job receives this view model. The jobs
        // start in this order, and their handles are not kept.
        CoroutineBuilders.launch(S_2.f(this), null, null, new DashboardInitJob(this, null), 3);
        CoroutineBuilders.launch(S_2.f(this), null, null, new DashboardWatchJob(this, null), 3);
        CoroutineBuilders.launch(S_2.f(this), null, null, new FlowCollectJob(this, null), 3);
    }
}
