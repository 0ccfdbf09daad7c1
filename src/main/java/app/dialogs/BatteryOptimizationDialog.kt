/*
 * Builds a three-button dialog tied to MainActivity. The positive button opens the battery
 * optimization screen, and the neutral one stores the never-ask flag. The negative one does
 * nothing beyond the dismissal that AlertDialog performs for any button.
 */
package app.dialogs

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.batteryoptimization.BatteryOptimizationActivity

/** Asks to take the app out of battery optimisation (the info screen shows how); "never" stops the question. */
class BatteryOptimizationDialog(activity: MainActivity) : AlertDialog(activity) {
    init {
        setTitle(R.string.nav_battery)
        setMessage(activity.getString(R.string.battery_dialog_message))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok)) { _, _ ->
            activity.startActivity(Intent(activity, BatteryOptimizationActivity::class.java))
        }
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        setButton(BUTTON_NEUTRAL, activity.getString(R.string.battery_dialog_never_ask)) { _, _ ->
            activity.prefs.prefs.edit().putBoolean("neverAskBatteryOptimize", true).apply()
        }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.not_now)) { _, _ -> }
    }
}
