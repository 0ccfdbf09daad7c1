/*
 * Opens MainActivity under Robolectric on the app's Koin-provided repository and settings. It
 * feeds NotificationService chat notifications and checks what the analytics, history, settings
 * and backup screens show. The post helper is the bridge: it builds a notification with a
 * remote-input reply action, waits until the engine has logged it, and then polls for the
 * broadcast that the action fires to read the reply. Screens are reached by navigating the nav
 * host and taking its primary fragment. Every wait goes through Screens.await. The last test
 * drives a purchase through BillingRepository and reads the premium flag.
 */
package com.prilavex.allautoresponder.screens

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.util.Base64
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ReportAdapter
import app.billing.BillingRepository
import app.normemex.repository.DelegatingRepository
import app.normemex.viewmodel.DashboardViewModel
import app.settings.SettingsStore
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.Screens
import com.prilavex.allautoresponder.ui.Screens.await
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageAnalyticsFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import state.Success
import java.io.File
import java.time.Duration
import java.util.Collections

/** The analytics, history and settings screens, opened in MainActivity, on the app's own database and engine; and a purchase. */
@RunWith(RobolectricTestRunner::class)
class ScreensJobsTest {
    /**
     * Resolved from Koin in setUp, so the tests and the app's screens work on the same repository
     * and settings.
     */
    private lateinit var repo: DelegatingRepository
    private lateinit var prefs: SettingsStore
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Gives each posted notification its own id, request code and broadcast action, so a reply can
     * never be matched to an earlier notification.
     */
    private var posted = 0

    @Before
    fun setUp() {
        repo = get(DelegatingRepository::class.java)
        prefs = get(SettingsStore::class.java)
    }

    @After
    fun tearDown() = Screens.stop()

