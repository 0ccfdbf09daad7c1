/*
 * End-to-end tests of auto-reply under Robolectric: a NotificationService instance is handed
 * notifications built like a chat app's, with a reply action holding a RemoteInput, and each test
 * waits for the broadcast that carries the reply text. Rules go into the database through the
 * handler's dao and settings into the app preferences; matchTypes calls the rule matcher directly.
 */
package com.prilavex.allautoresponder.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.ui.Screens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notification listener answers a messaging app's notification through its reply action. */
@RunWith(RobolectricTestRunner::class)
class AutoReplyTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read on each use, so every access gets the handler's current dao.
     */
    private val dao get() = AutoReplyHandler.dao()
    /**
     * A new SettingsStore on each access; the tests use commit so values are written before the
     * service reads them.
     */
    private val prefs get() = SettingsStore(app).prefs
    private lateinit var service: NotificationService
    /**
     * Counts posts so that each gets its own action name, request code and notification id, and a
     * reply to an earlier post is never taken for a later one.
     */
    private var posted = 0

    @Before
    fun setUp() {
        prefs.edit().putBoolean("isenable", true).commit()
        service = Robolectric.buildService(NotificationService::class.java).create().get()
    }

    @After
    fun tearDown() = Screens.stop()

    /**
     * Defaults are match type 2, replyTo 0 and the PKG package; the rule is inserted at once and
     * gets its id back.
     */
    private fun rule(vararg keywords: String, reply: String = "Hello back", type: Int = 2, to: Int = 0, pkg: String = PKG) = MessageRuleModel().apply {
        appList = arrayListOf(pkg)
        replyTo = to
        receivedMessagePatterns = arrayListOf(*keywords)
        replyOption = type
        replyMessages = arrayListOf(reply)
    }.also { it.id = runBlocking { dao.insertMessageRule(it) } }

    /** Posts a Telegram-like notification from [sender] with [text]; returns the reply sent through it, if any. */
    private fun post(sender: String, text: String, group: String? = null, waitMs: Long = 3000): String? {
        val key = "reply_key"
        val action = "test.REPLY.${posted++}"
        // FLAG_MUTABLE lets the reply text be written into the sent intent as RemoteInput results.
        val pi = PendingIntent.getBroadcast(app, posted, Intent(action), PendingIntent.FLAG_MUTABLE)
        val notification = Notification.Builder(app, "chat")
            .setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(sender).setContentText(text)
            .addAction(Notification.Action.Builder(null, "Reply", pi).addRemoteInput(RemoteInput.Builder(key).build()).build())
            .addAction(Notification.Action.Builder(null, "Mark read", pi).build())
            .build()
        if (group != null) {
            // These extras mark a group conversation and give its title.
            notification.extras.putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, true)
            notification.extras.putString(Notification.EXTRA_CONVERSATION_TITLE, group)
        }
        service.onNotificationPosted(
            StatusBarNotification(PKG, PKG, posted, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis())
        )
        val end = System.currentTimeMillis() + waitMs
        // The reply can arrive after onNotificationPosted returns, so the loop idles the main
        // looper and sleeps in real time until a broadcast with this post's action appears or
        // waitMs passes; expected silences use a shorter wait to keep tests quick.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val sent = shadowOf(app).broadcastIntents.firstOrNull { it.action == action }
            // The reply text is read back from the RemoteInput results under the same key.
            if (sent != null) return RemoteInput.getResultsFromIntent(sent)?.getCharSequence(key)?.toString()
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun matchingRuleRepliesThroughTheActionAndLogsBothMessages() {
        val rule = rule("hi")
        // Type 2 finds "hi" inside "hi there".
        assertEquals("Hello back", post("Alice", "hi there"))
        runBlocking {
            assertEquals(1L, dao.countReceiveMessages(PKG))
            // The reply is logged just after it is sent.
            Screens.await { runBlocking { dao.countRuleReplies(rule.id) }.takeIf { it != 0L } }
            assertEquals(1L, dao.countRuleReplies(rule.id))
            // rmid joins the reply to the received message
            val logged = dao.getReceivedReplies("Alice", 0).single()
            assertEquals("hi there", logged.receivedMessage)
            assertEquals("Hello back", logged.replyMessage)
        }
    }

    @Test
    fun unmatchedMessageGetsNoReplyOrTheDefaultMessage() {
        rule("hi")
        // "zzz" does not contain "hi", so nothing is sent within a second.
        assertNull(post("Bob", "zzz", waitMs = 1000))
        prefs.edit().putBoolean("isDefaultMessage", true).putString("defaultMessage", "I am away").commit()
        // With the default message on, the same unmatched sender now gets it.
        assertEquals("I am away", post("Bob", "still zzz"))
    }

    @Test
    fun menuReplyAnswersANumberWithItsSubMenu() {
        // Rule replies are off so that only the menu can answer.
        prefs.edit().putBoolean("isautoreplyenable", false).putBoolean("ismenureplyenable", true).commit()
        fun entry(id: String, parent: String, title: String, pos: Long) = MenuReplyModel().apply {
            // An entry whose parent is its own id is top level: a and b are, while b1 and b2 sit
            // under b.
            replyId = id; parentId = parent; rootId = parent; this.title = title; message = title; position = pos
        }
        runBlocking {
            dao.insertMenuReplies(arrayListOf(entry("a", "a", "Prices", 1), entry("b", "b", "Hours", 2),
                entry("b1", "b", "Weekdays 9-5", 3), entry("b2", "b", "Weekends closed", 4)))
        }
        val main = post("Carol", "hello")!!
        // Top-level entries are numbered in position order, 1 for a and 2 for b.
        assertTrue(main, main.contains("1. Prices") && main.contains("2. Hours"))
        // The conversation's menu position is stored just after the reply goes out.
        Screens.await { runBlocking { dao.getMenuReplyMessage("Carol", PKG) } }
        val sub = post("Carol", "2")!!
        // "2" picks Hours, whose message leads the reply, followed by its own children numbered
        // from 1.
        assertTrue(sub, sub.startsWith("Hours") && sub.contains("1. Weekdays 9-5") && sub.contains("2. Weekends closed"))
        assertFalse(sub.contains("Prices"))
    }

    @Test
    fun messengerKeepsAOneToOneTextWithAColonWhole() {
        rule("Meet at 10:30", type = 1, pkg = MESSENGER)
        // Type 1 needs the whole text, so the colon in 10:30 must not split it.
        assertEquals("Hello back", Screens.post("Hank", "Meet at 10:30", MESSENGER, 3000))
    }

    @Test
    fun matchTypes() {
        val handler = AutoReplyHandler()
        // isRuleMismatch is true on a mismatch, so its answer is negated.
        fun matches(type: Int, keyword: String, text: String) = !runBlocking {
            handler.isRuleMismatch(MessageRuleModel().apply {
                replyOption = type; receivedMessagePatterns = arrayListOf(keyword); similarityThreshhold = 80
            }, ReceiveMessageModel().apply { converName = "Dan"; messageText = text })
        }
        // As the asserts pin them: 0 any text, 1 exact with case, 2 contains ignoring case, 3
        // starts with, 4 ends with, 5 equal ignoring case, 6 similar at threshold 80, 7 regex over
        // the whole text, 8 text without the keyword with case and its trailing space not
        // counting, 9 the keyword as a whole word.
        assertTrue(matches(0, "x", "anything"))
        assertTrue(matches(1, "Hi", "Hi")); assertFalse(matches(1, "Hi", "hi"))
        assertTrue(matches(2, "price", "What is the PRICE?")); assertFalse(matches(2, "price", "cost"))
        assertTrue(matches(3, "hello", "Hello there")); assertFalse(matches(3, "there", "Hello there"))
        assertTrue(matches(4, "there", "Hello there")); assertFalse(matches(4, "hello", "Hello there"))
        assertTrue(matches(5, "hello", "HELLO")); assertFalse(matches(5, "hello", "hello!"))
        assertTrue(matches(6, "hello", "hallo")); assertFalse(matches(6, "hello", "goodbye"))
        assertTrue(matches(7, "\\d{4}", "2024")); assertFalse(matches(7, "\\d{4}", "year 2024"))
        assertTrue(matches(8, "stop", "go on")); assertFalse(matches(8, "stop ", "STOP"))
        assertTrue(matches(9, "hi", "oh hi there")); assertFalse(matches(9, "hi", "high"))
    }

    @Test
    fun contactFilters() {
        // Type 0 with an empty pattern matches any text, so only the contact filters decide.
        rule("", type = 0, reply = "for Erin").apply {
            specificContactsOrGroups = "Erin, Ed"; specificContactsOrGroupsCompareType = 1
            ignoreContactsOrGroups = "Ed"; ignoreContactsOrGroupsCompareType = 1
            // rule() has already stored the rule, so the filters need an update to be saved.
            runBlocking { dao.updateMessageRule(this@apply) }
        }
        assertEquals("for Erin", post("Erin", "one"))
        // Frank is not in the specific list, so nothing is sent.
        assertNull(post("Frank", "two", waitMs = 800))
        // Ed is in both lists and gets nothing, so the ignore list wins.
        assertNull(post("Ed", "three", waitMs = 800))
    }

    @Test
    fun welcomeOncePerConversationAndGroup() {
        // Type 10 with replyTo 2 sends its reply only once per conversation.
        rule(type = 10, reply = "Welcome!", to = 2)
        assertEquals("Welcome!", post("Gina", "first"))
        assertNull(post("Gina", "second", waitMs = 800))
        // In a group the welcome goes once to the group, whoever writes
        assertEquals("Welcome!", post("Team: Ivy", "hey", group = "Team"))
        // Jack writes in the same group after Ivy, so the welcome is not sent again.
        assertNull(post("Team: Jack", "hey", group = "Team", waitMs = 800))
    }

    companion object {
        /**
         * The package that every post uses as its sender.
         */
        const val PKG = "org.telegram.messenger"
        const val MESSENGER = "com.facebook.orca"
    }
}
