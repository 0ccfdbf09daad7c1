package adconfig

/** The ad unit ids, and the key of the purchase flag that turns ads off. */
class AdConfig(
    val interstitialAdUnitId: String,
    val rewardedAdUnitId: String,
    val bannerAdUnitId: String,
    val collapsibleBannerAdUnitId: String,
    val nativeAdUnitId: String,
    val remoteConfigKey: String,
)
