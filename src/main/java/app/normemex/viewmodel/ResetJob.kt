/*
 * Clears the tables a backup holds through the repository, and for the settings reset posts
 * Success(null) to profileState once they are empty.
 */
package app.normemex.viewmodel

import app.normemex.repository.DelegatingRepository
import kotlinx.coroutines.CoroutineScope
import state.Success

/** Empties what a backup holds: rules, tags, menu configs and menu replies. */
suspend fun DelegatingRepository.clearBackupTables() {
    // Rules go in one batch call, while tags and menu replies are deleted one at a time.
    deleteReplyRules(ArrayList(getAllReplyRules()))
    getAllTags().forEach { deleteTag(it) }
    deleteAllMenuConfigs()
    getAllMenuReplies().forEach { deleteMenuReply(it.replyId) }
}

/** Settings' reset. */
class ResetJob(val viewModel: ProgressViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.clearBackupTables()
        // The Success is posted only after every delete returns; a failing delete stops the job
        // before it.
        viewModel.profileState.value = Success(null)
    }
}
