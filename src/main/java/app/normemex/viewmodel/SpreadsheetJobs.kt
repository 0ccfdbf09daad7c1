/*
 * Runs the spreadsheet jobs of the import and search view models. Most jobs post Progress(true)
 * first, then replace it with Success or an Error built by toOutcome, so an observer always leaves
 * its loading state. The import view model's importer creates and lists spreadsheets, while the
 * repository holds the linked sheets and their synced rows.
 */
package app.normemex.viewmodel

import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import state.Outcome

/**
 * Cancellation is rethrown so a cancelled job stops instead of posting an error; a null message
 * falls back to toString.
 */
private fun Exception.toOutcome(): Outcome.Error {
    if (this is CancellationException) throw this
    return Outcome.Error(message ?: toString())
}

/** Loads the account's spreadsheets into progress. */
class ImportRequest(private val viewModel: ImportViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.progress.value = Outcome.Progress(true)
        viewModel.progress.value = try {
            Outcome.Success(viewModel.importer.getSpreadsheets())
        } catch (e: Exception) {
            e.toOutcome()
        }
    }
}

/** Creates a spreadsheet named [name]; [callback] gets the outcome, and a success reloads the list. */
class CreateSpreadsheetTask(
    private val viewModel: ImportViewModel,
    private val name: String,
    private val callback: (Any?) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = try {
            Outcome.Success(viewModel.importer.createSpreadsheet(name))
        } catch (e: Exception) {
            e.toOutcome()
        }
        // The callback sees the outcome before the reload starts, and a failure skips the reload.
        callback(outcome)
        if (outcome is Outcome.Success) viewModel.loadSpreadsheets()
    }
}

/** Links [sheet] and syncs its rows now; status gets the outcome. */
class SpreadsheetSyncAction(
    private val viewModel: SearchViewModel,
    private val sheet: ActiveSpreadSheetModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.status.value = Outcome.Progress(true)
        viewModel.status.value = try {
            viewModel.filter.syncSpreadsheet(sheet)
            // The sheet itself is posted, so the observer knows which sheet finished syncing.
            Outcome.Success(sheet)
        } catch (e: Exception) {
            e.toOutcome()
        }
    }
}

/** Unlinks [sheet] and drops its synced rows. */
class DeleteSheetTask(
    private val viewModel: ImportViewModel,
    private val sheet: ActiveSpreadSheetModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Neither delete is caught, so a failure reaches the launching scope and nothing is
        // posted.
        viewModel.repository.deleteActiveSpreadSheet(sheet)
        viewModel.repository.deleteSpreadSheetMessagesByKey(sheet.spreadsheetId)
    }
}

/** Posts the synced rows of spreadsheet [id] to rules. */
suspend fun SearchViewModel.loadRules(id: String) {
    // Follows the same Progress-then-result pattern as the jobs above.
    rules.value = Outcome.Progress(true)
    rules.value = try {
        Outcome.Success(repository.getSpreadSheetMessagesByKey(id))
    } catch (e: Exception) {
        e.toOutcome()
    }
}
