// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization): the status handed
// to OnInitializationCompleteListener. No ad adapters exist here, so it carries nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
