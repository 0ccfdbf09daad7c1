/*
 * Gates and shows ads. Each entry point first checks the purchase flag, the remote ad switches and
 * a non-blank ad unit id, and only then touches the per-format manager it needs. Interstitial and
 * rewarded showing use an ad that its manager loaded earlier; when none is ready, they report
 * failure and start a new load for a later call. The companion functions set the SDK request
 * configuration and preload formats, and build banner and native ads into a caller's container.
 * Banner views are recorded per lifecycle owner in a shared holder, with an observer bound to that
 * owner.
 */
package ads

import adconfig.AdConfig
import adconfig.AdFailureReason
import admanagers.AdListenerAdapter
import admanagers.BannerHolder
import admanagers.BannerLifecycleObserver
import admanagers.BannerManager
import admanagers.FullScreenCallback
import admanagers.InterstitialManager
import admanagers.NativeAdCallback
import admanagers.NativeManager
import admanagers.RewardedManager
import adsettings.AdSettings
import adviews.BannerAdView
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.ui.base.BaseActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.common.internal.Preconditions
import java.lang.ref.WeakReference
import java.util.UUID
import app.prefs.PrefFlag

class AdManager(
    val context: Context,
    val adConfig: AdConfig,
    val adSettings: AdSettings
) {
    /**
     * Each manager is built by AdManagerInit on first access and cast to its type, so a call that
     * stops at a guard never creates the managers it would have used.
     */
    val purchaseState by lazy { AdManagerInit(this, 0).invoke() as PrefFlag }
    val consentState by lazy { ConsentState(context) }
    private val bannerHolder by lazy { AdManagerInit(this, 2).invoke() as BannerHolder }
    private val interstitialManager by lazy { AdManagerInit(this, 3).invoke() as InterstitialManager }
    private val nativeManager by lazy { AdManagerInit(this, 4).invoke() as NativeManager }
    private val bannerManager by lazy { AdManagerInit(this, 5).invoke() as BannerManager }
    private val rewardedManager by lazy { AdManagerInit(this, 6).invoke() as RewardedManager }

    /**
     * Refusals for purchase, disabled settings or a blank unit id go through the callback, but a
     * null activity returns with no callback at all.
     */
    fun showInterstitial(activity: Activity?, requestId: Int?, callback: AdShowCallback?) {
        if (purchaseState.isEnabled ||
            !adSettings.adsEnabled ||
            !adSettings.interstitialEnabled ||
            adConfig.interstitialAdUnitId.isBlank()
        ) {
            callback?.onShowFailed(requestId)
            return
        }
        if (activity == null) return
        runCatching {
            // The activity is held only weakly, and the show is skipped if it is collected between
            // the check and the call.
            val weakActivity = WeakReference(activity)
            val ad = interstitialManager.interstitialAd
            if (ad != null && weakActivity.get() != null) {
                // The callback is attached before show so the full-screen events for this request
                // reach the caller with its requestId.
                ad.fullScreenContentCallback = FullScreenCallback(interstitialManager, callback, requestId, 0)
                weakActivity.get()?.let { ad.show(it) }
            } else {
                // No loaded ad: the caller is told at once, and a load starts so a later call can
                // find one ready.
                callback?.onShowFailed(requestId)
                interstitialManager.load()
            }
        }.onFailure {
            callback?.onShowFailed(requestId)
        }
    }

    /**
     * Each refusal carries a reason, checked in a fixed order: purchased, then disabled settings,
     * then a blank unit id, then no loaded ad. A null activity, or an ad already on screen,
     * returns without a callback.
     */
    fun showRewardedAd(activity: FragmentActivity?, requestId: Int?, callback: RewardedAdCallback?) {
        if (purchaseState.isEnabled) {
            callback?.onFailed(requestId, AdFailureReason.PRODUCT_PURCHASED)
            return
        }
        if (!adSettings.adsEnabled || !adSettings.rewardedEnabled) {
            callback?.onFailed(requestId, AdFailureReason.FIREBASE_AD_CONFIG_DISABLED)
            return
        }
        if (adConfig.rewardedAdUnitId.isBlank()) {
            callback?.onFailed(requestId, AdFailureReason.AD_ID_MISSING)
            return
        }
        if (activity == null || rewardedManager.isShowing) return
        val rewardedAd = rewardedManager.rewardedAd
        if (rewardedAd == null) {
            callback?.onFailed(requestId, AdFailureReason.AD_NOT_LOADED)
            rewardedManager.load()
            return
        }
        // Set before show so a second call during display stops at the isShowing guard; it is
        // cleared when the reward is earned or when showing throws.
        rewardedManager.isShowing = true
        runCatching {
            rewardedAd.fullScreenContentCallback =
                FullScreenCallback(rewardedManager, callback, requestId, 1)
            rewardedManager.rewardedAd?.show(activity) { rewardItem ->
                rewardedManager.reward = rewardItem
                rewardedManager.isShowing = false
            }
        }.onFailure {
            rewardedManager.isShowing = false
            callback?.onFailed(requestId, AdFailureReason.AD_NOT_LOADED)
        }
    }

    companion object {
        /**
         * Does nothing for purchasers. Otherwise it installs the request configuration and then
         * preloads a banner, an interstitial and a rewarded ad for each non-blank unit id, so
         * those first requests carry the configuration.
         */
        @JvmStatic
        fun applyRequestConfiguration(adManager: AdManager, testDeviceIds: List<String>) {
            val adConfig = adManager.adConfig
            if (!adManager.purchaseState.isEnabled) {
                // The when is evaluated on the constant DEFAULT, so the state passed on is always
                // the SDK's DEFAULT.
                val personalization = when (PersonalizationState.DEFAULT) {
                    PersonalizationState.DEFAULT -> RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT
                    PersonalizationState.ENABLED -> RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED
                    PersonalizationState.DISABLED -> RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED
                }
                val configuration = RequestConfiguration.Builder()
                    .setMaxAdContentRating(null)
                    .setPublisherPrivacyPersonalizationState(personalization)
                    .setTagForChildDirectedTreatment(-1)
                    .setTagForUnderAgeOfConsent(-1)
                    .setTestDeviceIds(testDeviceIds).build()
                MobileAds.setRequestConfiguration(configuration)
                if (!adConfig.bannerAdUnitId.isBlank()) adManager.bannerManager.load()
                if (!adConfig.interstitialAdUnitId.isBlank()) adManager.interstitialManager.load()
                if (!adConfig.rewardedAdUnitId.isBlank()) adManager.rewardedManager.load()
            }
        }

        /**
         * Replaces the container's contents with an adaptive anchored banner sized to the window
         * width, can ask for a collapsible banner, and records the view under lifecycleOwner.
         * Purchasers, disabled banner settings, a blank collapsible unit id or a null activity end
         * the call first.
         */
        @JvmStatic
        fun loadBanner(
            adManager: AdManager,
            activity: BaseActivity<*>?,
            adContainerView: FrameLayout,
            lifecycleOwner: BaseActivity<*>?
        ) {
            val adSettings = adManager.adSettings
            val isCollapsible = adSettings.collapsible
            val adCollapsiblePosition = adSettings.collapsePosition
            if (adManager.purchaseState.isEnabled) return
            if (!adSettings.adsEnabled || !adSettings.bannerEnabled ||
                adManager.adConfig.collapsibleBannerAdUnitId.isBlank()
            ) return
            val bannerHolder = adManager.bannerHolder
            runCatching {
                val weakActivity = WeakReference<Activity>(activity)
                if (weakActivity.get() != null) {
                    adContainerView.removeAllViews()
                    val adView = BannerAdView(weakActivity.get()!!, 0)
                    adView.collapsiblePosition = ""
                    Preconditions.checkNotNull(weakActivity.get()!!, "Context cannot be null")
                    // A fresh random id for each view ties the collapsible request extra to this
                    // one banner.
                    val adViewObjectId = UUID.randomUUID().toString()
                    adView.setAdviewObjectId(adViewObjectId)
                    adView.setAdUnitId(bannerHolder.adUnitId)
                    val display = weakActivity.get()!!.resources.displayMetrics
                    // On Android R and later the width comes from the current window bounds;
                    // earlier versions fall back to the display metrics.
                    val widthPixels: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        weakActivity.get()!!.windowManager.currentWindowMetrics.bounds.width()
                    } else {
                        display.widthPixels
                    }
                    // The SDK takes the width in dp: for example, 1080 px at density 2.75 gives
                    // 392 dp after truncation.
                    adView.setAdSize(
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            weakActivity.get()!!,
                            (widthPixels / display.density).toInt()
                        )
                    )

                    adContainerView.addView(adView)
                    val extras = Bundle()
                    // Without the collapsible flag the extras bundle stays empty and a normal
                    // banner is requested.
                    if (isCollapsible) {
                        extras.putString("collapsible", adCollapsiblePosition)
                        extras.putString("collapsible_request_id", adViewObjectId)
                    }
                    val adRequest = AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                    adView.setAdListener(AdListenerAdapter(0))
                    adView.loadAd(adRequest)
                    val bannerLifecycleObserver = BannerLifecycleObserver(0, adView, bannerHolder)
                    // A null owner throws here inside runCatching, after the view has already been
                    // added and its load started.
                    lifecycleOwner!!.lifecycle.addObserver(bannerLifecycleObserver)
                    // Views build up in a list for each owner, so repeated loads for one screen
                    // add entries instead of replacing them.
                    bannerHolder.banners.getOrPut(lifecycleOwner) { mutableListOf() }.add(adView)
                }
            }
        }

        /**
         * Requests one native ad and hands it to NativeAdCallback with the activity, container and
         * owner; purchasers, disabled settings, a blank unit id or a null owner end the call
         * before any request.
         */
        @JvmStatic
        fun loadNativeAd(adManager: AdManager, activity: Activity?, adContainerView: FrameLayout, lifecycleOwner: LifecycleOwner?) {
            if (adManager.purchaseState.isEnabled) return
            if (!adManager.adSettings.adsEnabled ||
                !adManager.adSettings.nativeEnabled ||
                adManager.adConfig.nativeAdUnitId.isBlank() || lifecycleOwner == null
            ) return
            val nativeAdManager = adManager.nativeManager
            runCatching {
                // A null activity fails here and is swallowed like any other load error
                val builder = AdLoader.Builder(activity!!, nativeAdManager.adUnitId)
                builder.forNativeAd(NativeAdCallback(nativeAdManager, activity, adContainerView, lifecycleOwner))
                val videoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                val nativeOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions.build())
                builder.withNativeAdOptions(nativeOptions.build())
                val adLoader = builder.withAdListener(AdListenerAdapter(1)).build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }
}
