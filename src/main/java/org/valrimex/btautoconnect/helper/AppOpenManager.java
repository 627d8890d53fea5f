/*
 * Loads app open ads and shows them when the process returns to the foreground. The manager
 * listens both to process lifecycle events and to per-activity callbacks. The activity callbacks
 * keep track of the current activity, and onStart calls showAdIfAvailable. When an ad cannot be
 * shown, showAdIfAvailable starts a load instead. A load that finishes while a RootActivity is
 * current shows the ad at once, and dismissing an ad clears it and loads the next one. All of this
 * state lives in instance fields, except isShowingAd, which is static.
 */
package org.valrimex.btautoconnect.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.valrimex.btautoconnect.RootActivity;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;

/**
 * Loads app open ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it covers every instance. It is set when the ad actually appears and cleared when
     * the ad is dismissed.
     */
    private static boolean isShowingAd = false;
    private Activity currentActivity;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Wall-clock milliseconds taken when the last ad finished loading. isAdAvailable compares the
     * current time against it.
     */
    private long loadTime = 0;
    /**
     * Guards against starting a second request while one is in flight. It is cleared on both load
     * success and load failure.
     */
    private boolean isLoadingAd = false;
    private final App app;

    public AppOpenManager(final App app) {

        this.app = app;
        // Activity callbacks feed currentActivity, which show uses as the host for the ad.
        this.app.registerActivityLifecycleCallbacks(this);
        // Registers onStart for process-wide ON_START, which fires when the app as a whole comes
        // to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, with numHours 4 the limit is 14,400,000 ms, so an ad loaded 3 hours ago
        // (10,800,000 ms) is still usable.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Request an ad.
     */
    public void loadAd() {

        // Nothing is requested when a load is already running, when a fresh ad is held, or when
        // the user has pro.
        if (isLoadingAd || isAdAvailable() || ProHelper.isProUser()) {
            return;
        }
        isLoadingAd = true;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(final AppOpenAd ad) {

                appOpenAd = ad;
                isLoadingAd = false;
                loadTime = (new Date()).getTime();

                // The ad is shown immediately only if it arrives while a RootActivity is current.
                // Otherwise it waits for the next foreground event.
                if (currentActivity != null && currentActivity instanceof RootActivity) {

                    showAdIfAvailable();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
            }
        };
        AdRequest request = createAdRequest();
        // The ad is requested for portrait orientation, with the application as the context, so
        // the request does not depend on any one activity.
        AppOpenAd.load(app, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad counts as available for 4 hours after it loads. Older ads are treated as absent,
        // which also lets loadAd request a new one.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the reference, so it follows whichever activity most
        // recently came forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared on any destroy, even when the destroyed activity is not the
        // current one.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // ON_START fires each time the process returns to the foreground, so a held ad is shown
        // then or a load is started.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {

        // When an ad is already showing, no ad is available, the user has pro, or ads are disabled
        // in preferences, this falls through to loadAd. loadAd itself skips pro users and repeat
        // loads.
        if (isShowingAd || !isAdAvailable() || ProHelper.isProUser() || !App.getPreferences().isAdsEnabled()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;
        }
        Log.d("AppOpenManager", "Will show ad.");

        /*
          Set the fullScreenContentCallback and show the ad.
         */
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown ad is dropped after dismissal so it is never shown twice, and loading
                // the next one starts right away.
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(final AdError adError) {}

            @Override
            public void onAdShowedFullScreenContent() {
                // The flag is set only once the ad appears on screen, not when show is called.
                isShowingAd = true;
            }
        };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // The ad uses currentActivity as its host, which is the last activity that started or
        // resumed.
        appOpenAd.show(currentActivity);
    }
}
