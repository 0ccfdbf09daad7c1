/*
 * Keeps a strong reference to the SplashActivity until the callback itself is dropped, and calls
 * startNextScreen on whichever thread invokes it.
 */
package callbacks

import ads.AdsStatus
import com.prilavex.allautoresponder.ui.splash.SplashActivity

/** The consent step is over, whatever its status: the splash goes on. */
class ProCallback(val activity: SplashActivity, val kind: Int) : (AdsStatus) -> Unit {
    override fun invoke(status: AdsStatus) = activity.startNextScreen()
}
