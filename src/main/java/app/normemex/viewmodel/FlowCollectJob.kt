package app.normemex.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the state flow of [settings] with a [TagFlowCollector].
 * A state flow never completes, so this only ends when the coroutine is cancelled.
 */
internal suspend fun DashboardViewModel.runFlowCollectJob() {
    // Suspends for the coroutine's lifetime, so nothing placed after this call would run.
    settings.stateFlow.collect(TagFlowCollector(this, 2))
}

/** Launches [runFlowCollectJob] for the view model. */
class FlowCollectJob(val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.runFlowCollectJob()
}
