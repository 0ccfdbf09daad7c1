/*
 * Each load() call builds a new AdView for the configured unit id and starts a request with
 * default AdRequest settings.
 */
package admanagers

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/** Preloads a banner. */
class BannerManager(val context: Context, val adUnitId: String) {
    var bannerAd: AdView? = null

    fun load() {
        val view = AdView(context)
        view.setAdUnitId(adUnitId)
        view.loadAd(AdRequest.Builder().build())
    }
}
