/*
 * Reads the next page of received messages for ProfileViewModel's query and posts it, or an error,
 * to stateData; retryCount, pageSize and isActive on the view model keep the paging state between
 * runs.
 */
package app.normemex.viewmodel

import com.prilavex.allautoresponder.R
import kotlinx.coroutines.CoroutineScope
import state.Error
import state.Success

/**
 * Loads the message history page [ProfileViewModel.retryCount] (the page index) for the query,
 * then moves to the next page; [ProfileViewModel.isActive] stays true while pages come back full.
 */
class PageRequest(val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The offset is retryCount * pageSize: with a pageSize of 20, the third run
            // (retryCount 2) skips 40 rows.
            val page = viewModel.repository.getReceiveMessagesPage(
                viewModel.query, viewModel.pageSize, viewModel.retryCount * viewModel.pageSize
            )
            viewModel.isActive = page.size >= viewModel.pageSize
            // On failure the counter stays, so the next run asks for the same page.
            viewModel.retryCount++
            viewModel.stateData.value = Success(page)
        } catch (e: Exception) {
            viewModel.stateData.value = Error(R.string.error_import_failed)
        }
    }
}
