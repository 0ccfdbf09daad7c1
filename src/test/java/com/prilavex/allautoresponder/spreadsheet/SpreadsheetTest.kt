package com.prilavex.allautoresponder.spreadsheet

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di.appModule
import app.di.viewModelModule
import app.normemex.viewmodel.ImportRequest
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SearchViewModel
import app.normemex.viewmodel.SpreadsheetSyncAction
import app.normemex.viewmodel.loadRules
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sheets.SheetsService
import state.Outcome
import sync.AdsConfig
import java.io.File
import java.util.concurrent.TimeUnit

/** A sheet of the stand-in store, linked and synced through the spreadsheet screens' view models. */
@RunWith(RobolectricTestRunner::class)
class SpreadsheetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() {
        get<AutoReplyDb>(AutoReplyDb::class.java).close()
        stopKoin()
    }

    private fun writeRows(id: String, rows: String) =
        File(app.filesDir, "sheets/$id").writeText("""{"title":"Answers","rows":$rows}""")

    @Test
    fun sheetWithTwoRowsLinksSyncsAndListsBothRows() = runBlocking {
        val id = SheetsService(app).createSpreadsheet("Answers").id
        writeRows(id, """[["hi","hello there"],["price?","ten"]]""")
        val importVm = get<ImportViewModel>(ImportViewModel::class.java)
        val searchVm = get<SearchViewModel>(SearchViewModel::class.java)

        ImportRequest(importVm).invoke(this)
        val sheet = ((importVm.progress.value as Outcome.Success<*>).data as List<*>).single() as ActiveSpreadSheetModel
        SpreadsheetSyncAction(searchVm, sheet).invoke(this)
        searchVm.loadRules(id)
        @Suppress("UNCHECKED_CAST")
        var rows = (searchVm.rules.value as Outcome.Success<*>).data as List<SpreadSheetMessageModel>
        assertEquals(listOf("hi" to "hello there", "price?" to "ten"), rows.map { it.receiveMessage to it.replyMessage })

        // A row removed from the sheet is dropped at the next sync.
        writeRows(id, """[["hi","hello again"]]""")
        SpreadsheetSyncAction(searchVm, sheet).invoke(this)
        searchVm.loadRules(id)
        @Suppress("UNCHECKED_CAST")
        rows = (searchVm.rules.value as Outcome.Success<*>).data as List<SpreadSheetMessageModel>
        assertEquals(listOf("hi" to "hello again"), rows.map { it.receiveMessage to it.replyMessage })
    }

    @Test
    fun intervalSchedulesTheSyncWorker() {
        WorkManager.initialize(app, Configuration.Builder().build())
        AdsConfig(app).scheduleSync(30)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("SyncSpreadsheetWork").get().single()
        assertEquals(TimeUnit.MINUTES.toMillis(30), work.periodicityInfo!!.repeatIntervalMillis)
    }
}
