/*
 * Takes a delivered native ad for one screen and replaces the manager's current ad, destroying the
 * old one first so that only one is held. It also ties the new ad's destruction to the owner's
 * lifecycle.
 */
package admanagers

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.nativead.NativeAd

/** Keeps a delivered native ad until its screen is destroyed. */
class NativeAdCallback(
    val manager: NativeManager,
    val activity: Activity,
    val container: FrameLayout,
    val owner: LifecycleOwner,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // If the ad arrives after the activity is gone, it is destroyed and never stored.
        if (activity.isDestroyed) {
            ad.destroy()
            return
        }
        manager.nativeAd?.destroy()
        manager.nativeAd = ad
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = ad.destroy()
        })
    }
}
