// Stand-in for the Google Mobile Ads SDK (not served): requests are built and dropped, so no ad
// ever loads and no load callback ever fires.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = this
        fun build() = AdRequest()
    }
}

class AdSize private constructor(val width: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width)
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

/** A banner view that never fills. */
open class AdView(context: Context) : FrameLayout(context) {
    fun setAdUnitId(adUnitId: String) {}
    fun setAdSize(adSize: AdSize) {}
    fun setAdListener(listener: AdListener) {}
    /**
     * The Mobile Ads SDK would end each load by calling the listener's onAdLoaded or
     * onAdFailedToLoad.
     */
    fun loadAd(request: AdRequest) {}
    fun destroy() {}
}

class AdLoader private constructor() {
    /**
     * The SDK would hand a native ad to the forNativeAd listener or report failure to the ad
     * listener.
     */
    fun loadAd(request: AdRequest) {}

    class Builder(context: Context, adUnitId: String) {
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = this
        fun build() = AdLoader()
    }
}

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(muted: Boolean) = this
        fun build() = VideoOptions()
    }
}

class RequestConfiguration private constructor() {
    enum class PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    class Builder {
        fun setMaxAdContentRating(rating: String?) = this
        fun setPublisherPrivacyPersonalizationState(state: PublisherPrivacyPersonalizationState) = this
        fun setTagForChildDirectedTreatment(tag: Int) = this
        fun setTagForUnderAgeOfConsent(tag: Int) = this
        fun setTestDeviceIds(ids: List<String>) = this
        fun build() = RequestConfiguration()
    }
}

object MobileAds {
    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}
