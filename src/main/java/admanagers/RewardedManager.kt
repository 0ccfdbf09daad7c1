/*
 * Keeps at most one loaded rewarded ad, and load() stores an ad only on success.
 * FullScreenCallback clears the ad and isShowing when a show ends, then calls load() again.
 */
package admanagers

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Holds the next rewarded ad, whether one is on screen, and the last reward. */
class RewardedManager(val context: Context, val adUnitId: String) {
    var rewardedAd: RewardedAd? = null
    var isShowing = false
    var reward: Any? = null

    fun load() {
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })
    }
}
