// Stand-in for the Google Drive backup store (the Drive API is an outside service): the files
// the app uploads are kept in one folder of this machine, so Drive backup and restore run for real.
package drive

import android.content.Context
import app.normemex.result.Data
import app.normemex.result.Failure
import app.normemex.result.Outcome
import app.normemex.result.RemoteFile
import java.io.File

class DriveBackupRepository(context: Context) {
    private val folder = File(context.filesDir, "drive")

    fun listFiles(): Outcome<List<RemoteFile>> = try {
        Data((folder.listFiles() ?: emptyArray()).sortedBy { it.name }
            .map { RemoteFile(it.name, "text/plain", "", id = it.name) })
    } catch (e: Exception) {
        Failure(e)
    }

    /** Writes the file under its id, or under its name when it has none; answers its id. */
    fun saveFile(file: RemoteFile): Outcome<String> = try {
        folder.mkdirs()
        val id = file.id ?: file.name
        File(folder, id).writeText(file.content)
        Data(id)
    } catch (e: Exception) {
        Failure(e)
    }

    fun getFile(id: String?): Outcome<ByteArray> = try {
        Data(File(folder, id ?: "").readBytes())
    } catch (e: Exception) {
        Failure(e)
    }
}
