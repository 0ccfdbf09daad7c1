/*
 * Invoking returns the flag context's SharedPreferences, keyed by its package name and opened with
 * MODE_PRIVATE.
 */
package callbacks

import android.content.Context
import app.prefs.SharedFlag

/** Opens the preferences of a [SharedFlag] on first use: the app's file, named after the package. */
class PrefsInitializer(val flag: SharedFlag, val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        flag.context.getSharedPreferences(flag.context.packageName, Context.MODE_PRIVATE)
}
