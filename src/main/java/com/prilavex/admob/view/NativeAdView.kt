/*
 * Wraps the Google Mobile Ads native ad view in a FrameLayout: the inner view is built from the
 * same context and attributes and added as a child in init, each asset getter and setter reads or
 * writes the matching asset view on it, and setNativeAd hands the wrapper's inner ad to it.
 * Callers deal only with these wrappers, never with the SDK types directly.
 */
package com.prilavex.admob.view

import adwrappers.NativeAdWrapper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    private val nativeAdView = com.google.android.gms.ads.nativead.NativeAdView(context, attrs)

    init {
        addView(nativeAdView)
    }

    fun getHeadlineView(): View? = nativeAdView.headlineView

    fun setHeadlineView(value: View?) {
        nativeAdView.headlineView = value
    }

    fun getBodyView(): View? = nativeAdView.bodyView

    fun setBodyView(value: View?) {
        nativeAdView.bodyView = value
    }

    fun getCallToActionView(): View? = nativeAdView.callToActionView

    fun setCallToActionView(value: View?) {
        nativeAdView.callToActionView = value
    }

    fun getIconView(): View? = nativeAdView.iconView

    fun setIconView(value: View?) {
        nativeAdView.iconView = value
    }

    fun getPriceView(): View? = nativeAdView.priceView

    fun setPriceView(value: View?) {
        nativeAdView.priceView = value
    }

    fun getStarRatingView(): View? = nativeAdView.starRatingView

    fun setStarRatingView(value: View?) {
        nativeAdView.starRatingView = value
    }

    fun getStoreView(): View? = nativeAdView.storeView

    fun setStoreView(value: View?) {
        nativeAdView.storeView = value
    }

    fun getAdvertiserView(): View? = nativeAdView.advertiserView

    fun setAdvertiserView(value: View?) {
        nativeAdView.advertiserView = value
    }

    fun setNativeAd(nativeAd: NativeAdWrapper) {
        nativeAdView.setNativeAd(nativeAd.nativeAd)
    }

    /**
     * Keeps the wrapper but gives the ad view only the wrapper's inner SDK media view; assigning
     * null clears both.
     */
    var mediaView: MediaView? = null
        set(value) {
            field = value
            nativeAdView.mediaView = value?.mediaView
        }
}
