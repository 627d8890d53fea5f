// Stand-in for the Appodeal SDK (com.appodeal.ads): banner calls only. Nothing ever loads here:
// isLoaded is false, show shows nothing, and cache reports onBannerFailedToLoad to the
// registered BannerCallbacks on the main thread.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Appodeal {

    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = 8;
    public static final int BANNER_VIEW = 16;

    private static int initializedTypes;
    private static BannerCallbacks bannerCallbacks;

    private Appodeal() {
    }

    public static boolean isInitialized(int adTypes) {
        return (initializedTypes & adTypes) == adTypes;
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializedTypes |= adTypes;
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        // Nothing is cached here, automatically or not.
    }

    public static void setTesting(boolean testing) {
        // No test ads either.
    }

    public static void setBannerViewId(int viewId) {
        // No banner is ever placed in the view.
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static BannerView getBannerView(Context context) {
        return new BannerView(context);
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void cache(Activity activity, int adTypes, int count) {
        final BannerCallbacks callbacks = bannerCallbacks;
        if (callbacks == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onBannerFailedToLoad();
            }
        });
    }

    public static void hide(Activity activity, int adTypes) {
        // Nothing is shown, so nothing to hide.
    }
}
