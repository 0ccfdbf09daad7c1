/*
 * Round trips through the DelegatingRepository that the app's Koin module builds, under
 * Robolectric: each test inserts models, checks the lookups and counts that read them back, then
 * deletes and checks that nothing is left. runBlocking makes each suspend call finish before the
 * next assertion.
 */
package com.prilavex.allautoresponder.data

import android.app.Application
import com.prilavex.allautoresponder.ui.Screens
import org.robolectric.RuntimeEnvironment
import app.di.appModule
import app.normemex.repository.DelegatingRepository
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import com.prilavex.allautoresponder.models.TagModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The database through DelegatingRepository, as the app's Koin module builds it. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private lateinit var repo: DelegatingRepository

    @Before
    fun setUp() {
        // Koin is already started by the application that Robolectric creates, so the repository
        // comes from it rather than being built here.
        repo = get<DelegatingRepository>(DelegatingRepository::class.java)
    }

    @After
    fun tearDown() = Screens.stop()

    @Test
    fun storesRuleMessageAndReplyThenReadsCountsAndDeletes() = runBlocking {
        val rule = MessageRuleModel().apply {
            appList = arrayListOf("com.whatsapp")
            receivedMessagePatterns = arrayListOf("hi")
            replyMessages = arrayListOf("hello")
        }
        // The insert returns the new row id, which the reply row and the counts by rule need.
        rule.id = repo.insertMessageRule(rule)
        val message = ReceiveMessageModel().apply {
            packageName = "com.whatsapp"; converName = "Ann"; messageText = "hi"; time = 1000
        }
        message.id = repo.insertReceiveMessage(message)
        // rmid and mrid tie the reply to the received message and to the rule, which
        // getReceivedReplies and the rule counts below rely on.
        repo.insertReplyMessage(ReplyMessageModel().apply { rmid = message.id; mrid = rule.id; replymessageText = "hello" })

        // The app filter takes the package wrapped in double quotes; a package that no rule lists
        // gives an empty list.
        val rules = repo.getReplyRulesByApp("\"com.whatsapp\"")
        assertEquals(listOf("hello"), rules.single().replyMessages)
        assertTrue(repo.getReplyRulesByApp("\"com.telegram\"").isEmpty())
        assertEquals("hello", repo.getReceivedReplies("Ann", 0).single().replyMessage)
        assertNotNull(repo.findReceiveMessageAt(1000, "Ann", "hi", "com.whatsapp"))
        // The message's time of 1000 is not before 900, so it is found.
        assertEquals(1, repo.findReceiveMessagesSince(900, "Ann", "com.whatsapp", "hi").size)
        assertEquals(1L, repo.countReceiveMessages("com.whatsapp"))
        assertEquals(1L, repo.countIndividualReplyMessages("com.whatsapp"))
        assertEquals(1L, repo.countReceiveMessagesFrom("Ann"))
        assertEquals(1L, repo.countReceiveMessagesWithText("hi", "Ann"))
        assertEquals(1L, repo.countRuleReplies(rule.id))
        // The date range is passed as text, and the count also filters by conversation name, so
        // Bob's count is 0.
        assertEquals(1L, repo.countRuleRepliesBetween(rule.id, "2000-01-01 00:00:00", "2999-01-01 00:00:00", "Ann"))
        assertEquals(0L, repo.countRuleRepliesBetween(rule.id, "2000-01-01 00:00:00", "2999-01-01 00:00:00", "Bob"))

        repo.deleteMessageRule(rule)
        repo.deleteAllReplyMessages()
        repo.deleteAllReceiveMessages()
        assertTrue(repo.getAllReplyRules().isEmpty())
        // With null no package is given to the counts, and both are 0 after the deletes.
        assertEquals(0L, repo.countReceiveMessages(null))
        assertEquals(0L, repo.countReplyMessages(null))
    }

    @Test
    fun menuTagAndConfigLookups() = runBlocking {
        val root = MenuReplyModel().apply { title = "Main" }
        // A top-level entry is its own parent and root; replyId already has a value before insert,
        // since the children point at it.
        root.parentId = root.replyId; root.rootId = root.replyId
        repo.insertMenuReply(root)
        repo.insertMenuReplies(arrayListOf(
            MenuReplyModel().apply { title = "Prices"; parentId = root.replyId; rootId = root.replyId },
            MenuReplyModel().apply { title = "Old"; parentId = root.replyId; rootId = root.replyId; isActive = false },
        ))
        // Only the top level comes back, so the children are absent.
        assertEquals(listOf("Main"), repo.getMenuReplies().map { it.title })
        // The inactive child is left out of the list yet still counted: one listed, two counted.
        assertEquals(listOf("Prices"), repo.getMenuReplyChildren(root.replyId).map { it.title })
        assertEquals(2L, repo.countMenuReplyChildren(root.replyId))
        assertEquals("Main", repo.getMenuReplyByKey(root.replyId)?.title)

        repo.insertMenuReplyMessage(MenuReplyMessageModel().apply { menuId = "a"; conversationName = "Ann"; packageName = "p" })
        repo.insertMenuReplyMessage(MenuReplyMessageModel().apply { menuId = "b"; conversationName = "Ann"; packageName = "p" })
        // Both records share conversation and package, and the later one, b, is what the lookup
        // returns.
        assertEquals("b", repo.getMenuReplyMessage("Ann", "p")?.menuId)
        assertNull(repo.getMenuReplyMessage("Bob", "p"))

        repo.insertTag(TagModel().apply { tagTitle = "#Shop"; message = "Open 9-5" })
        assertEquals("Open 9-5", repo.getTagByName("#Shop")?.message)
        assertNull(repo.getTagByName("#None"))

        // Nothing is stored yet, so the lookup gives null.
        assertNull(repo.getMenuConfig())
        repo.insertMenuConfig(MenuConfigModel().apply { isResetMenuReply = true; days = arrayOf(true, false, false, false, false, false, true) })
        val config = repo.getMenuConfig()!!
        assertTrue(config.isResetMenuReply)
        // days holds seven entries and index 6 was set true.
        assertEquals(true, config.days!![6])
        // appTypes was never set here yet contains the package checked, so a default fills it when
        // the config is made or stored.
        assertTrue(config.appTypes!!.contains("com.whatsapp"))

        repo.deleteMenuReply(root.replyId)
        // Deleting the root leaves no children behind either.
        assertTrue(repo.getAllMenuReplies().isEmpty())
    }

    @Test
    fun activeSpreadsheetInsertUpdateDeleteAndRows() = runBlocking {
        val sheet = ActiveSpreadSheetModel().apply { spreadsheetId = "s1"; spreadsheetTitle = "Prices" }
        // The returned id goes on the model so the update below targets that row.
        sheet.id = repo.insertActiveSpreadSheetModel(sheet)
        sheet.spreadsheetTitle = "Prices 2"
        repo.updateActiveSpreadSheet(sheet)
        // The lookup is by spreadsheetId, not by row id.
        assertEquals("Prices 2", repo.getActiveSpreadSheetByKey("s1")?.spreadsheetTitle)
        assertEquals(1, repo.getAllActiveSpreadSheets().size)

        repo.insertSpreadSheetMessages(arrayListOf("2", "9", "10").map { n ->
            SpreadSheetMessageModel().apply { rowId = n; spreadsheetId = "s1"; receiveMessage = "q$n"; replyMessage = "a$n" }
        } as ArrayList<*>)
        // Rows above 9 go: "10" is a larger number although it sorts below "9" as text.
        repo.deleteSpreadSheetMessagesAfterRow(9, "s1")
        assertEquals(listOf("2", "9"), repo.getSpreadSheetMessagesByKey("s1").map { it.rowId })

        repo.deleteActiveSpreadSheet(sheet)
        assertTrue(repo.getAllActiveSpreadSheets().isEmpty())
        assertNull(repo.getActiveSpreadSheetByKey("s1"))
    }
}
