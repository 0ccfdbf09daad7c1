/*
 * Keys banners by the screen that shows them, so BannerLifecycleObserver can drop a screen's whole
 * list when it is destroyed.
 */
package admanagers

import adviews.BannerAdView
import androidx.lifecycle.LifecycleOwner

/** The banner unit id and the banners shown per screen. */
class BannerHolder(val adUnitId: String) {
    val banners = HashMap<LifecycleOwner, MutableList<BannerAdView>>()
}
