// Stand-in for the Appodeal SDK (com.appodeal.ads): the banner's events. Here only
// onBannerFailedToLoad is ever called.
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShowFailed();

    void onBannerShown();

    void onBannerClicked();

    void onBannerExpired();
}
