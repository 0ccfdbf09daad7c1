/*
 * Robolectric test that drives the test-rule screen end to end. setUp turns the app on, stores one
 * rule for "hi", creates NotificationService directly and attaches TestRuleFragment to a bare
 * activity. send types into the screen and presses its button, then fetches the notification the
 * screen posted from the shadow NotificationManager. It hands that notification to the service's
 * onNotificationPosted as the system would, and polls the chat for replies.
 */
package com.prilavex.allautoresponder.ui.testrule

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.appcompat.app.AppCompatActivity
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import app.testrule.ReceiveTestMessageModel
import app.testrule.SendTestMessageModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.Screens
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The test-rule screen posts its own notification; the engine answers it and the reply shows in the chat. */
@RunWith(RobolectricTestRunner::class)
class TestRuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var fragment: TestRuleFragment
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        // commit, unlike apply, stores the flag before returning.
        SettingsStore(app).prefs.edit().putBoolean("isenable", true).commit()
        // runBlocking waits for the insert, so the rule exists before the first send.
        runBlocking {
            AutoReplyHandler.dao().insertMessageRule(MessageRuleModel().apply {
                receivedMessagePatterns = arrayListOf("hi"); replyOption = 5; replyMessages = arrayListOf("Hello from the rule")
            })
        }
        // Built directly, not bound by the system, so only send delivers notifications to it.
        service = Robolectric.buildService(NotificationService::class.java).create().get()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = TestRuleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() = Screens.stop()

    /** Sends [text] from the screen, hands the posted notification to the service, and returns the replies shown. */
    private fun send(text: String, waitMs: Long): List<String> {
        val binding = fragment.binding!!
        binding.text1.setText(text)
        binding.button.performClick()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(TestRuleReceiver.NOTIFICATION_ID)
        // Posted as from this app's own package, with no tag, uid and pid 0.
        service.onNotificationPosted(StatusBarNotification(app.packageName, app.packageName, TestRuleReceiver.NOTIFICATION_ID,
            null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()))
        // Each round runs the main looper's queued work, rereads the replies and sleeps 20 ms.
        // With no reply, as for "zzz", it takes the whole waitMs and gives an empty list.
        val end = System.currentTimeMillis() + waitMs
        var replies = emptyList<String>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            replies = fragment.adapter!!.items.filterIsInstance<ReceiveTestMessageModel>().map { it.message }
            if (replies.isNotEmpty()) break
            Thread.sleep(20)
        }
        return replies
    }

    @Test
    fun matchingMessageShowsTheRulesReplyAndOtherShowsNone() {
        // "zzz" goes first so no earlier reply is in the chat when "hi" is read, since send reads
        // every reply shown.
        assertEquals(emptyList<String>(), send("zzz", waitMs = 1000))
        assertEquals(listOf("Hello from the rule"), send("hi", waitMs = 15000))
        val sent = fragment.adapter!!.items.filterIsInstance<SendTestMessageModel>().map { it.message }
        assertEquals(listOf("zzz", "hi"), sent)
    }
}
