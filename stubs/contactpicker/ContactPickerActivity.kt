// Stand-in for the multi-contact picker library (not served on Maven Central): lists the device's
// contacts with check boxes and returns the chosen ones as "extra_result_selection".
package contactpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView

class ContactPickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val names = ArrayList<String>()
        contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
            null, null, ContactsContract.Contacts.DISPLAY_NAME
        )?.use { while (it.moveToNext()) it.getString(0)?.let(names::add) }
        val list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, names)
        }
        val done = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                val chosen = ArrayList<Contact>()
                val checked = list.checkedItemPositions
                for (i in names.indices) if (checked[i]) chosen.add(Contact(names[i]))
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra("extra_result_selection", chosen))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(done)
        })
    }
}
