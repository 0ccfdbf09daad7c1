/*
 * When the screen is destroyed, this destroys its one banner and then removes that screen's entire
 * list from the holder, so the holder no longer keeps the screen as a key.
 */
package admanagers

import adviews.BannerAdView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Destroys a screen's banner with the screen and forgets it. */
class BannerLifecycleObserver(val kind: Int, val adView: BannerAdView, val holder: BannerHolder) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        adView.destroy()
        holder.banners.remove(owner)
    }
}
