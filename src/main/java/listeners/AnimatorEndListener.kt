/*
 * Moves the splash screen on to its policy dialog once the logo animation ends.
 */
package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.prilavex.allautoresponder.ui.splash.SplashActivity

/** Once the splash logo is in place, the policy step starts. */
class AnimatorEndListener(val activity: SplashActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Skipped when the activity is finishing, because showing a dialog on a closing window can
        // fail.
        if (!activity.isFinishing) activity.showPolicyDialog()
    }
}
