/*
 * Tests tags through their screens. A tag is created from the tags list, reopened from its row and
 * edited. A rule inserted straight into Room then uses the tag, and the tag is finally deleted
 * through the confirm dialog. The engine check posts a notification whose text matches the rule,
 * and expects the tag's name in the reply to be replaced by its current text.
 */
package com.prilavex.allautoresponder.ui.tags

import android.view.View
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.ui.Screens
import com.prilavex.allautoresponder.ui.Screens.await
import com.prilavex.allautoresponder.ui.Screens.open
import com.prilavex.allautoresponder.ui.Screens.post
import com.prilavex.allautoresponder.ui.Screens.rows
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Tags through their screens, and a tag in a rule's reply. */
@RunWith(RobolectricTestRunner::class)
class TagsScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Turns the app on before each test; commit writes it at once.
        SettingsStore(app).prefs.edit().putBoolean("isenable", true).commit()
    }

    @After
    fun tearDown() = Screens.stop()

    @Test
    fun createEditAndDeleteATagAndItsTextInAReply() {
        val main = Screens.main()
        val list = main.open(R.id.tagsFragment) as TagsFragment
        // The add button leads to the create form, which is read back with open().
        list.binding!!.addButton.performClick()
        (main.open() as CreateEditTagFragment).binding!!.apply {
            nameInput.setText("#shop")
            descriptionInput.setText("Main Street 1")
            saveButton.performClick()
        }
        // Saving returns to the list; as? keeps polling while the form is still shown.
        val shown = await { (main.open() as? TagsFragment)?.takeIf { it.adapter?.itemCount == 1 } }
        rows(shown.binding!!.contentLayout.recyclerView!!).single().performClick()
        (main.open() as CreateEditTagFragment).binding!!.apply {
            // The form fills the name from the stored tag asynchronously, so the name is awaited.
            assertEquals("#shop", await { nameInput.text?.toString()?.takeIf { it.isNotEmpty() } })
            descriptionInput.setText("Market Square 2")
            saveButton.performClick()
        }
        val tags = await { (main.open() as? TagsFragment)?.takeIf { it.adapter?.itemCount == 1 } }
        // single() shows the edit replaced the tag rather than adding a second one.
        assertEquals("Market Square 2", runBlocking { AutoReplyHandler.dao().getAllTags() }.single().message)

        // A rule whose reply names the tag sends the tag's text.
        runBlocking {
            AutoReplyHandler.dao().insertMessageRule(MessageRuleModel().apply {
                appList = arrayListOf("org.telegram.messenger"); receivedMessagePatterns = arrayListOf("where")
                // The reply names the tag as "#shop".
                replyOption = 2; replyMessages = arrayListOf("Find us at #shop")
            })
        }
        // "where are you?" contains the pattern "where", so the reply is sent with "#shop" swapped
        // for the edited text.
        assertEquals("Find us at Market Square 2", post("Alice", "where are you?"))

        rows(tags.binding!!.contentLayout.recyclerView!!).single().findViewById<View>(R.id.deleteButton)!!.performClick()
        Screens.confirm()
        // The list empties once the delete reaches Room.
        await { tags.adapter?.itemCount?.takeIf { it == 0 } }
        assertTrue(runBlocking { AutoReplyHandler.dao().getAllTags() }.isEmpty())
    }
}