    /**
     * Returns the fragment the nav host is showing. The two !! make a test fail at once if
     * navigation has not settled.
     */
    private fun current(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Opens [destination] in the main screen [main]. */
    private fun <F : Fragment> open(destination: Int, main: MainActivity = start()): F {
        main.findNavController(R.id.nav_host_fragment).navigate(destination)
        // Navigation commits fragments on the main looper, so the looper is drained before the
        // current fragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST") return current(main) as F
    }

    /** Starts the main screen, with [intent] if given. */
    private fun start(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Hands the notification listener a chat notification from [pkg], waits until the engine logs it, and returns
     * the reply sent through it within [replyMs], if any.
     */
    private fun post(service: NotificationService, pkg: String, sender: String, text: String, group: Boolean = false, replyMs: Long = 0): String? {
        // Counts the logged messages for pkg before posting. The wait further down ends only once
        // this count grows, which shows the engine has processed the notification.
        val before = runBlocking { repo.countReceiveMessages(pkg) }
        val action = "test.REPLY.${++posted}"
        // FLAG_MUTABLE lets the reply text be filled into the intent when the action is fired.
        val pi = PendingIntent.getBroadcast(app, posted, Intent(action), PendingIntent.FLAG_MUTABLE)
        // The "Reply" action carries a RemoteInput keyed "k", the same key read back from the
        // broadcast. "Mark read" shares the PendingIntent but has no input.
        val notification = Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(sender).setContentText(text)
            .addAction(Notification.Action.Builder(null, "Reply", pi).addRemoteInput(RemoteInput.Builder("k").build()).build())
            .addAction(Notification.Action.Builder(null, "Mark read", pi).build()).build()
        // For a group chat, sender also serves as the conversation title.
        notification.extras.putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, group)
        if (group) notification.extras.putString(Notification.EXTRA_CONVERSATION_TITLE, sender)
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, posted, null, 0, 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis()))
        await { runBlocking { repo.countReceiveMessages(pkg) }.takeIf { it > before } }
        // When replyMs is 0 the loop never runs and null comes back at once. With replyMs 800, the
        // broadcasts are polled about every 20 ms for 0.8 s.
        val end = System.currentTimeMillis() + replyMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The reply arrives as a broadcast of this notification's unique action, and its
            // RemoteInput results hold the text under "k".
            shadowOf(app).broadcastIntents.firstOrNull { it.action == action }
                ?.let { return RemoteInput.getResultsFromIntent(it)?.getCharSequence("k")?.toString() }
            Thread.sleep(20)
        }
        return null
    }

    private fun engine(): NotificationService {
        // The flag is committed before the service is created, so the engine starts out enabled.
        prefs.prefs.edit().putBoolean("isenable", true).commit()
        return Robolectric.buildService(NotificationService::class.java).create().get()
    }

    /**
     * Null items in the adapter are dropped before rows are counted or read.
     */
    private fun rows(list: RecyclerView) = (list.adapter as ReportAdapter).items.filterNotNull()

    @Test
    fun engineLogShowsInAnalyticsHistoryAndOneChatsHistory() {
        val service = engine()
        // Ann sends 21 messages, one more than the history page of 20. A private chat and a group
        // chat from the second app then make 23 logged messages in all.
        repeat(21) { post(service, TELEGRAM, "Ann", "hello $it") }
        post(service, SIGNAL, "Bob", "hi")
        post(service, SIGNAL, "Team", "standup", group = true)

        // Analytics: the button offers the apps; each app shows its own total.
        val main = start()
        val analytics = open<MessageAnalyticsFragment>(R.id.messageAnalyticsFragment, main)
        // Opens the app chooser, taps the row labelled NAMES[pkg], and waits until the view model
        // has a loading state and its job has finished. Reading the field any earlier could return
        // the previously chosen app's figure.
        fun total(pkg: String): String {
            analytics.binding!!.button.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val index = (0 until dialog.listView.adapter.count).first { (dialog.listView.adapter.getItem(it) as String) == NAMES[pkg] }
            dialog.listView.performItemClick(null, index, 0)
            return await { analytics.binding!!.firstTextView.text.toString().takeIf { analytics.viewModel.loadingState.value != null && analytics.viewModel.job?.isActive == false } }
        }
        // Ann's 21 messages give 21. Bob's and Team's messages give 2 for the second app.
        assertEquals("21", total(TELEGRAM))
        assertEquals("2", total(SIGNAL))
        // With the second app still chosen, thirdTextView reads 1. Of that app's two messages, one
        // came from the group chat.
        assertEquals("1", analytics.binding!!.thirdTextView.text.toString())

        // A private chat's row opens that chat's history.
        val chats = analytics.binding!!.primaryRecyclerView
        // Without a measure and layout pass, the RecyclerView has no child views to click.
        chats.measure(0, 0); chats.layout(0, 0, 1000, 2000)
        chats.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = current(main) as ChatMessageHistoryFragment
        // distinct reduces the chat's rows to their senders, and only Bob remains.
        assertEquals(listOf("Bob"), await { rows(chat.binding!!.recyclerView).takeIf { it.isNotEmpty() } }.map { it.converName }.distinct())

        // History: a page of 20, the next page on scrolling to the end, and a search.
        val history = open<MessageHistoryFragment>(R.id.messageHistoryFragment, main)
        val list = history.binding!!.recyclerView
        // The first page holds 20 of the 23 messages. Scrolling far past the end loads the
        // remaining 3.
        assertEquals(20, await { rows(list).takeIf { it.size == 20 } }.size)
        list.scrollBy(0, 100000)
        assertEquals(23, await { rows(list).takeIf { it.size == 23 } }.size)
        history.binding!!.editText.setText("standup")
        // Only the group message contains "standup", so the search leaves a single row.
        assertEquals("standup", await { rows(list).singleOrNull() }.receiveMessage)
        history.binding!!.editText.setText("no such message")
        // A search with no match empties the list and shows the messageView text instead.
        await { history.binding!!.layout.findViewById<TextView>(R.id.messageView)?.takeIf { it.isShown && rows(list).isEmpty() } }
    }

    @Test
    fun settingsReadBackAndTheGlobalContactGroupFiltersTheDefaultMessage() {
        val settings = open<SettingsFragment>(R.id.genSettingsFragment)
        settings.binding!!.apply {
            // The screen itself must store these inputs, because nothing else saves them before it
            // is reopened.
            rbDefaultMessage.performClick()
            etDefaultMessage.setText("I am away")
            // This picks the second contact option. Its index is checked again on the fresh
            // screen.
            radioGroupSpecificContacts.getChildAt(1).performClick()
            etSpecificContacts.setText("Erin")
        }
        // A fresh screen shows what was saved.
        open<SettingsFragment>(R.id.genSettingsFragment).binding!!.apply {
            assertTrue(rbDefaultMessage.isChecked)
            assertEquals("I am away", etDefaultMessage.text.toString())
            assertEquals(1, radioGroupSpecificContacts.indexOfChild(radioGroupSpecificContacts.findViewById(radioGroupSpecificContacts.checkedRadioButtonId)))
            assertEquals("Erin", etSpecificContacts.text.toString())
        }
        // The engine's default message goes only to the contact group.
        runBlocking { repo.insertMessageRule(MessageRuleModel().apply {
            appList = arrayListOf(TELEGRAM); receivedMessagePatterns = arrayListOf("zzz"); replyOption = 2; replyMessages = arrayListOf("rule")
        }) }
        val service = engine()
        // Erin is in the contact list and gets the default message within 3 s. Frank is not in it
        // and gets nothing within 0.8 s.
        assertEquals("I am away", post(service, TELEGRAM, "Erin", "hello", replyMs = 3000))
        assertNull(post(service, TELEGRAM, "Frank", "hello", replyMs = 800))
    }

    @Test
    fun backupResetRestoreImportAndADamagedFile() {
        runBlocking {
            // These two rules and one tag are the content that isBack looks for after each
            // restore.
            repeat(2) { repo.insertMessageRule(MessageRuleModel().apply { replyMessages = arrayListOf("reply $it") }) }
            repo.insertTag(TagModel().apply { tagTitle = "name" })
        }
        fun isBack() = runBlocking { repo.getAllReplyRules().size == 2 && repo.getAllTags().singleOrNull()?.tagTitle == "name" }
        val main = start()
        var settings = open<SettingsFragment>(R.id.genSettingsFragment, main)
        settings.binding!!.btnBackup.performClick()
        // The backup view model reports Success with the written file's path as its data.
        val file = File(await { (settings.backupViewModel.backupState.value as? Success)?.data as? String })
        // The name is "autoreply" followed by groups of two, two, four, two, two and two digits
        // joined by underscores, then the ".allautoresponder" extension.
        assertTrue(file.name.matches(Regex("autoreply\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.allautoresponder")))

        fun reset() {
            // Clicking this button and confirming the dialog empties both rules and tags. The wait
            // checks both tables.
            settings.binding!!.btnGoogleDriveRestore.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            await { runBlocking { repo.getAllReplyRules().isEmpty() && repo.getAllTags().isEmpty() }.takeIf { it } }
        }
        reset()

        // Restore: the backup list shows the file, a tap restores it.
        settings.binding!!.btnRestore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Restore navigates to BackupFilesFragment, whose list fills asynchronously. The wait
        // makes sure a row exists before layout.
        val list = (current(main) as BackupFilesFragment).binding!!.recyclerView
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        await { isBack().takeIf { it } }

        // The same file opened from another app.
        main.onBackPressedDispatcher.onBackPressed()
        // reset acts on the settings variable, so it is pointed at the settings fragment shown
        // after going back.
        shadowOf(Looper.getMainLooper()).idle()
        settings = current(main) as SettingsFragment
        reset()
        // A file manager hands it as data and as clip data: it is imported once, with no failure shown.
        val held = Collections.synchronizedList(mutableListOf<Runnable>())
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) { held += runnable }
        })
        // The file arrives both as data and as clip data. isBack later requires exactly two rules,
        // so a double import would fail it.
        val opened = start(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).apply { clipData = ClipData.newRawUri(null, Uri.fromFile(file)) })
        assertNull(opened.binding.autoReplyLayout.snackBarWeakReference?.get())
        ArchTaskExecutor.getInstance().setDelegate(null)
        // Once the delegate is cleared, the held tasks run on the default executor. The
        // synchronized block guards the iteration against tasks still being added.
        synchronized(held) { held.forEach { ArchTaskExecutor.getInstance().executeOnDiskIO(it) } }
        await { isBack().takeIf { it } }

        // A damaged file is refused with its message and changes nothing.
        file.writeText(Base64.encodeToString("not a backup".toByteArray(), Base64.DEFAULT))
        // The last message times out first, so the new one shows at once and its view holds it.
        fun shown(intent: Intent): String {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val main = start(intent)
            // The activity keeps only a weak reference to its snackbar, so the wait retries until
            // it is set.
            return await { main.binding.autoReplyLayout.snackBarWeakReference?.get() }
                .view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()
        }
        // The expected text is a string resource read by its raw id. isBack then confirms that the
        // damaged file left both rules and the tag in place.
        assertEquals(app.getString(2132017356), shown(Intent(Intent.ACTION_VIEW, Uri.fromFile(file))))
        assertTrue(isBack())
        // A shared file that is no backup is refused, not reported as imported.
        val notes = Uri.fromFile(File(app.filesDir, "notes.txt"))
        assertNotEquals(app.getString(R.string.import_success), shown(Intent(Intent.ACTION_VIEW).apply { clipData = ClipData.newRawUri(null, notes) }))
    }

    @Test
    fun purchaseThroughTheBillingStandInLeavesTheAppUnpaid() {
        val billing = BillingRepository()
        // Built over the same billing and settings objects. The instance itself is not kept.
        DashboardViewModel(repo, billing, prefs)
        billing.launchPurchase(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), "weekly_subscription")
        shadowOf(Looper.getMainLooper()).idle()
        // Launching the purchase flow alone leaves the app unpaid. Premium turns on only after the
        // client reports a purchase of the same product id.
        assertFalse(prefs.isPremium())
        billing.client.reportPurchase("weekly_subscription")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isPremium())
    }

    companion object {
        const val TELEGRAM = "org.telegram.messenger"
        const val SIGNAL = "org.thoughtcrime.securesms"
        /**
         * These are the labels matched against the items in the analytics app chooser.
         */
        val NAMES = mapOf(TELEGRAM to "Telegram", SIGNAL to "Signal")
    }
}
