// Stand-in for an interstitial ad loader library (ads.sdk.interstitial.core.loader): there is no
// ad network here, so load does nothing, show shows nothing and runs onDone at once.
package ads.sdk.interstitial.core.loader;

import android.app.Activity;

public final class InterstitialLoader {

    private InterstitialLoader() {
    }

    public static void load(Activity activity, boolean testMode, boolean personalized) {
        // Nothing to load.
    }

    public static void show(Activity activity, boolean testMode, boolean personalized,
                            Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
