// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the banner view. It stays empty;
// every loadAd reports a no-fill failure to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Nothing is ever drawn, so the size is not needed. */
    public void setAdSize(AdSize adSize) {
    }

    /** No ad network is asked, so the unit id is not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
