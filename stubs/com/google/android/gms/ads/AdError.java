// Stand-in for Google Mobile Ads (com.google.android.gms.ads): why an ad failed.
package com.google.android.gms.ads;

public class AdError {
}
