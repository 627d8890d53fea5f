// Stand-in for Google Mobile Ads (com.google.android.gms.ads): why an ad failed to load. Here
// every load fails with a no-fill error, as there is no ad network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
