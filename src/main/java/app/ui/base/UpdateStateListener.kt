/*
 * Reacts to Play in-app update progress. Once the update is downloaded it asks MainActivity's
 * update manager to complete it, and once it is installed the listener unregisters itself. Other
 * statuses, a null manager and any exception lead to no action.
 */
package app.ui.base

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.prilavex.allautoresponder.ui.MainActivity

class UpdateStateListener( private val activity: MainActivity) :
    InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        try {
            if (state.installStatus() == InstallStatus.DOWNLOADED)
                activity.appUpdateManager?.completeUpdate()
            else if (state.installStatus() == InstallStatus.INSTALLED)
                activity.appUpdateManager?.unregisterListener(this)
        } catch (ignored: Exception) {
        }
    }

}
