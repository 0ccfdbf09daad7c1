/*
 * Holds one native ad, which NativeAdCallback destroys before storing a replacement.
 */
package admanagers

import com.google.android.gms.ads.nativead.NativeAd

/** The native unit id and the native ad on screen. */
class NativeManager(val adUnitId: String) {
    var nativeAd: NativeAd? = null
}
