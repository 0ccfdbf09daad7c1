/*
 * One click listener class reused across screens. kind picks the action, and target is cast to the
 * type that action needs, so a mismatched pair throws ClassCastException. Kinds other than 3 and 6
 * do nothing.
 */
package listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.prilavex.allautoresponder.ui.batteryoptimization.BatteryOptimizationActivity
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

/** Shared click listener; [kind] selects the handler that runs against [target]. */
class SharedClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // the error view's secondary button dismisses the error
            3 -> (target as AutoReplyConstraintLayout).showContent(emptyList())
            6 -> {
                // Asks the system to leave the app out of battery optimisation.
                val activity = target as BatteryOptimizationActivity
                // The package URI names this app. The system then shows its own confirmation, and
                // the app needs the REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission in its
                // manifest.
                activity.startActivity(
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
                )
            }
        }
    }
}
