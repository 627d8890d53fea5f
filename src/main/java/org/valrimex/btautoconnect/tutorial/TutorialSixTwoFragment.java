/*
 * Tutorial page that shows a description with part of its text in bold and a tappable area linking
 * to a separate driver-finder app. A tap launches that app when the package manager reports it
 * installed. Otherwise the tap logs an analytics event and opens the app's Play Store listing
 * through a view intent.
 */
package org.valrimex.btautoconnect.tutorial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bluetooth.autoconnect.anybtdevices.R;

import org.valrimex.btautoconnect.analytics.AnalyticsLogger;

/**
 * Fragment 6 of the Tutorial
 */

public class TutorialSixTwoFragment extends Fragment {
    private FrameLayout gotoGooglePlayLayout;
    private TextView descriptionView;

    public TutorialSixTwoFragment() {
    }

    /**
     * Reports whether packageName is installed: getPackageInfo throws NameNotFoundException for an
     * unknown package, which becomes false; the GET_ACTIVITIES flag only widens the returned info,
     * which is discarded.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tutorial_fragment_six_two, container, false);

        descriptionView = view.findViewById(R.id.tvSixTwoDescr);
        SpannableString spannableString = new SpannableString("Download any "+"Bluetooth, Wi-Fi, USB "+"driver for any device in a couple of taps");
        // The indexes are hard-coded: the range from 12 up to 34 covers the space before
        // "Bluetooth" through "USB", so editing the text above shifts what is bolded.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 12, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(spannableString);
        gotoGooglePlayLayout = view.findViewById(R.id.flGotoGP);

        gotoGooglePlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = "com.driver.finder.bluetooth.wifi.usb";
                if (isPackageInstalled(packageName, getContext())) {
                    PackageManager pm = getContext().getPackageManager();
                    Intent intent = pm.getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                } else {
                    // The analytics event is recorded only on the store path, not when the app is
                    // launched directly.
                    AnalyticsLogger.log("tutorial_test_perelink_gpclick_1_new");
                    String url = "https://play.google.com/store/apps/details?id=" + packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        return view;

    }
}
