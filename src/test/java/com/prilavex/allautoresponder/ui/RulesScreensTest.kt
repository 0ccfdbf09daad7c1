/*
 * Drives rules through their screens. A rule is created from the form using the app picker and the
 * contact picker, then checked by posting a notification through the engine. It is then edited
 * from its list row and deleted through the list's confirm dialog. A second test shows the form
 * refusing a save with no keyword, and the spreadsheet option opening a dialog instead of
 * checking. A third test seeds two rules in Room and reverses them through the reorder screen's
 * drag callback. setUp turns the app on, and tearDown closes the database and Koin through
 * Screens.stop.
 */
package com.prilavex.allautoresponder.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import arrange.DragCallback
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.ui.Screens.await
import com.prilavex.allautoresponder.ui.Screens.idle
import com.prilavex.allautoresponder.ui.Screens.open
import com.prilavex.allautoresponder.ui.Screens.post
import com.prilavex.allautoresponder.ui.Screens.rows
import com.prilavex.allautoresponder.ui.apps.SelectAppsActivity
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import contactpicker.Contact
import contactpicker.ContactPickerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rule list, the rule form, the app picker and the reorder screen. */
@RunWith(RobolectricTestRunner::class)
class RulesScreensTest {
    /**
     * Robolectric gives each test a new application; this field is read once, when the test
     * instance is made.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // commit writes synchronously, so the setting is in place before any screen or the engine
        // reads it.
        SettingsStore(app).prefs.edit().putBoolean("isenable", true).commit()
    }

    @After
    fun tearDown() = Screens.stop()

    /**
     * A getter, so each use asks AutoReplyHandler for the DAO instead of keeping one across tests.
     */
    private val dao get() = AutoReplyHandler.dao()

    /** Opens the form from [main] (the FAB, or [row] of the list) and returns it. */
    private fun form(main: MainActivity, row: View? = null): AddEditRuleActivity {
        (row ?: main.binding.fab).performClick()
        // Robolectric does not start the form itself; its intent is taken from MainActivity's
        // started-activity queue and built here, so extras such as a tapped row's rule travel with
        // it.
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(AddEditRuleActivity::class.java, intent).setup().get()
    }

    /**
     * The rule and reply lists start with one row each; the text goes into that first row's field.
     */
    private fun AddEditRuleActivity.type(list: RecyclerView, id: Int, text: String) =
        rows(list)[0].findViewById<EditText>(id)!!.setText(text)

