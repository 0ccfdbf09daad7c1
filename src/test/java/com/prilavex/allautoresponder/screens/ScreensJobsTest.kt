package com.prilavex.allautoresponder.screens

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ReportAdapter
import app.billing.BillingRepository
import app.normemex.repository.DelegatingRepository
import app.normemex.viewmodel.DashboardViewModel
import app.settings.SettingsStore
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.analytic.ChatMessageHistoryFragment
import com.prilavex.allautoresponder.ui.analytic.MessageAnalyticsFragment
import com.prilavex.allautoresponder.ui.analytic.MessageHistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The analytics, history, settings and upgrade screens, hosted in an activity, on the app's own database and engine. */
@RunWith(RobolectricTestRunner::class)
class ScreensJobsTest {
    private lateinit var repo: DelegatingRepository
    private lateinit var prefs: SettingsStore
    private val app get() = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private var posted = 0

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

    private fun <F : Fragment> show(fragment: F, args: Bundle? = null): F {
        fragment.arguments = args
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** Hands the notification listener a chat notification from [pkg] and waits until the engine logs it. */
    private fun post(service: NotificationService, pkg: String, sender: String, text: String, group: Boolean = false) {
        val before = runBlocking { repo.getReceiveMessagesByText(pkg) }
        val pi = PendingIntent.getBroadcast(app, ++posted, Intent("test.REPLY"), PendingIntent.FLAG_MUTABLE)
        val notification = Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(sender).setContentText(text)
            .addAction(Notification.Action.Builder(null, "Reply", pi).addRemoteInput(RemoteInput.Builder("k").build()).build())
            .addAction(Notification.Action.Builder(null, "Mark read", pi).build()).build()
        notification.extras.putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, group)
        if (group) notification.extras.putString(Notification.EXTRA_CONVERSATION_TITLE, sender)
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, posted, null, 0, 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis()))
        await { runBlocking { repo.getReceiveMessagesByText(pkg) }.takeIf { it > before } }
    }

    private fun rows(list: RecyclerView) = (list.adapter as ReportAdapter).items.filterNotNull()

    @Test
    fun engineLogShowsInAnalyticsHistoryAndOneChatsHistory() {
        prefs.prefs.edit().putBoolean("isenable", true).commit()
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        repeat(21) { post(service, TELEGRAM, "Ann", "hello $it") }
        post(service, SIGNAL, "Bob", "hi")
        post(service, SIGNAL, "Team", "standup", group = true)

        // Analytics: the button offers the apps; each app shows its own total.
        val analytics = show(MessageAnalyticsFragment())
        fun total(pkg: String): String {
            analytics.binding!!.button.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val index = (0 until dialog.listView.adapter.count).first { (dialog.listView.adapter.getItem(it) as String) == NAMES[pkg] }
            dialog.listView.performItemClick(null, index, 0)
            return await { analytics.binding!!.firstTextView.text.toString().takeIf { analytics.selectedApp?.packageName == pkg && it.isNotEmpty() } }
        }
        assertEquals("21", total(TELEGRAM))
        assertEquals("2", total(SIGNAL))
        assertEquals("1", analytics.binding!!.thirdTextView.text.toString())

        // A private chat's row opens that chat's history.
        val navigated = arrayListOf<Pair<Int, Bundle?>>()
        Navigation.setViewNavController(analytics.requireView(), object : NavHostController(activity) {
            override fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) { navigated += resId to args }
        })
        val chats = analytics.binding!!.primaryRecyclerView
        chats.measure(0, 0); chats.layout(0, 0, 1000, 2000)
        chats.getChildAt(0).performClick()
        assertEquals(R.id.action_home_to_chatmessagehistory, navigated.single().first)
        val chat = show(ChatMessageHistoryFragment(), navigated.single().second)
        assertEquals(listOf("Bob"), await { rows(chat.binding!!.recyclerView).takeIf { it.isNotEmpty() } }.map { it.converName }.distinct())

        // History: a page of 20, the next page on scrolling to the end, and a search.
        val history = show(MessageHistoryFragment())
        val list = history.binding!!.recyclerView
        assertEquals(20, await { rows(list).takeIf { it.size == 20 } }.size)
        list.scrollBy(0, 100000)
        assertEquals(23, await { rows(list).takeIf { it.size == 23 } }.size)
        history.binding!!.editText.setText("standup")
        assertEquals("Team", await { rows(list).singleOrNull() }.converName)
    }

    @Test
    fun purchaseThroughTheBillingStandInLeavesTheAppUnpaid() {
        val billing = BillingRepository()
        DashboardViewModel(repo, billing, prefs)
        billing.launchPurchase(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), "weekly_subscription")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.isPremium())
        billing.client.reportPurchase("weekly_subscription")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isPremium())
    }

    companion object {
        const val TELEGRAM = "org.telegram.messenger"
        const val SIGNAL = "org.thoughtcrime.securesms"
        val NAMES = mapOf(TELEGRAM to "Telegram", SIGNAL to "Signal")
    }
}
