/*
 * Shows the app's settings screen: rows for going pro, themes, sharing, rating, guides, FAQ,
 * support, site, privacy and terms, plus a checkbox for ad personalization. onCreate inflates the
 * layout and binds the views through ButterKnife. It then chooses between the migration row and
 * the go-pro row, and for non-pro users it starts banner ads and requests an interstitial.
 * onResume repaints the action bar, status bar, background and collected texts from the saved
 * theme, so a theme picked in ThemesActivity shows on return. Most row handlers start a link, app
 * or screen and then hand AdManager a callback that shows the interstitial.
 */
package org.valrimex.btautoconnect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ads.sdk.interstitial.core.loader.InterstitialLoader;

import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;
import org.valrimex.library.RateUtils;

public class GreatSettingsActivity extends AppCompatActivity {

    @BindView(R.id.llBecomePro)
    protected LinearLayout llBecomePro;
    @BindView(R.id.llPersonalizeAd)
    protected LinearLayout llPersonalizeAd;
    @BindView(R.id.llMigration)
    protected LinearLayout llMigration;
    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.tvBecomePro)
    protected TextView tvBecomePro;
    @BindView(R.id.appodealBannerView)
    protected BannerView appodealBannerView;
    @BindView(R.id.cbPersonalize)
    protected CheckBox cbPersonalize;
    @BindView(R.id.adView)
    protected AdView mAdView;
    /**
     * This container is not bound by annotation; onCreate looks it up by id. It then receives the
     * fallback banner or is passed to the AdMob loader as a container.
     */
    protected FrameLayout nativeAdContainer;

    /**
     * Filled once by collectTextViews in onCreate and recolored on every applyTheme call; calling
     * collectTextViews a second time would add each view again.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Must run after setContentView, because it looks up views in the inflated layout; the 19 ids
     * are the texts whose color follows the day or night mode.
     */
    private void collectTextViews() {
        // Collect the TextViews recolored by the theme
        textViews.add(findViewById(R.id.tvBecomePro));
        textViews.add(findViewById(R.id.tvBecomeProDesc));
        textViews.add(findViewById(R.id.tvThemes));
        textViews.add(findViewById(R.id.tvThemesDesc));
        textViews.add(findViewById(R.id.tvShare));
        textViews.add(findViewById(R.id.tvShareDesc));
        textViews.add(findViewById(R.id.tvRate));
        textViews.add(findViewById(R.id.tvRateDesc));
        textViews.add(findViewById(R.id.tvGuide));
        textViews.add(findViewById(R.id.tvGuideDesc));
        textViews.add(findViewById(R.id.tvFaq));
        textViews.add(findViewById(R.id.tvFaqDesc));
        textViews.add(findViewById(R.id.tvSupport));
        textViews.add(findViewById(R.id.tvSupportDesc));
        textViews.add(findViewById(R.id.tvSupportFb));
        textViews.add(findViewById(R.id.tvSupportDescFb));
        textViews.add(findViewById(R.id.tvSite));
        textViews.add(findViewById(R.id.tvPrivacy));
        textViews.add(findViewById(R.id.tvTerms));
    }
    /**
     * Returns true when the package manager can find the package, and false when the lookup throws
     * NameNotFoundException. The GET_ACTIVITIES flag only widens the returned info, which is
     * discarded here.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads two saved values. The color theme index, 0 to 15, picks the primary color and whether
     * the title and up arrow are drawn black (indexes 4 and 8) or white; the theme mode picks the
     * day or night background. Example: index 8 gives theme_9_1 with a black title. An index
     * outside 0 to 15 leaves primaryColor at 0 and the title white.
     */
    private void applyTheme() {
        // تحديد الألوان بناءً على السمة المحفوظة
        int primaryColor = 0;
        boolean isBlackTitle = false;

        switch (App.getPreferences().getCurrentTheme()) {
            case 0:
                primaryColor = getResources().getColor(R.color.theme_1_1);
                isBlackTitle = false;
                break;
            case 1:
                primaryColor = getResources().getColor(R.color.theme_2_1);
                isBlackTitle = false;
                break;
            case 2:
                primaryColor = getResources().getColor(R.color.theme_3_1);
                isBlackTitle = false;
                break;
            case 3:
                primaryColor = getResources().getColor(R.color.theme_4_1);
                isBlackTitle = false;
                break;
            case 4:
                primaryColor = getResources().getColor(R.color.theme_5_1);
                isBlackTitle = true;
                break;
            case 5:
                primaryColor = getResources().getColor(R.color.theme_6_1);
                isBlackTitle = false;
                break;
            case 6:
                primaryColor = getResources().getColor(R.color.theme_7_1);
                isBlackTitle = false;
                break;
            case 7:
                primaryColor = getResources().getColor(R.color.theme_8_1);
                isBlackTitle = false;
                break;
            case 8:
                primaryColor = getResources().getColor(R.color.theme_9_1);
                isBlackTitle = true;
                break;
            case 9:
                primaryColor = getResources().getColor(R.color.theme_10_1);
                isBlackTitle = false;
                break;
            case 10:
                primaryColor = getResources().getColor(R.color.theme_11_1);
                isBlackTitle = false;
                break;
            case 11:
                primaryColor = getResources().getColor(R.color.theme_12_1);
                isBlackTitle = false;
                break;
            case 12:
                primaryColor = getResources().getColor(R.color.theme_13_1);
                isBlackTitle = false;
                break;
            case 13:
                primaryColor = getResources().getColor(R.color.theme_14_1);
                isBlackTitle = false;
                break;
            case 14:
                primaryColor = getResources().getColor(R.color.theme_15_1);
                isBlackTitle = false;
                break;
            case 15:
                primaryColor = getResources().getColor(R.color.theme_16_1);
                isBlackTitle = false;
                break;
        }

        // تغيير الخلفية والعنوان للأكشن بار
        Spannable span = new SpannableString(getSupportActionBar().getTitle());
        // The up-arrow drawable is tinted with SRC_ATOP, which keeps the arrow's shape and
        // replaces its color with the title color.
        Drawable drawableHomeAsUp =
                getResources().getDrawable(2131230935);
        if (isBlackTitle) {

            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            drawableHomeAsUp.setColorFilter(getResources().getColor(R.color.black),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            drawableHomeAsUp.setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
        }

        // The tinted arrow and the recolored title are set back on the action bar, and the bar's
        // background becomes a flat drawable of the theme's primary color.
        ActionBar ab = getSupportActionBar();
        // set the new drawable
        ab.setHomeAsUpIndicator(drawableHomeAsUp);

        getSupportActionBar().setTitle(span);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));

        // تغيير لون الشريط العلوي
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(primaryColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists from API 21, so devices below LOLLIPOP keep their default
            // status bar color.
            getWindow().setStatusBarColor(primaryColor);
        }

        // تطبيق خلفية الوضع الليلي أو الأبيض
        switch (App.getPreferences().getThemeMode()) {
            // Mode 0 is day and mode 1 is night; any other mode value leaves the previous
            // background and text colors in place.
            case 0:
                llRoot.setBackgroundColor(getResources().getColor(R.color.white)); // Day mode
                for (TextView textView : textViews) {
                    // Change text color to black in day mode
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
                break;

            case 1:
                llRoot.setBackgroundColor(getResources().getColor(R.color.dark)); // Night mode
                for (TextView textView : textViews) {
                    // Change text color to white in night mode
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }
    /**
     * Opens the pro purchase screen through ProHelper; no interstitial follows this click.
     */
    @OnClick
    public void onBecomeProClicked() {
        ProHelper.startProActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and collectTextViews, since both look up
        // views in it. bind fills the @BindView fields and wires the row click handlers.
        setContentView(R.layout.activity_great_settings);
        ButterKnife.bind(this);
        collectTextViews();

        // ───── Native Ad Container ─────
        nativeAdContainer = findViewById(R.id.flNative);

        // Shows the up arrow that applyTheme later tints and onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Pro users see neither the migration row nor the go-pro row. For other users nextInt(3)
        // yields 0, 1 or 2: with 1 or 2 and the app absent, the migration row replaces the go-pro
        // row; with 0, the go-pro row shows.
        if (!ProHelper.isProUser()) {
            // Offer the migration app two times in three unless it is already installed
            if (new Random().nextInt(3) != 0 && !isPackageInstalled("com.driver.finder.bluetooth.wifi.usb", this)) {
                llMigration.setVisibility(View.VISIBLE);
                llBecomePro.setVisibility(View.GONE);
            } else {
                llMigration.setVisibility(View.GONE);
                llBecomePro.setVisibility(View.VISIBLE);
            }
        } else {
            llMigration.setVisibility(View.GONE);
            llBecomePro.setVisibility(View.GONE);
        }

        // Ads are started only for non-pro users. The initialization listener does nothing, and
        // the banner is requested right after the initialize call.
        if (!ProHelper.isProUser()) {
            // Initialize Mobile Ads SDK
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The fallback listener ignores the container and height it is given.
            AdManager.BannerFallbackListener bannerFallbackListener = new AdManager.BannerFallbackListener() {
                @Override
                public void onFallbackShown(FrameLayout container, int fallbackHeight) {
                }
            };

            // One time in five the fallback banner is shown instead of the AdMob banner
            int fallbackChance = new Random().nextInt(5);
            // nextInt(5) yields 0 to 4, so only 4 takes the fallback path. The AdMob view is then
            // set to GONE, so it takes no space.
            if (fallbackChance == 4) {
                AdManager.showFallbackBanner(nativeAdContainer, bannerFallbackListener);

                // keep AdView hidden
                mAdView.setVisibility(View.GONE);
            } else {
                // Normal flow: AdMob banner
                AdManager.loadAdMobBanner(mAdView, this, App.getPreferences().getPersonalizedAd(), nativeAdContainer, appodealBannerView);
            }

        }
        if (!ProHelper.isProUser()) {
            // Requests an interstitial with the saved personalization choice, so the click
            // handlers' callbacks have one to show; pro users get none.
            InterstitialLoader.load(this, false, App.getPreferences().getPersonalizedAd());
        }
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a save. Each later toggle writes and saves the preference at once, while ads
        // already requested above keep the value they were requested with.
        cbPersonalize.setChecked(App.getPreferences().getPersonalizedAd());
        cbPersonalize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                App.getPreferences().setPersonalizedAd(isChecked);
                App.getPreferences().saveSettings();
            }
        });
    }

    @OnClick
    public void onFaqClicked() {
        // A failure to start the viewer, such as no app to open the link, is swallowed so the
        // interstitial step still runs. The callback's onComplete shows the interstitial through
        // InterstitialLoader; AdManager.showInterstitialIfDue decides whether and when that
        // callback runs.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://policy.example/"));
            startActivity(i);
        } catch (Throwable ignored) {
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onGuidesClicked() {
        // Follows the same steps as onFaqClicked: open a page, ignore a launch failure, then let
        // AdManager decide on the interstitial.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);

            i.setData(Uri.parse("http://policy.example/"));
            startActivity(i);
        } catch (Throwable ignored) {
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onMigrationClicked() {
        // Launches the migration app if it is installed, otherwise opens its store listing; no
        // interstitial follows. Any exception, including one from starting the launch intent, is
        // ignored.
        try {
            if (isPackageInstalled("com.driver.finder.bluetooth.wifi.usb", this)) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.driver.finder.bluetooth.wifi.usb");
                startActivity(launchIntent);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.driver.finder.bluetooth.wifi.usb"));
                startActivity(i);
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick
    public void onPolicyClicked() {
        try {
            // Opens the privacy policy page, then runs the same interstitial step as the other
            // link rows.
            Intent i = new Intent(Intent.ACTION_VIEW);

            i.setData(Uri.parse("http://policy.example/PrivacyPolicy.php"));
            startActivity(i);
        } catch (Throwable ignored) {
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onRateUsClicked() {
        // Rating is handed to RateUtils, and no interstitial follows.
        RateUtils.rateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so returning from ThemesActivity repaints the
        // screen without recreating it. The personalization row is hidden only for pro users.
        applyTheme();
        // Pro users get no ad personalization option
        if (ProHelper.isProUser()) {
            llPersonalizeAd.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onShareClicked() {
        // The interstitial step runs right after ShareUtils.shareApp returns.
        ShareUtils.shareApp(this);
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onSiteClicked() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://homepage.example/"));
            startActivity(i);
        } catch (Throwable ignored) {
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onSupportClicked() {
        // Builds an ACTION_SENDTO with a mailto address, so only mail apps match. The same address
        // is added as EXTRA_EMAIL and the intent is wrapped in a chooser; a failure to start it is
        // ignored.
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:support@helpdesk.example"));
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{"support@helpdesk.example"});
            startActivity(Intent.createChooser(emailIntent, "Send Email via"));
        } catch (Exception e) {
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onSupportFbClicked() {
        // Tries a view intent restricted to one messaging package. When no activity in that
        // package handles it, the ActivityNotFoundException leads to that package's store listing
        // instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.orca");
            intent.setData(Uri.parse("https://m.me/YOUR_PAGE_ID"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW);

            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca"));
            startActivity(i);
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onTermOfUseClicked() {
        try {
            // Opens the terms page and swallows a launch failure before the interstitial step.
            Intent i = new Intent(Intent.ACTION_VIEW);

            i.setData(Uri.parse("http://policy.example/terms.php"));
            startActivity(i);
        } catch (Throwable ignored) {
        }
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @OnClick
    public void onThemesClicked() {
        // Starts ThemesActivity with request code 96; the chosen theme shows when onResume calls
        // applyTheme after that screen closes.
        startActivityForResult(new Intent(this, ThemesActivity.class),
                96);
        AdManager.showInterstitialIfDue(this, new AdCallback() {
            @Override
            public void onComplete() {
                InterstitialLoader.show(GreatSettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen instead of navigating to a declared parent.
        finish();
        return true;
    }
}
