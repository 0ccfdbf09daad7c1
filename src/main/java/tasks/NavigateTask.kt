package tasks

import app.compat.TaggedHolder
import com.prilavex.allautoresponder.ui.splash.SplashActivity

/** Leaves the splash for the next screen. */
class NavigateTask(val activity: SplashActivity, val kind: Int) : Runnable {
    override fun run() = TaggedHolder(activity, kind).openNextScreen()
}
