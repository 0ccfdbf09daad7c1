/*
 * Syncs the backup with a remote store through backupRepository: action 1 uploads and action 2
 * downloads and restores. Listing, saving and fetching each run on Dispatchers.IO. The follow-up
 * work, either the success message or the restore, is launched separately in viewModelScope, so
 * this function returns without waiting for it. Every failure, whether a Failure result or a
 * thrown exception, ends in postError with a message for that action, and any other action value
 * does nothing.
 */
package app.normemex.viewmodel

import androidx.lifecycle.viewModelScope
import app.normemex.result.Data
import app.normemex.result.Failure
import app.normemex.result.RemoteFile
import com.prilavex.allautoresponder.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Action 1 uploads the backup content, replacing the first listed file or creating a new one.
 * Action 2 fetches the first listed file and hands it to [runRestoreJob].
 */
internal suspend fun SplashViewModel.sendAutoResponseJob(action: Int) {
        when (action) {
            1 -> try {
                val content = runLoadTagsJob()
                when (val result = withContext(Dispatchers.IO) { backupRepository.listFiles() }) {
                    is Data -> {
                        // Only the first listed file is reused. With no files, a new one named
                        // allautoresponder is built; otherwise its name, type and id are passed on
                        // to saveFile.
                        val request = if (result.value.isEmpty()) {
                            RemoteFile("allautoresponder", "text/plain", content)
                        } else {
                            val file = result.value.first()
                            RemoteFile(file.name, file.mimeType, content, id = file.id)
                        }
                        when (withContext(Dispatchers.IO) { backupRepository.saveFile(request) }) {
                            is Data -> viewModelScope.launch { runMessageJob(true, R.string.backup_success) }
                            is Failure -> postError(R.string.backup_failed)
                        }
                    }
                    is Failure -> postError(R.string.backup_failed)
                }
            } catch (e: Exception) {
                postError(R.string.backup_failed)
            }
            2 -> try {
                when (val result = withContext(Dispatchers.IO) { backupRepository.listFiles() }) {
                    is Data -> if (result.value.isEmpty()) {
                        postError(R.string.error_no_backup)
                    } else {
                        // Only the first file in the list is fetched, however many exist.
                        val id = result.value.first().id
                        when (val file = withContext(Dispatchers.IO) { backupRepository.getFile(id) }) {
                            is Data -> viewModelScope.launch { runRestoreJob(file) }
                            is Failure -> postError(R.string.error_import_failed)
                        }
                    }
                    is Failure -> postError(R.string.error_import_failed)
                }
            } catch (e: Exception) {
                postError(R.string.error_import_failed)
            }
        }
    }
