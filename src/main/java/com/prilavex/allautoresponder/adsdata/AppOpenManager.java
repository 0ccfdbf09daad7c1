/*
 * Shows an app-open ad when an observed lifecycle reaches ON_START, and keeps one loaded ad ready
 * for that moment. The constructor registers the instance for the application's activity
 * callbacks, which track the activity the ad is shown over, and builds the AdPreferences used for
 * the ad-free check. onStart checks the ad-free flag, the 30-minute gap since lastShownTime and
 * whether a fresh ad is held, then either shows it or asks loadAd for one. The load callback
 * stores the ad and its arrival time for isAdAvailable to judge.
 */
package com.prilavex.allautoresponder.adsdata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.z_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prilavex.allautoresponder.AppAllNormeMex;

import ads.AppOpenFullScreenCallback;

import java.util.Date;

import preferences.AdPreferences;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final AppAllNormeMex application;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds when the current ad arrived; isAdAvailable measures the ad's age from it.
     */
    public long loadTime;
    /**
     * Epoch milliseconds of the last show; it starts at 0, so the first gap check passes.
     */
    public long lastShownTime;
    public AdPreferences preferences;

    /**
     * Static, so every instance shares one flag; while it is true, onStart calls loadAd instead of
     * showing.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(AppAllNormeMex myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        z_2.n.g.a(this);
        // The preferences file is named after the package and opened privately; onStart asks the
        // wrapper for the ad-free flag.
        SharedPreferences sharedPreferences = myApplication.getSharedPreferences(myApplication.getPackageName(), Context.MODE_PRIVATE);
        preferences = new AdPreferences(sharedPreferences);
    }

    public final void loadAd() {
        // Returning early keeps at most one fresh ad and stops a held ad from being replaced
        // before it expires.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                // Stamped on arrival, so the four-hour window counts from load, not from request.
                loadTime = (new Date()).getTime();
            }
        };

        AdRequest request = (new AdRequest.Builder()).build();
        AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
        if (callback != null) {
            AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000000", request, callback);
        }
    }

    // A loaded ad counts as available for four hours.
    public final boolean isAdAvailable() {
        // The comparison is strict: an ad loaded at time t stops counting at exactly t +
        // 14,400,000 ms (4 × 3,600,000).
        return appOpenAd != null && ((new Date()).getTime() - loadTime) < (long) 14400000;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, so onStart cannot show an ad until another
        // activity starts or resumes.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {

        AdPreferences preferences = this.preferences;

        // A null preferences object is handled like ad-free, so nothing is shown or loaded.
        if (preferences != null && !preferences.isAdFree()) {
            // Wait at least 30 minutes after lastShownTime.
            if ((System.currentTimeMillis() - lastShownTime) > (long) 1800000) {
                // If an ad is already showing or no fresh ad is held, a load is requested; loadAd
                // itself returns early when a fresh ad exists.
                if (!isShowingAd && isAdAvailable()) {
                    AppOpenFullScreenCallback callback = new AppOpenFullScreenCallback(this);
                    AppOpenAd appOpenAd1 = appOpenAd;
                    if (appOpenAd1 != null) {
                        // The callback is attached before show so that it receives this show's
                        // events.
                        appOpenAd1.setFullScreenContentCallback(callback);
                    }
                    Activity activity = currentActivity;
                    if (activity != null) {
                        AppOpenAd appOpenAd2 = appOpenAd;
                        if (appOpenAd2 != null) {
                            appOpenAd2.show(activity);
                        }
                    }
                } else {
                    this.loadAd();
                }
            }
        }

    }
}
