/*
 * Runs on WorkManager's coroutine worker and takes AuthRepository from Koin's global container at
 * the start of each run, so Koin must be started before the first run.
 */
package sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth.AuthRepository
import org.koin.core.context.GlobalContext

/** The periodic sync that SpreadsheetSyncScheduler schedules: every linked spreadsheet's rows are copied in again. */
class SyncSpreadsheetWork(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = try {
        GlobalContext.get().get<AuthRepository>().syncAll()
        Result.success()
    } catch (e: Exception) {
        // Any exception makes WorkManager retry with its backoff rather than mark the run failed.
        Result.retry()
    }
}
