/*
 * Wraps the Google Mobile Ads media view in a FrameLayout built from the same context and
 * attributes, adding it as a child and passing unwrapped content through, or null when the wrapper
 * is null.
 */
package com.prilavex.admob.view

import adwrappers.MediaContentWrapper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    private val nativeMediaView = com.google.android.gms.ads.nativead.MediaView(context, attrs)

    val mediaView: com.google.android.gms.ads.nativead.MediaView
        get() = nativeMediaView

    init {
        addView(nativeMediaView)
    }

    fun setMediaContent(mediaContent: MediaContentWrapper?) {
        nativeMediaView.setMediaContent(mediaContent?.mediaContent)
    }
}
