/*
 * Keeps at most one loaded interstitial. load() sends a request and stores the ad only on success,
 * so a failed load leaves the field as it was. FullScreenCallback clears the field after each show
 * and calls load() again.
 */
package admanagers

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Holds the next interstitial ad, once one has loaded. */
class InterstitialManager(val context: Context, val adUnitId: String) {
    var interstitialAd: InterstitialAd? = null

    fun load() {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }
        })
    }
}
