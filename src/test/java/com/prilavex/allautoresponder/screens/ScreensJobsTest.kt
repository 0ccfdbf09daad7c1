package com.prilavex.allautoresponder.screens

import android.app.Application
import android.os.Looper
import android.util.Base64
import app.billing.BillingRepository
import app.di.appModule
import app.normemex.repository.DelegatingRepository
import app.normemex.viewmodel.AccountViewModel
import app.normemex.viewmodel.AnalyticsSummary
import app.normemex.viewmodel.ChatHistoryLoader
import app.normemex.viewmodel.DashboardViewModel
import app.normemex.viewmodel.ProfileViewModel
import app.normemex.viewmodel.ProgressViewModel
import app.normemex.viewmodel.SplashViewModel
import app.normemex.viewmodel.runBackupToFileJob
import app.settings.SettingsStore
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReportModel
import com.prilavex.allautoresponder.models.TagModel
import drive.DriveBackupRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.Success
import java.io.File

/** The jobs of the analytics, history, backup and upgrade screens, on the app's database. */
@RunWith(RobolectricTestRunner::class)
class ScreensJobsTest {
    private lateinit var repo: DelegatingRepository
    private lateinit var prefs: SettingsStore
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        repo = get(DelegatingRepository::class.java)
        prefs = get(SettingsStore::class.java)
    }

    @After
    fun tearDown() {
        get<AutoReplyDb>(AutoReplyDb::class.java).close()
        stopKoin()
    }

    /** Idles the main looper until [value] gives something (Room answers on its own threads). */
    private fun <T> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    private fun log(pkg: String, chat: String, text: String, group: Boolean = false) = runBlocking {
        repo.insertReceiveMessage(ReceiveMessageModel().apply {
            packageName = pkg; converName = chat; messageText = text; isFromGroup = group
            if (group) groupName = chat
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun page(state: Any?) = ((state as? Success)?.data as? List<ReportModel>)

    @Test
    fun analyticsCountsEachAppAndHistoryPagesSearchesAndKeepsToOneChat() {
        repeat(22) { log("com.whatsapp", "Ann", "hello $it") }
        log("org.telegram.messenger", "Team", "standup", group = true)

        val analytics = AccountViewModel(app, repo, prefs)
        AccountViewModel.loadAccount(analytics, "com.whatsapp")
        assertEquals(22L, await { (analytics.dataLive.value as? Success)?.data as? AnalyticsSummary }.received)
        AccountViewModel.loadAccount(analytics, "org.telegram.messenger")
        val telegram = await { ((analytics.dataLive.value as? Success)?.data as? AnalyticsSummary)?.takeIf { it.groupChats.isNotEmpty() } }
        assertEquals(1L, telegram.groupReceived)
        assertEquals("Team", telegram.groupChats.single().title)

        val history = ProfileViewModel(repo, prefs)
        assertEquals(20, await { page(history.stateData.value) }.size)
        ProfileViewModel.refresh(history, 1)
        assertEquals(3, await { page(history.stateData.value)?.takeIf { history.loadJob?.isActive == false } }.size)
        assertFalse(history.isActive)
        history.query = "standup"
        history.retryCount = 0
        ProfileViewModel.refresh(history, 2)
        assertEquals("Team", await { page(history.stateData.value)?.takeIf { it.size == 1 } }.single().converName)

        val chat = ChatHistoryLoader(repo, prefs)
        chat.load("Ann", "com.whatsapp", "", false)
        val first = await { page(chat.resultLive.value) }
        assertEquals(20, first.size)
        assertTrue(first.all { it.converName == "Ann" })
    }

    @Test
    fun backupResetRestoreAndDamagedFile() {
        runBlocking {
            repeat(2) { repo.insertMessageRule(MessageRuleModel().apply { replyMessages = arrayListOf("reply $it") }) }
            repo.insertTag(TagModel().apply { tagTitle = "name" })
        }
        val vm = SplashViewModel(app, repo, prefs, DriveBackupRepository(app))
        val path = File(app.filesDir, "autoreply01_01_2025_10_00_00.allautoresponder").path
        runBlocking { vm.runBackupToFileJob(path) }
        assertTrue(vm.backupState.value is Success)

        val reset = ProgressViewModel(repo)
        reset.reset()
        await { reset.profileState.value as? Success }
        assertTrue(runBlocking { repo.getAllReplyRules().isEmpty() && repo.getAllTags().isEmpty() })

        runBlocking { vm.restoreFromBytes(File(path).readBytes()) }
        assertEquals(2, runBlocking { repo.getAllReplyRules() }.size)
        assertEquals("name", runBlocking { repo.getAllTags() }.single().tagTitle)

        File(path).writeText(Base64.encodeToString("not a backup".toByteArray(), Base64.DEFAULT))
        vm.import(path)
        assertEquals(app.getString(2132017356), await { vm.snackBarMessage.value })
        assertEquals(2, runBlocking { repo.getAllReplyRules() }.size)
    }

    @Test
    fun purchaseThroughTheBillingStandInLeavesTheAppUnpaid() {
        val billing = BillingRepository()
        DashboardViewModel(repo, billing, prefs)
        billing.launchPurchase(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), "weekly_subscription")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.isPremium())
        billing.client.reportPurchase("weekly_subscription")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isPremium())
    }
}
