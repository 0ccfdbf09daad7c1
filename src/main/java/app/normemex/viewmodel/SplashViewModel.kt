/*
 * Writes and reads backups. getBackupData gathers rules, tags, the menu config and menu replies,
 * getBackupContent turns them into JSON and then Base64, and restoreFromBytes reverses both steps
 * before restoreBackup replaces the tables. Each screen has its own LiveData, so a restore from
 * the file list, the Drive flow or an opened file reports only to its own observer. Backup files
 * sit in an AllAutoResponder folder under the public Documents directory and end in
 * .allautoresponder.
 */
package app.normemex.viewmodel

import android.content.Context
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.normemex.repository.DelegatingRepository
import app.normemex.result.Data
import app.settings.SettingsStore
import com.google.gson.GsonBuilder
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.BackupDataModel
import drive.DriveBackupRepository
import kotlinx.coroutines.launch
import state.Error
import state.IdleState
import state.LoadingState
import state.Success
import java.io.File

/**
 * Backup and restore: the local backup files, the Drive copy and the import of an opened file;
 * also the splash screen's first-start result. A backup file holds the Base64 of the JSON of a
 * [BackupDataModel].
 */
class SplashViewModel(
    val context: Context,
    val repository: DelegatingRepository,
    val settingsStore: SettingsStore,
    val backupRepository: DriveBackupRepository,
) : BaseViewModel() {
    /** Local backup results (Settings). */
    val backupState = MutableLiveData<Any?>()
    /** Drive backup and restore results (Settings). */
    val restoreState = MutableLiveData<Any?>()
    /** The backup files list and its restores (BackupFilesFragment). */
    val listState = MutableLiveData<Any?>()
    /** Messages of an import from an opened file, shown by MainActivity as snackbars. */
    val snackBarMessage = MutableLiveData<String>()
    /** The splash screen's first-start result. */
    val importState = MutableLiveData<Any?>()

    /**
     * The single menu config becomes a list of zero or one entries, so a missing config still
     * gives a valid backup.
     */
    suspend fun getBackupData(): BackupDataModel = BackupDataModel().apply {
        messageRules = ArrayList(repository.getAllReplyRules())
        tags = ArrayList(repository.getAllTags())
        menuConfigs = ArrayList(listOfNotNull(repository.getMenuConfig()))
        menuReplies = ArrayList(repository.getAllMenuReplies())
    }

    suspend fun getBackupContent(): String {
        val json = GsonBuilder().setExclusionStrategies(ExposeExclusionStrategy(0)).create().toJson(getBackupData())
        // Base64.DEFAULT wraps lines every 76 characters; decoding with DEFAULT accepts those line
        // breaks.
        return Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    }

    /** Replaces the data with the backup's; a text that is no backup throws before anything is deleted. */
    suspend fun restoreBackup(json: String) {
        // Parsing comes first: Gson returns null for empty text, caught by the throw below, and
        // throws on malformed JSON, so neither case reaches the delete.
        val backup = GsonBuilder().create().fromJson(json, BackupDataModel::class.java)
            ?: throw IllegalArgumentException("empty backup")
        // Clearing before inserting makes the restored rows replace the stored ones instead of
        // joining them.
        repository.clearBackupTables()
        repository.insertReplyRules(backup.messageRules)
        repository.insertTags(backup.tags)
        backup.menuConfigs.forEach { repository.insertMenuConfig(it) }
        repository.insertMenuReplies(backup.menuReplies)
    }

    /** Restores from a backup file's bytes: Base64, then UTF-8 JSON. */
    suspend fun restoreFromBytes(bytes: ByteArray) =
        restoreBackup(String(Base64.decode(bytes, Base64.DEFAULT), Charsets.UTF_8))

    suspend fun runRestoreJob(file: Data<ByteArray>) {
        try {
            // Any failure in decoding, parsing or storing lands in the catch and posts the import
            // failure message.
            restoreFromBytes(file.value)
            runMessageJob(true, R.string.import_success)
        } catch (e: Exception) {
            postError(R.string.error_import_failed)
        }
    }

    /** A success posts the message id; otherwise the text itself. */
    fun runMessageJob(isSuccess: Boolean, messageRes: Int) {
        restoreState.value = if (isSuccess) Success(messageRes) else IdleState(context.getString(messageRes))
    }

    fun postError(messageRes: Int) {
        restoreState.value = Error(messageRes)
    }

    /** Posts the names of the backup files, newest first. */
    fun loadBackupFiles() {
        listState.value = LoadingState(false, false)
        // listFiles returns null when the folder is missing or unreadable, which orEmpty turns
        // into an empty list.
        val files = File(getBackupDirectory()).listFiles { f -> f.name.endsWith(".allautoresponder") }
        // Only names are posted; restoreFile rebuilds each path from the same directory.
        listState.value = Success(ArrayList(files.orEmpty().sortedByDescending { it.lastModified() }.map { it.name }))
    }

    fun restoreFile(name: String) {
        // The loading state is set before the launch, so it shows at once.
        listState.value = LoadingState(false, false)
        viewModelScope.launch {
            // The try's result is assigned to listState either way, so the list screen always
            // leaves loading.
            listState.value = try {
                restoreFromBytes(File(getBackupDirectory(), name).readBytes())
                Success(R.string.import_success)
            } catch (e: Exception) {
                Error(R.string.error_import_failed)
            }
        }
    }

    /** Restores the backup file at [path], as opened from another app. */
    fun import(path: String) {
        viewModelScope.launch {
            // The snackbar gets resolved text, success or failure, never a resource id.
            snackBarMessage.value = try {
                restoreFromBytes(File(path).readBytes())
                context.getString(R.string.import_success)
            } catch (e: Exception) {
                context.getString(R.string.error_import_failed)
            }
        }
    }

    fun onResultConsumed() {
        // Nulling the holders keeps an observer that subscribes again from handling the same
        // result twice, so their observers must accept null.
        importState.value = null
        listState.value = null
    }

    companion object {
        @JvmStatic
        fun getBackupDirectory(): String =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath +
                File.separator + "AllAutoResponder"
    }
}
