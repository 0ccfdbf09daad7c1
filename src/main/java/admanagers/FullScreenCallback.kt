/*
 * Handles the end of a show for both full-screen formats. Whether the ad is dismissed or fails to
 * show, it clears the manager's held ad, starts loading the next one and then reports to the
 * caller. The kind decides how manager and callback are cast, so both must match their kind or
 * finish throws a ClassCastException.
 */
package admanagers

import adconfig.AdFailureReason
import ads.AdShowCallback
import ads.RewardedAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Ends a full-screen ad: kind 0 an interstitial ([callback] an AdShowCallback), kind 1 a rewarded
 * ad ([callback] a RewardedAdCallback). The next ad is loaded either way.
 */
class FullScreenCallback(val manager: Any, val callback: Any?, val requestId: Int?, val kind: Int) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = finish(false)

    override fun onAdFailedToShowFullScreenContent(error: AdError) = finish(true)

    private fun finish(failed: Boolean) {
        if (kind == 0) {
            val interstitials = manager as InterstitialManager
            interstitials.interstitialAd = null
            interstitials.load()
            // An interstitial caller hears back either way with the request id, or 0 when it is
            // null; for example, a null id on dismissal reaches onResult(0).
            val shown = callback as AdShowCallback?
            if (failed) shown?.onShowFailed(requestId) else shown?.onResult(requestId ?: 0)
        } else {
            val rewarded = manager as RewardedManager
            rewarded.rewardedAd = null
            // Reset at every end of a show, whether by dismissal or by failure.
            rewarded.isShowing = false
            rewarded.load()
            // A rewarded caller is told only of a show failure, always as AD_NOT_LOADED; a
            // dismissal sends it nothing here.
            if (failed) (callback as RewardedAdCallback?)?.onFailed(requestId, AdFailureReason.AD_NOT_LOADED)
        }
    }
}
