// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the events of a full-screen ad.
// Every method does nothing unless overridden; no full-screen ad is ever shown here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
