/*
 * Every flag is a val with a fixed value, so ads and each format are always enabled and
 * collapsible is always false.
 */
package adsettings

/** Which ad formats are on; banners are not collapsible. */
class AdSettings {
    val adsEnabled = true
    val interstitialEnabled = true
    val rewardedEnabled = true
    val bannerEnabled = true
    val nativeEnabled = true
    val collapsible = false
    val collapsePosition = "bottom"
}
