/*
 * Connects the rule form to its view model. The tag list fills the chip adapter, a successful save
 * finishes the activity, and the linked spreadsheets fill a drop-down whose choice goes into
 * activeSpreadsheet. The tag kind checks state.Success while the spreadsheet kind checks
 * Outcome.Success, so each stream must emit its own wrapper type or the observer does nothing.
 */
package observers

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.ui.AddEditRuleActivity
import state.Outcome
import state.Success

/** The rule form's observers; kind names the LiveData (0: the tags, 1: the save, 2: the linked spreadsheets). */
class RuleObserver(val activity: AddEditRuleActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // The tag chips; a tapped one goes into the focused reply.
            0 -> if (value is Success) {
                activity.tagItems.clear()
                // filterNotNull drops null entries. tagItems keeps the master copy, and the
                // adapter receives a separate ArrayList.
                activity.tagItems.addAll((value.data as List<*>).filterNotNull())
                activity.tagsAdapter?.items = ArrayList(activity.tagItems)
                activity.tagsAdapter?.notifyDataSetChanged()
            }
            // A stored rule closes the form; the list follows the database.
            1 -> if (value is Success) activity.finish()
            2 -> {
                val sheets = ((value as? Outcome.Success<*>)?.data as? List<*>)
                    ?.filterIsInstance<ActiveSpreadSheetModel>() ?: return
                // The drop-down (btnSelectSpreadsheet) offers the linked sheets; the pick becomes
                // the rule's sheet. A rule being edited shows the sheet it already has.
                val field = activity.binding.actvSpreadsheet
                // simple_list_item_1 shows each sheet as its toString text.
                field.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, sheets))
                field.setOnItemClickListener { parent, _, position, _ ->
                    activity.activeSpreadsheet = parent.getItemAtPosition(position) as ActiveSpreadSheetModel
                }
                // A rule shows a sheet only when its spreadsheetId equals one of the linked ids.
                // The false argument to setText keeps the drop-down from filtering and popping
                // open.
                sheets.find { it.spreadsheetId == activity.messageRule.spreadsheetId }?.let {
                    activity.activeSpreadsheet = it
                    field.setText(it.spreadsheetTitle, false)
                }
            }
        }
    }
}
