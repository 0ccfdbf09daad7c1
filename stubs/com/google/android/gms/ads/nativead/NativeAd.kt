// Stand-in for the Mobile Ads SDK's native ads (not served): none is ever delivered.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

abstract class NativeAd {
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}