    @Test
    fun createEditAndDeleteARuleThroughTheScreens() {
        val main = Screens.main()
        val list = main.open() as RulesFragment
        val form = form(main)
        // The app picker returns the apps chosen.
        form.binding.btnAddApps.performClick()
        // The shadow records both the intent and the request code, which receiveResult later uses
        // to route the answer back to the form.
        val pick = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectAppsActivity::class.java, pick.intent).setup().get()
        val apps = rows(picker.binding.appListLayout.recyclerView!!)
        // Telegram is picked once and Signal twice; the second click undoes the first, so only
        // Telegram is returned.
        apps.first { it.findViewById<TextView>(R.id.nameView)!!.text == "Telegram" }.performClick()
        apps.first { it.findViewById<TextView>(R.id.nameView)!!.text == "Signal" }.performClick()
        apps.first { it.findViewById<TextView>(R.id.nameView)!!.text == "Signal" }.performClick()
        picker.binding.doneButton.performClick()
        val result = shadowOf(picker).resultIntent
        // The extra is compared as a list, so order and count both matter.
        assertEquals(listOf(TELEGRAM), result.getSerializableExtra("selected_apps"))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, result)
        (form.binding.rgMatchType.getChildAt(2) as RadioButton).performClick()
        // The contact picker (4000) fills the form's contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        form.binding.btnPickContacts.performClick()
        val contacts = shadowOf(form).nextStartedActivityForResult
        assertEquals(ContactPickerActivity::class.java.name, contacts.intent.component!!.className)
        shadowOf(form).receiveResult(contacts.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Contact("Alice"))))
        // The picked contact names become the form's contacts text.
        assertEquals("Alice", form.binding.etSpecificContacts.text.toString())
        // The keyword is "hi"; posts below must contain it to match.
        form.type(form.binding.rvMessageRules, R.id.socialEditText, "hi")
        form.type(form.binding.rvReplyMessages, R.id.etDefaultMessage, "Hello from the form")
        form.binding.btnSave.performClick()
        // Saving goes through Room off the main thread, so the form's finish and the list's new
        // row are awaited rather than asserted at once.
        await { form.isFinishing.takeIf { it } }
        await { list.adapter?.itemCount?.takeIf { it == 1 } }
        // Alice is the chosen contact and "hi there" contains the keyword, so the engine must
        // answer through the notification with the saved reply.
        assertEquals("Hello from the form", post("Alice", "hi there"))

        // Tapping the single list row opens the same form in edit mode; its loaded appList shows
        // the pick was stored.
        val edit = form(main, rows(list.binding!!.layout.recyclerView!!).single())
        assertEquals(listOf(TELEGRAM), edit.messageRule.appList)
        edit.type(edit.binding.rvReplyMessages, R.id.etDefaultMessage, "Edited reply")
        edit.binding.btnSave.performClick()
        await { edit.isFinishing.takeIf { it } }
        assertEquals("Edited reply", post("Alice", "hi"))
        // Bob is not a chosen contact, so no reply is expected; the short wait keeps this check
        // from taking the full 15 seconds.
        assertNull(post("Bob", "hi", waitMs = 800))

        rows(list.binding!!.layout.recyclerView!!).single().findViewById<View>(R.id.deleteButton)!!.performClick()
        // The delete button asks first; confirm presses OK on that dialog.
        Screens.confirm()
        await { list.adapter?.itemCount?.takeIf { it == 0 } }
        // runBlocking calls the suspend DAO query from the test thread.
        assertTrue(runBlocking { dao.getAllReplyRules() }.isEmpty())
    }

    @Test
    fun emptyKeywordsAreRefusedAndSpreadsheetRepliesNeedAPurchase() {
        val form = form(Screens.main())
        // The app is added straight to the form's model, skipping the picker.
        form.messageRule.appList.add(TELEGRAM)
        (form.binding.rgMatchType.getChildAt(2) as RadioButton).performClick()
        form.type(form.binding.rvReplyMessages, R.id.etDefaultMessage, "Hello")
        // No keyword row was filled, so the save must be refused.
        form.binding.btnSave.performClick()
        idle()
        // The refusal text is fetched by resource id and looked for among every TextView's text in
        // the window.
        val message = form.getString(2132017724)
        assertTrue(Screens.texts(form.window.decorView).contains(message))
        assertFalse(form.isFinishing)
        // The refused save stored nothing.
        assertTrue(runBlocking { dao.getAllReplyRules() }.isEmpty())

        form.binding.cbSpreadsheet.performClick()
        idle()
        // The click leaves the box unchecked and shows a dialog instead.
        assertFalse(form.binding.cbSpreadsheet.isChecked)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun reorderingHolds() {
        runBlocking {
            // Seeds two rules at positions 0 and 1, told apart by their first reply.
            listOf("first", "second").forEachIndexed { i, reply ->
                dao.insertMessageRule(MessageRuleModel().apply { replyMessages = arrayListOf(reply); position = i })
            }
        }
        val main = Screens.main()
        val list = main.open() as RulesFragment
        // The drawer's second button starts the reorder screen, which is then built from that
        // intent.
        main.binding.drawerContent.secondButton.performClick()
        val arrange = Robolectric.buildActivity(ArrangeRuleIndexActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = arrange.binding.autoReplyLayout.recyclerView!!
        await { arrange.adapter?.itemCount?.takeIf { it == 2 } }
        // Lays the list out so view holders exist for both positions.
        rows(rv)
        val drag = DragCallback(arrange)
        // Moving position 1 onto 0 swaps the two rules, making the order "second", "first".
        drag.onMove(rv, rv.findViewHolderForAdapterPosition(1)!!, rv.findViewHolderForAdapterPosition(0)!!)
        // clearView ends the drag; the awaits below check that the new order then reaches Room and
        // the open rules list.
        drag.clearView(rv, rv.findViewHolderForAdapterPosition(0)!!)
        await { runBlocking { dao.getAllReplyRules() }.map { it.replyMessages[0] }.takeIf { it == listOf("second", "first") } }
        await { list.adapter?.items?.map { (it as MessageRuleModel).replyMessages[0] }?.takeIf { it == listOf("second", "first") } }
    }

    companion object {
        /**
         * Matches the package post() uses by default, so posted notifications come from the app
         * chosen in the form.
         */
        const val TELEGRAM = "org.telegram.messenger"
    }
}
