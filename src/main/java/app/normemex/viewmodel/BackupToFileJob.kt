/*
 * Writes the backup to a local file: the file is recreated, the backup model is turned into JSON,
 * and that JSON is stored Base64-encoded. Every path ends by posting one value to backupState,
 * including an empty path and any thrown exception.
 */
package app.normemex.viewmodel

import android.util.Base64
import com.google.gson.GsonBuilder
import com.prilavex.allautoresponder.models.BackupDataModel
import java.io.File
import java.io.FileOutputStream
import state.Error
import state.Success
import com.prilavex.allautoresponder.R

/**
 * Serializes the backup data to JSON, encodes it and writes it to the file at [path],
 * reporting the outcome through [SplashViewModel.backupState].
 */
internal suspend fun SplashViewModel.runBackupToFileJob(path: String) {
        try {
            if (path.isEmpty()) {
                backupState.setValue(Error(R.string.error_backup_path))
                return
            }

            val file = File(path)
            if (file.exists()) file.delete()

            file.createNewFile()

            FileOutputStream(file).use { fileOutputStream ->
                val backupDataModel: BackupDataModel = getBackupData()

                // The strategy skips each field marked @Expose, so those fields stay out of the
                // file.
                val gson = GsonBuilder().setExclusionStrategies(ExposeExclusionStrategy(0)).create()
                val json = gson.toJson(backupDataModel)
                fileOutputStream.write(Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
            }
            // This is posted only after use has closed the stream.
            backupState.setValue(Success(path))
        } catch (e: Exception) {
            backupState.setValue(Error(R.string.backup_file_failed))
        }
    }
