/*
 * Shared helpers for the Robolectric screen tests. They start MainActivity and navigate its nav
 * host, lay out RecyclerViews so that rows exist, and press dialog buttons. They poll with await
 * because Room answers on other threads, while Robolectric's main looper only runs when idled.
 * post() builds a chat notification with a Reply action and hands it to NotificationService. It
 * then watches for the broadcast the engine fires and reads the reply out of that broadcast's
 * RemoteInput results. stop() must run after each test that touched the database.
 */
package com.prilavex.allautoresponder.ui

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.notification.NotificationService
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives the app's screens in MainActivity's nav host, and the engine through a posted notification. */
object Screens {
    /**
     * A getter, since Robolectric makes a new application for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Counts posts across the whole run, giving each notification its own action, request code and
     * id so that a broadcast from an earlier post is never matched. For example, the first call
     * uses action "test.REPLY.0" with request code and id 1.
     */
    private var posted = 0

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Closes the app's database and stops Koin, so the next test's application starts afresh. */
    fun stop() {
        // The database is resolved from Koin, so this must happen before stopKoin.
        GlobalContext.get().get<AutoReplyDb>().close()
        stopKoin()
    }

    /** Idles the main looper until [value] gives something (Room answers on its own threads). */
    fun <T> await(value: () -> T?): T {
        // Makes at most 1000 tries with 10 ms sleeps between them, about ten seconds plus idle
        // time, before failing.
        repeat(1000) {
            idle()
            // Only a non-null value ends the wait, which is why callers turn false or empty
            // results into null with takeIf.
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    /** Presses OK on the dialog that shows. */
    fun confirm() {
        // Waits until the latest dialog is an AlertDialog that is showing.
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * setup runs the activity through to resumed; the idle lets startup navigation settle.
     */
    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Navigates to [destination] (when given) and returns the shown fragment. */
    fun MainActivity.open(destination: Int? = null): Fragment {
        destination?.let { findNavController(R.id.nav_host_fragment).navigate(it) }
        idle()
        // Throws a NullPointerException if the nav host shows no fragment.
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    }

    /** The texts shown under [view]. */
    fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Lays [list] out and returns its row views. */
    fun rows(list: RecyclerView): List<View> {
        // The list is exactly 1080 px wide and at most 8000 px tall; rows past that height are not
        // created and so are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Posts a chat app's notification from [sender] with [text]; returns the reply the engine sends through it, if any. */
    fun post(sender: String, text: String, pkg: String = "org.telegram.messenger", waitMs: Long = 15000): String? {
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        val action = "test.REPLY.${posted++}"
        // FLAG_MUTABLE lets the sender add RemoteInput results to the intent; both actions share
        // this PendingIntent.
        val pi = PendingIntent.getBroadcast(app, posted, Intent(action), PendingIntent.FLAG_MUTABLE)
        val notification = Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(sender).setContentText(text)
            .addAction(Notification.Action.Builder(null, "Reply", pi).addRemoteInput(RemoteInput.Builder("key").build()).build())
            .addAction(Notification.Action.Builder(null, "Mark read", pi).build())
            .build()
        // The notification id and the request code share the current counter.
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, posted, null, 0, 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis()))
        val end = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < end) {
            idle()
            // ShadowApplication records sent broadcasts; the engine's reply shows up here when it
            // fires the PendingIntent.
            val sent = shadowOf(app).broadcastIntents.firstOrNull { it.action == action }
            // The reply text is read under the same "key" the RemoteInput was built with.
            if (sent != null) return RemoteInput.getResultsFromIntent(sent)?.getCharSequence("key")?.toString()
            Thread.sleep(20)
        }
        // null means no reply arrived within waitMs.
        return null
    }
}
