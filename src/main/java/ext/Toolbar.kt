package ext

import androidx.fragment.app.Fragment
import app.util.AppUtils

/** The screens' short form of AppUtils.updateToolbar. */
fun Fragment.updateToolbar(title: String, isChild: Boolean) = AppUtils.updateToolbar(this, title, isChild)
