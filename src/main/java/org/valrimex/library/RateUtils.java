package org.valrimex.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page so the user can rate it.
 */
public class RateUtils {

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
