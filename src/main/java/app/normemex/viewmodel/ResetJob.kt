package app.normemex.viewmodel

import kotlinx.coroutines.CoroutineScope
import state.Success

/** Empties what a backup holds: rules, tags and menus. */
class ResetJob(val viewModel: ProgressViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteAllMessageRules()
        viewModel.repository.deleteAllTags()
        viewModel.repository.deleteAllMenuConfigs()
        viewModel.repository.deleteAllMenuReplies()
        viewModel.profileState.value = Success(null)
    }
}
