package app.normemex.viewmodel

import app.normemex.state.Error
import app.normemex.state.Success
import com.google.gson.GsonBuilder
import com.prilavex.allautoresponder.models.BackupDataModel
import java.io.File
import java.io.FileOutputStream

/**
 * Serializes the backup data to JSON, encodes it and writes it to the file at [path],
 * reporting the outcome through [SplashViewModel.backupResult].
 */
internal suspend fun SplashViewModel.runBackupToFileJob(path: String) {
        try {
            // An empty path is rejected before any file is touched.
            if (path.isEmpty()) {
                backupResult.i(Error(2132017728))
                return
            }

            val file = File(path)
            // Any earlier file at the path is removed, so the result holds only this write.
            if (file.exists()) file.delete()

            file.createNewFile()

            val fileOutputStream = FileOutputStream(file)
            val backupDataModel: BackupDataModel = getBackupData()

            val http = GsonBuilder().setExclusionStrategies(ExposeExclusionStrategy(0)).create()
            val json = http.toJson(backupDataModel)
            val encoded = E2.k_2.i.get(E2.c_2::class.java).a(f7.h_2(json), a7.h_2(0)) as E2.c_2
            fileOutputStream.write(u1.l_2(6).i(encoded))
            fileOutputStream.close()
            // The path is posted with Success so the caller can find the written file.
            backupResult.i(Success(path))
        } catch (e: Exception) {
            // A failure in serializing, encoding or writing posts this error.
            backupResult.i(Error(2132017701))
        }
    }
