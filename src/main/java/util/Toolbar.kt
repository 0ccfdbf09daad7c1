package util

import androidx.fragment.app.Fragment
import app.util.AppUtils

/** The screens' short form of AppUtils.updateToolbar, under the package some screens import. */
fun Fragment.updateToolbar(title: String, isChild: Boolean) = AppUtils.updateToolbar(this, title, isChild)
