/*
 * Enqueues a single named periodic request for SyncSpreadsheetWork, using one string as both its
 * unique name and its tag.
 */
package sync

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** The scheduler of the periodic spreadsheet sync ("SyncSpreadsheetWork"). */
class SpreadsheetSyncScheduler(context: Context) {
    val workManager: WorkManager = WorkManager.getInstance(context)

    /** Replaces any earlier schedule; WorkManager runs it at most every 15 minutes. */
    fun scheduleSync(minutes: Int) {
        val request = PeriodicWorkRequestBuilder<SyncSpreadsheetWork>(minutes.toLong(), TimeUnit.MINUTES)
            .addTag("SyncSpreadsheetWork")
            .build()
        // UPDATE keeps the enqueued work and gives it the new interval, so repeated calls never
        // stack schedules; scheduleSync(5) still runs every 15 minutes.
        workManager.enqueueUniquePeriodicWork("SyncSpreadsheetWork", ExistingPeriodicWorkPolicy.UPDATE, request)
    }
}
