// Stand-in for the multi-contact picker library (not served on Maven Central): starts
// ContactPickerActivity for a result; the look-and-feel settings are accepted and not used.
package contactpicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class ContactPickerBuilder private constructor(private val activity: Activity?, private val fragment: Fragment?) {
    constructor(activity: Activity) : this(activity, null)
    constructor(fragment: Fragment) : this(null, fragment)

    var theme = 0
    var accentColor = 0
    var primaryColor = 0
    var secondaryColor = 0
    var showProgressBar = false
    var selectedContacts: ArrayList<String> = ArrayList()
    var title: String? = null
    var selectionMode = 0

    fun start(requestCode: Int) {
        val context = activity ?: fragment!!.requireContext()
        val intent = Intent(context, ContactPickerActivity::class.java).putExtra("title", title)
        if (activity != null) activity.startActivityForResult(intent, requestCode)
        else fragment!!.startActivityForResult(intent, requestCode)
    }
}
