/*
 * Serves as the factory function for AdManager's lazily built parts. Each instance is made for one
 * kind and, when invoked, reads the ad config and builds that part. Kind 0 gives a SharedFlag
 * keyed by remoteConfigKey, and any kind not listed, such as 1, falls to the else branch and gives
 * a RewardedManager.
 */
package ads

import admanagers.BannerHolder
import admanagers.BannerManager
import admanagers.InterstitialManager
import admanagers.NativeManager
import admanagers.RewardedManager
import app.prefs.SharedFlag

/** Builds AdManager's lazy parts; [kind] picks which one. */
class AdManagerInit(val manager: AdManager, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val config = manager.adConfig
        return when (kind) {
            0 -> SharedFlag(manager.context, config.remoteConfigKey)
            2 -> BannerHolder(config.bannerAdUnitId)
            3 -> InterstitialManager(manager.context, config.interstitialAdUnitId)
            4 -> NativeManager(config.nativeAdUnitId)
            5 -> BannerManager(manager.context, config.bannerAdUnitId)
            else -> RewardedManager(manager.context, config.rewardedAdUnitId)
        }
    }
}
