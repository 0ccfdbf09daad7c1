/*
 * Picks the screen after the splash from the notification listener setting: the main screen when
 * the app's NotificationService is enabled, the permission screen otherwise. The chosen screen
 * starts with a fade, then the splash finishes.
 */
package tasks

import android.app.ActivityOptions
import android.content.Intent
import android.provider.Settings
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.permission.PermissionActivity
import com.prilavex.allautoresponder.ui.splash.SplashActivity

/** Leaves the splash for the next screen (TaggedHolder.openNextScreen, moved here). */
class NavigateTask(val activity: SplashActivity, val kind: Int) : Runnable {
    override fun run() {
        val contentResolver = activity.contentResolver
        // The setting lists enabled listener components as colon-separated names, so a substring
        // match on the service class name is enough.
        val enabledListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        // The fade pair replaces the default transition for this one start only.
        activity.startActivity(
            (if (enabledListeners != null && enabledListeners.contains(NotificationService::class.java.name)) Intent(
                activity,
                MainActivity::class.java
            ) else Intent(activity, PermissionActivity::class.java)),
            ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in_activity, R.anim.fade_out_activity).toBundle()
        )
        // Finishing keeps the splash screen out of the back stack.
        activity.finish()
    }
}
