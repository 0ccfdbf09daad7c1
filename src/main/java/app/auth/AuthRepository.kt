/*
 * Moves data between the Google Sheets service and the local repository. getSpreadsheets and
 * createSpreadsheet only turn each sheet's id and title into a new, unsaved
 * ActiveSpreadSheetModel. syncSpreadsheet reads a sheet's rows and writes them to the database,
 * then writes the sheet record. Every sheet call runs on Dispatchers.IO, and syncAll syncs the
 * stored sheets one after another, so an exception from one sheet ends the loop before the rest
 * are synced.
 */
package app.auth

import android.content.Context
import app.normemex.repository.DelegatingRepository
import auth.CredentialManagerAuth
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sheets.SheetsService
import java.util.Date

/** The account's Google spreadsheets, and their sync into the spreadsheetmessage table. */
internal class AuthRepository(
    val context: Context,
    val authManager: CredentialManagerAuth,
    private val repository: DelegatingRepository,
) {
    private val sheets = SheetsService(context)

    suspend fun getSpreadsheets(): List<ActiveSpreadSheetModel> = withContext(Dispatchers.IO) {
        sheets.listSpreadsheets().map { toModel(it.id, it.title) }
    }

    suspend fun createSpreadsheet(name: String): ActiveSpreadSheetModel = withContext(Dispatchers.IO) {
        val file = sheets.createSpreadsheet(name)
        toModel(file.id, file.title)
    }

    /**
     * Links [sheet] and copies its rows (message, reply) in as rowIds 1..n, keeping the stored id of
     * each rowId so that rows are replaced, not added again; rows past the last one are dropped.
     */
    suspend fun syncSpreadsheet(sheet: ActiveSpreadSheetModel) = withContext(Dispatchers.IO) {
        val rows = sheets.readRows(sheet.spreadsheetId)
        // Indexes the stored rows by rowId; if two stored rows share a rowId, associateBy keeps
        // the later one.
        val stored = repository.getSpreadSheetMessagesByKey(sheet.spreadsheetId).associateBy { it.rowId }
        val messages = ArrayList<SpreadSheetMessageModel>()
        rows.forEachIndexed { index, cells ->
            messages.add(SpreadSheetMessageModel().apply {
                rowId = (index + 1).toString()
                // A rowId with no stored row gets id 0. For example, with stored rowIds 1 and 2
                // and a three-row sheet, rows 1 and 2 keep their ids and row 3 carries 0.
                id = stored[rowId]?.id ?: 0
                spreadsheetId = sheet.spreadsheetId
                // getOrElse fills a missing cell instead of throwing, so a row with fewer than two
                // cells is still stored.
                receiveMessage = cells.getOrElse(0) { "" }
                replyMessage = cells.getOrElse(1) { "" }
            })
        }
        repository.insertSpreadSheetMessages(messages)
        // Runs after the insert and takes the sheet's row count, so a sheet cut from 5 rows to 3
        // loses stored rows 4 and 5; an empty sheet passes 0.
        repository.deleteSpreadSheetMessagesAfterRow(rows.size, sheet.spreadsheetId)
        // Takes the stored record's id, or 0 when there is none, so a sheet that is already linked
        // keeps its id.
        sheet.id = repository.getActiveSpreadSheetByKey(sheet.spreadsheetId)?.id ?: 0
        // Stamped only after the rows are written, so if a read or write throws first, the model
        // keeps its earlier time.
        sheet.lastSyncAt = Date()
        repository.insertActiveSpreadSheetModel(sheet)
    }

    /** Syncs every linked spreadsheet (the periodic SyncSpreadsheetWork). */
    suspend fun syncAll() {
        for (sheet in repository.getAllActiveSpreadSheets()) syncSpreadsheet(sheet)
    }

    private fun toModel(id: String, title: String) = ActiveSpreadSheetModel().apply {
        spreadsheetId = id
        spreadsheetTitle = title
    }
}
