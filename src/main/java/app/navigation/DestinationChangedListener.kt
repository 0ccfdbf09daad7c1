/*
 * Registered on the NavController, it ignores the controller, destination and arguments and only
 * calls the activity's closeDrawer, so every navigation leaves the drawer shut.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.prilavex.allautoresponder.ui.MainActivity

/** Closes the drawer whenever a new screen opens. */
class DestinationChangedListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.closeDrawer()
    }
}
