// Stand-in for the Google Sheets and Drive services (outside services that cannot be had): the
// account's spreadsheets are kept on this machine, one JSON file each under files/sheets, as
// {"title": "...", "rows": [["message", "reply"], ...]}. Listing, creating and reading rows run
// for real against that folder.
package sheets

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID

class SheetFile(val id: String, val title: String)

class SheetsService(context: Context) {
    private val folder = File(context.filesDir, "sheets")

    fun listSpreadsheets(): List<SheetFile> =
        (folder.listFiles() ?: emptyArray()).map { SheetFile(it.name, read(it).get("title").asString) }.sortedBy { it.title }

    fun createSpreadsheet(title: String): SheetFile {
        folder.mkdirs()
        val id = UUID.randomUUID().toString()
        File(folder, id).writeText(JsonObject().apply { addProperty("title", title); add("rows", JsonArray()) }.toString())
        return SheetFile(id, title)
    }

    /** The sheet's rows in order, each as its cells' texts. */
    fun readRows(spreadsheetId: String): List<List<String>> =
        read(File(folder, spreadsheetId)).getAsJsonArray("rows").map { row -> row.asJsonArray.map { it.asString } }

    private fun read(file: File): JsonObject = JsonParser.parseString(file.readText()).asJsonObject
}
