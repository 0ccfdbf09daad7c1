/*
 * Declared as a fun interface, so a lambda can serve as the callback.
 */
package ads

import adconfig.AdFailureReason

/** Told when a rewarded ad cannot be shown. */
fun interface RewardedAdCallback {
    fun onFailed(requestId: Int?, reason: AdFailureReason)
}
