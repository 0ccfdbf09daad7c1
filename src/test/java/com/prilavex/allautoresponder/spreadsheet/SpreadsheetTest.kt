/*
 * Links a sheet through ImportViewModel, syncs its rows through SearchViewModel, and checks those
 * rows on ViewSpreadsheetFragment, in an engine reply, and after a later sync. A sheet's contents
 * live in a JSON file under filesDir/sheets named by the sheet id. writeRows overwrites that file
 * to change what the next sync reads. A second test checks that choosing an interval on
 * ManageSpreadsheetFragment enqueues periodic work tagged "SyncSpreadsheetWork".
 */
package com.prilavex.allautoresponder.spreadsheet

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.remote.RemoteRepliesTest
import com.prilavex.allautoresponder.ui.Screens
import com.prilavex.allautoresponder.ui.Screens.await
import com.prilavex.allautoresponder.ui.Screens.post
import com.prilavex.allautoresponder.ui.spreadsheet.ViewSpreadsheetFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.work.Configuration
import androidx.work.WorkManager
import app.normemex.viewmodel.ImportRequest
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SearchViewModel
import app.normemex.viewmodel.SpreadsheetSyncAction
import app.normemex.viewmodel.loadRules
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sheets.SheetsService
import state.Outcome
import androidx.appcompat.app.AlertDialog
import com.prilavex.allautoresponder.ui.spreadsheet.ManageSpreadsheetFragment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

/** A sheet of the stand-in store, linked and synced through the spreadsheet screens and their view models. */
@RunWith(RobolectricTestRunner::class)
class SpreadsheetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = Screens.stop()

    /**
     * Each row is a two-element array: the received message, then the reply. The title stays
     * "Answers".
     */
    private fun writeRows(id: String, rows: String) =
        File(app.filesDir, "sheets/$id").writeText("""{"title":"Answers","rows":$rows}""")

    @Test
    fun sheetWithTwoRowsLinksSyncsListsItsRowsAndAnswersThroughARule() = runBlocking {
        // The id returned here names the rows file and later ties the rule to the sheet.
        val id = SheetsService(app).createSpreadsheet("Answers").id
        writeRows(id, """[["hi","hello there"],["price?","ten"]]""")
        val importVm = get<ImportViewModel>(ImportViewModel::class.java)
        val searchVm = get<SearchViewModel>(SearchViewModel::class.java)

        // The import runs in this runBlocking scope. Its progress ends as Success holding the
        // linked sheets, exactly one here.
        ImportRequest(importVm).invoke(this)
        val sheet = ((importVm.progress.value as Outcome.Success<*>).data as List<*>).single() as ActiveSpreadSheetModel
        // The sync runs before the screen opens, so the screen lists rows that have already been
        // synced.
        SpreadsheetSyncAction(searchVm, sheet).invoke(this)
        // The view screen lists both rows.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The sheet is passed as the argument ARG_ACTIVE_SPREADSHEET. Recreating the activity
        // rebuilds the fragment from these arguments.
        val screen = ViewSpreadsheetFragment().apply { arguments = bundleOf("ARG_ACTIVE_SPREADSHEET" to sheet) }
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Waits until the adapter has items, then pairs each row's received message with its
        // reply.
        fun listed(screen: ViewSpreadsheetFragment) = await { screen.adapter!!.items.takeIf { it.isNotEmpty() } }
            .map { (it as SpreadSheetMessageModel).receiveMessage to it.replyMessage }
        assertEquals(listOf("hi" to "hello there", "price?" to "ten"), listed(screen))
        // Recreated from its saved arguments, as on rotation, the screen lists them again.
        activity.recreate()
        assertEquals(2, listed(activity.get().supportFragmentManager.fragments.single() as ViewSpreadsheetFragment).size)

        // A rule tied to the sheet answers row 1's message with row 1's reply, through the engine.
        SettingsStore(app).prefs.edit().putBoolean("isenable", true).commit()
        // The rule sets no keyword of its own, and spreadsheetId ties it to the sheet.
        AutoReplyHandler.dao().insertMessageRule(MessageRuleModel().apply {
            appList = arrayListOf(RemoteRepliesTest.PKG); isSpreadsheetEnable = true; spreadsheetId = id; replyOption = 2
        })
        // "hi" matches row 1, so the reply is row 1's "hello there".
        assertEquals("hello there", post("Ann", "hi"))

        // A row removed from the sheet is dropped at the next sync.
        writeRows(id, """[["hi","hello again"]]""")
        // The file now holds one row with a new reply. After the sync and loadRules, "price?" is
        // gone and "hi" carries "hello again".
        SpreadsheetSyncAction(searchVm, sheet).invoke(this)
        searchVm.loadRules(id)
        @Suppress("UNCHECKED_CAST")
        val rows = (searchVm.rules.value as Outcome.Success<*>).data as List<SpreadSheetMessageModel>
        assertEquals(listOf("hi" to "hello again"), rows.map { it.receiveMessage to it.replyMessage })
    }

    @Test
    fun intervalSchedulesTheSyncWorker() {
        // WorkManager is initialised with a default configuration so that getInstance works in the
        // test.
        WorkManager.initialize(app, Configuration.Builder().build())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = ManageSpreadsheetFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The box is checked before the interval row is clicked.
        screen.binding!!.syncCheckBox.isChecked = true
        screen.binding!!.syncIntervalLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing item 1 of the interval dialog yields exactly one piece of periodic work with
        // this tag. It repeats every 30 minutes, which is 1,800,000 ms.
        val work = WorkManager.getInstance(app).getWorkInfosByTag("SyncSpreadsheetWork").get().single()
        assertEquals(TimeUnit.MINUTES.toMillis(30), work.periodicityInfo!!.repeatIntervalMillis)
    }
}
