package app.normemex.viewmodel

import com.prilavex.allautoresponder.models.IapProductModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the state flow of [settings] with a [TagFlowCollector].
 * A state flow never completes, so this only ends when the coroutine is cancelled.
 */
internal suspend fun DashboardViewModel.runFlowCollectJob() {
    // The billing products' prices go to the SKU table that accountState shows.
    settings.queryProducts().forEach {
        repository.insertIapProduct(IapProductModel(it.title, it.title, it.price, "subs", it.productId, it.description, ""))
    }
    // Suspends for the coroutine's lifetime, so nothing placed after this call would run.
    settings.stateFlow.collect(TagFlowCollector(this, 2))
}

/** Launches [runFlowCollectJob] for the view model. */
class FlowCollectJob(val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.runFlowCollectJob()
}
