/*
 * Tests menu replies through their screens and the engine. The first test builds a menu with two
 * options from the list and create forms, and adds a sub-menu to the second option. It edits the
 * menu message and the first option through sheet dialogs. It then posts notifications to see the
 * numbered menu and the answer to "1", and finally deletes the second option. The second test
 * fills and saves the menu config form, then saves it again unchanged to check it reads back
 * equal. It also checks that an exact contact-name filter answers "Tom" but not "Tomas". Each test
 * turns the app on first and closes the database and Koin afterwards.
 */
package com.prilavex.allautoresponder.ui.menureply

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import com.google.gson.Gson
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.ui.Screens
import com.prilavex.allautoresponder.ui.Screens.await
import com.prilavex.allautoresponder.ui.Screens.open
import com.prilavex.allautoresponder.ui.Screens.post
import com.prilavex.allautoresponder.ui.Screens.rows
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import contactpicker.Contact
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Menu replies through their screens, the menu config form, and the engine's answer to a number. */
@RunWith(RobolectricTestRunner::class)
class MenuReplyScreensTest {
    private val dao get() = AutoReplyHandler.dao()

    @Before
    fun setUp() {
        SettingsStore(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("isenable", true).commit()
    }

    @After
    fun tearDown() = Screens.stop()

    /**
     * Returns null when the row has no titleText view.
     */
    private fun View.title() = findViewById<TextView>(R.id.titleText)?.text?.toString()

    @Test
    fun menuWithTwoOptionsAndASubMenuListsShowsItsChildrenAndAnswersANumber() {
        val main = Screens.main()
        val list = main.open(R.id.menuReplyFragment) as MenuReplyFragment
        // toggle is clicked before button; the screen that follows is read with open() and no
        // destination.
        list.binding!!.toggle.performClick()
        list.binding!!.button.performClick()
        val create = main.open() as CreateMenuReplyFragment
        create.binding!!.apply {
            inputText.setText("Shop")
            addButton.performClick()
            // Two clicks give two option rows, which are zipped in order with "Prices" and
            // "Hours".
            addButton.performClick()
            rows(itemList).zip(listOf("Prices", "Hours")).forEach { (row, text) -> row.findViewById<EditText>(R.id.etMessage)!!.setText(text) }
            submitButton.performClick()
        }
        // Submitting asks for confirmation before saving.
        Screens.confirm()
        // as? keeps polling while the form is still on screen, and stops once the list is back
        // showing one menu.
        val menus = await { (main.open() as? MenuReplyFragment)?.takeIf { it.adapter.itemCount == 1 } }

        // The detail shows the options; an option's button opens its sub-menu form.
        rows(menus.binding!!.layout.recyclerView!!).single().performClick()
        val detail = main.open() as MenuReplyDetailFragment
        // Waits until the options have loaded from Room.
        val options = await { rows(detail.binding!!.secondaryLayout.recyclerView!!).takeIf { r -> r.any { it.title() == "Hours" } } }
        // mapNotNull drops rows without a title view and the filter drops empty titles, leaving
        // only the two options in order.
        assertEquals(listOf("Prices", "Hours"), options.mapNotNull { it.title() }.filter { it.isNotEmpty() })
        options.first { it.title() == "Hours" }.findViewById<View>(R.id.optionButton)!!.performClick()
        (main.open() as CreateSubMenuReplyFragment).binding!!.apply {
            inputText.setText("Opening hours")
            addButton.performClick()
            rows(itemList).single().findViewById<EditText>(R.id.etMessage)!!.setText("Weekdays 9-5")
            submitButton.performClick()
        }
        Screens.confirm()
        // The root is the only top-level menu, and Hours was added second, so it is the root's
        // last child.
        val hours = runBlocking { dao.getMenuReplyChildren(dao.getMenuReplies().single().replyId) }.last()
        assertEquals("Opening hours", hours.message)
        // The sub-menu's message is stored on the Hours entry, and its one option is stored as
        // that entry's child.
        assertEquals(listOf("Weekdays 9-5"), runBlocking { dao.getMenuReplyChildren(hours.replyId) }.map { it.title })

        // The sheets: the menu's message (header row), and option 1's title.
        val back = main.open() as MenuReplyDetailFragment
        val detailRows = rows(back.binding!!.secondaryLayout.recyclerView!!)
        // The first row is the header; its edit button opens the menu-message sheet.
        detailRows[0].findViewById<View>(R.id.editButton)!!.performClick()
        Screens.idle()
        // The sheet is a child fragment of the detail screen, found by its type.
        back.childFragmentManager.fragments.filterIsInstance<CreateSubMenuMessageDialogFragment>().single().binding!!.apply {
            messageInput.setText("Welcome to the shop")
            saveButton.performClick()
        }
        // Uses the row views laid out before the first sheet opened.
        detailRows.first { it.title() == "Prices" }.findViewById<View>(R.id.editButton)!!.performClick()
        Screens.idle()
        back.childFragmentManager.fragments.filterIsInstance<EditMenuMessageDialogFragment>().single().binding!!.apply {
            messageInput.setText("Price list")
            saveButton.performClick()
        }
        // hours.parentId is the root's id, so the root's first child is Prices, whose title should
        // change.
        await { runBlocking { dao.getMenuReplyChildren(hours.parentId) }.first().title.takeIf { it == "Price list" } }

        val menu = post("Carol", "hello")!!
        // The reply begins with the edited menu message and numbers the options from 1.
        assertTrue(menu, menu.startsWith("Welcome to the shop") && menu.contains("1. Price list") && menu.contains("2. Hours"))
        // Waits for the menu state stored for Carol in Telegram, so that the next post is read as
        // a choice.
        await { runBlocking { dao.getMenuReplyMessage("Carol", "org.telegram.messenger") } }
        val first = post("Carol", "1")!!
        // Answering "1" returns option 1's message.
        assertTrue(first, first.startsWith("Price list"))

        // Deleting option 2 takes its sub-menu with it.
        rows(back.binding!!.secondaryLayout.recyclerView!!).first { it.title() == "Hours" }.findViewById<View>(R.id.deleteButton)!!.performClick()
        Screens.confirm()
        // Maps a missing row to Unit and a present one to null, so await stops once the option is
        // gone.
        await { runBlocking { dao.getMenuReplyByKey(hours.replyId) }.let { if (it == null) Unit else null } }
        // The sub-menu's option was deleted along with it.
        assertTrue(runBlocking { dao.getMenuReplyChildren(hours.replyId) }.isEmpty())
    }

    @Test
    fun savedMenuConfigReadsBackEqualAndItsExactContactFilterHolds() {
        val main = Screens.main()
        val form = main.open(R.id.menuConfigFragment) as MenuConfigFragment
        // Waits for the form to load its stored config before changing it.
        await { form.menuConfig }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        form.binding!!.apply {
            checkBoxOne.performClick()
            checkBoxFour.performClick()
            (radioGroupThree.getChildAt(2) as RadioButton).performClick()
            // The contact picker (4000) fills the specific contacts; "Exact name" compares whole names.
            iconButtonFive.performClick()
            // The fragment's picker request is recorded on its host activity, and the result is
            // delivered back through that activity.
            val picker = shadowOf(main).nextStartedActivityForResult
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Contact("Tom"))))
            (0 until radioGroupFour.childCount).map { radioGroupFour.getChildAt(it) as RadioButton }
                .single { it.text == "Exact name" }.performClick()
            editOne.setText("Back to start")
            editFive.setText("Pick one")
            editSeven.setText("2")
            editSix.setText("5")
            fab.performClick()
        }
        Screens.confirm()
        // Polls until the save with the new message has reached Room.
        val saved = await { runBlocking { dao.getMenuConfig() }?.takeIf { it.goRootMenuMessage == "Back to start" } }
        // The form filled from the stored config saves the same config again.
        val again = main.open(R.id.menuConfigFragment) as MenuConfigFragment
        // The second form must load the stored config before it saves.
        await { again.menuConfig }
        Screens.idle()
        again.binding!!.fab.performClick()
        Screens.confirm()
        // Serialises each config with Gson and leaves out updateDate, so every other field must
        // match across the two saves.
        val json = { c: Any -> Gson().toJsonTree(c).asJsonObject.apply { remove("updateDate") }.toString() }
        assertEquals(json(saved), json(runBlocking { dao.getMenuConfig() }!!))
        assertEquals(2, saved.replyTo)
        assertEquals("Back to start", saved.goRootMenuMessage)

        // Turns rule replies off and menu replies on, so the answer can only come from a menu.
        SettingsStore(main).prefs.edit().putBoolean("isautoreplyenable", false).putBoolean("ismenureplyenable", true).commit()
        runBlocking { dao.insertMenuReplies(arrayListOf(MenuReplyModel().apply {
            // One item whose replyId, parentId and rootId are all "a", at position 1.
            replyId = "a"; parentId = "a"; rootId = "a"; title = "Prices"; message = "Prices"; position = 1 })) }
        val menu = post("Tom", "hello")!!
        // Tom is the picked contact, so he gets the menu, which starts with Prices.
        assertTrue(menu, menu.startsWith("Prices"))
        // With "Exact name", "Tomas" does not match "Tom", so no reply comes within five seconds.
        assertNull(post("Tomas", "hello", waitMs = 5000))
    }
}
