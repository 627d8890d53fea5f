/*
 * Decides whether an ad is shown and which network supplies it. Interstitials come from AdMob and
 * are skipped for pro users, with a persisted click count deciding when one is due. A banner
 * starts as an AdMob AdView request; if that request fails, its listener hands off to one of two
 * Appodeal banner routines. If Appodeal then fails to load or to show, showFallbackBanner fills
 * the given FrameLayout with an in-app banner that opens the pro screen. All methods are static
 * and share only appodealKey, while the same activity, test flag, FrameLayout and BannerView are
 * passed down the chain.
 */
package org.valrimex.btautoconnect;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;

public class AdManager {

    /**
     * Application key passed to Appodeal.initialize by both Appodeal banner routines.
     */
    private static String appodealKey = "YOUR_APPODEAL_APP_KEY";

    /**
     * For non-pro users, counts one more click and loads an interstitial on the 5th click and on
     * every multiple of 10 (10, 20, 30 …); clicks 1–4, 6–9 and 11–19 load nothing. Pro users skip
     * both the count and the load. Whenever nothing is loaded, the callback is not called from
     * here.
     */
    public static void showInterstitialIfDue(Activity activity, AdCallback callback) {

        if (!ProHelper.isProUser()) {
            App.getPreferences().incrementClickForInter();
            // The count is incremented before it is read, so a stored 4 becomes 5 and triggers a
            // load.
            if (App.getPreferences().getClickForInter() % 10 == 0
                    || App.getPreferences().getClickForInter() == 5)
                loadInterstitial(activity, callback);
        }
    }

    /**
     * Requests an AdMob banner into mAdView. The activity, test flag, layout and BannerView are
     * only used on the failure path, which goes to showAppodealBanner and its in-layout banner
     * view.
     */
    public static void loadAdMobBanner(AdView mAdView,
                                       final AppCompatActivity activity,
                                       final boolean isTesting,
                                       final FrameLayout frameLayout,
                                       final BannerView appodealBannerView) {

        // Initialization is started on every call, and the completion listener is empty, so the
        // banner request below does not wait for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so that a failure of this very request reaches
        // onAdFailedToLoad.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            // This is the only callback with behaviour; every other one is empty.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                showAppodealBanner(activity, isTesting, frameLayout, appodealBannerView);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        mAdView.loadAd(adRequest);
    }

    /**
     * Same flow as loadAdMobBanner, except that a failed AdMob request goes to
     * showAppodealBannerFallback, which uses Appodeal's bottom banner type instead of the
     * in-layout banner view.
     */
    public static void loadAdMobBannerWithFallback(AdView mAdView,
                                       final AppCompatActivity activity,
                                       final boolean isTesting,
                                       final FrameLayout frameLayout,
                                       final BannerView appodealBannerView) {

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            // A failed AdMob request hands the same arguments on to the bottom-banner Appodeal
            // routine.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                showAppodealBannerFallback(activity, isTesting, frameLayout, appodealBannerView);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        mAdView.loadAd(adRequest);
    }

    /**
     * Loads one AdMob interstitial and shows it over the activity as soon as it arrives. Only a
     * load failure calls callback.onComplete, which lets a caller waiting on the callback carry on
     * when no ad is available.
     */
    private static void loadInterstitial(Activity activity, final AdCallback callback) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // The unit ID string selects the AdMob interstitial placement being requested.
        InterstitialAd.load(activity, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The ad is shown inside onAdLoaded, so each load shows at most once and
                        // no InterstitialAd is kept between calls.
                        interstitialAd.show(activity);
                    }

                    // A load failure is the point where the caller is released through onComplete.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        callback.onComplete();

                    }
                });
    }


    /**
     * Initializes Appodeal for the BANNER type if needed, registers banner callbacks and requests
     * a banner rendered into the layout view with id appodealBannerView. If Appodeal fails to load
     * or to show, the BannerView is hidden and the FrameLayout is shown, filled by
     * showFallbackBanner.
     */
    public static void showAppodealBanner(final Activity activity,
                                          final boolean isTesting,
                                          final FrameLayout frameLayout,
                                          final BannerView appodealBannerView) {
        // The guard means repeated calls, one per AdMob failure, initialize Appodeal for this type
        // only once.
        if (!Appodeal.isInitialized(Appodeal.BANNER)) {
            Appodeal.initialize(activity, appodealKey, Appodeal.BANNER, isTesting);
        }
        // With auto caching off, a banner is only fetched by the explicit cache call at the end of
        // this method.
        Appodeal.setAutoCache(Appodeal.BANNER, false);
        Appodeal.setTesting(false);

        // Tells Appodeal which view id to render BANNER_VIEW into; it has to match the BannerView
        // in the activity layout.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Log.e("apodeal", " initialize banner");
        // Callbacks are registered before the cache request so that the load result is delivered
        // to these handlers.
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
                                        @Override
                                        public void onBannerLoaded(int height, boolean isPrecache) {
                                            // isLoaded is checked again, so the view only becomes
                                            // visible when Appodeal reports a banner ready to
                                            // show.
                                            if (Appodeal.isLoaded(Appodeal.BANNER)) {
                                                appodealBannerView.setVisibility(View.VISIBLE);
                                                Appodeal.show(activity, Appodeal.BANNER_VIEW);
                                            }

                                            Log.e("apodeal", " onBannerLoaded");
                                        }

                                        @Override
                                        public void onBannerFailedToLoad() {
                                            // On load failure, the Appodeal view is hidden and the
                                            // FrameLayout takes its place with the in-app banner.
                                            // The listener passed along has an empty body, so the
                                            // delayed notification it receives does nothing.
                                            appodealBannerView.setVisibility(View.GONE);
                                            frameLayout.setVisibility(View.VISIBLE);
                                            BannerFallbackListener bannerFallbackListener = new BannerFallbackListener() {
                                                @Override
                                                public void onFallbackShown(FrameLayout frameLayout, int fallbackHeight) {

                                                }
                                            };
                                            showFallbackBanner(frameLayout, bannerFallbackListener);
                                            Log.e("apodeal", " onBannerFailedToLoad");
                                        }

                                        @Override
                                        public void onBannerShowFailed() {
                                            // A show failure is handled exactly like a load
                                            // failure: the Appodeal view is hidden and the in-app
                                            // banner is shown.
                                            appodealBannerView.setVisibility(View.GONE);
                                            frameLayout.setVisibility(View.VISIBLE);
                                            BannerFallbackListener bannerFallbackListener = new BannerFallbackListener() {
                                                @Override
                                                public void onFallbackShown(FrameLayout frameLayout, int fallbackHeight) {

                                                }
                                            };
                                            showFallbackBanner(frameLayout, bannerFallbackListener);
                                            Log.e("apodeal", " onBannerShowFailed");

                                        }

                                        // The shown, clicked and expired events are only logged
                                        // and change no views.
                                        @Override
                                        public void onBannerShown() {
                                            Log.e("apodeal", " onBannerShown");
                                        }

                                        @Override
                                        public void onBannerClicked() {
                                            Log.e("apodeal", " onBannerClicked");
                                        }

                                        @Override
                                        public void onBannerExpired() {
                                            Log.e("apodeal", " onBannerExpired");
                                        }
                                    }
        );
        // Starts the banner fetch; the outcome arrives through the callbacks registered above.
        Appodeal.cache(activity, Appodeal.BANNER, 3);
    }

    /**
     * Variant of showAppodealBanner built on Appodeal's BANNER_BOTTOM type with no view id set, so
     * a loaded banner is shown at the bottom of the activity. The BannerView is still toggled, and
     * load or show failures fall back to showFallbackBanner in the same way.
     */
    public static void showAppodealBannerFallback(final Activity activity,
                                                  final boolean isTesting,
                                                  final FrameLayout frameLayout,
                                                  final BannerView appodealBannerView) {
        // Initialization is checked and performed for BANNER_BOTTOM, the type this routine
        // displays.
        if (!Appodeal.isInitialized(Appodeal.BANNER_BOTTOM)) {
            Appodeal.initialize(activity, appodealKey, Appodeal.BANNER_BOTTOM, isTesting);
        }
        Appodeal.setAutoCache(Appodeal.BANNER_BOTTOM, false);
        Appodeal.setTesting(false);

        Log.e("apodeal", " initialize banner");
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
                                        @Override
                                        public void onBannerLoaded(int height, boolean isPrecache) {
                                            // Display waits until isLoaded reports a BANNER_BOTTOM
                                            // ad; appodealBannerView is still made visible here
                                            // before show is called.
                                            if (Appodeal.isLoaded(Appodeal.BANNER_BOTTOM)) {
                                                appodealBannerView.setVisibility(View.VISIBLE);
                                                Appodeal.show(activity, Appodeal.BANNER_BOTTOM);
                                            }

                                            Log.e("apodeal", " onBannerLoaded");
                                        }

                                        @Override
                                        public void onBannerFailedToLoad() {
                                            // Same fallback as the in-view variant: hide the
                                            // Appodeal view and show the FrameLayout filled by
                                            // showFallbackBanner.
                                            appodealBannerView.setVisibility(View.GONE);
                                            frameLayout.setVisibility(View.VISIBLE);
                                            BannerFallbackListener bannerFallbackListener = new BannerFallbackListener() {
                                                @Override
                                                public void onFallbackShown(FrameLayout frameLayout, int fallbackHeight) {

                                                }
                                            };
                                            showFallbackBanner(frameLayout, bannerFallbackListener);
                                            Log.e("apodeal", " onBannerFailedToLoad");
                                        }

                                        @Override
                                        public void onBannerShowFailed() {
                                            // A show failure takes the same fallback path as a
                                            // load failure.
                                            appodealBannerView.setVisibility(View.GONE);
                                            frameLayout.setVisibility(View.VISIBLE);
                                            BannerFallbackListener bannerFallbackListener = new BannerFallbackListener() {
                                                @Override
                                                public void onFallbackShown(FrameLayout frameLayout, int fallbackHeight) {

                                                }
                                            };
                                            showFallbackBanner(frameLayout, bannerFallbackListener);
                                            Log.e("apodeal", " onBannerShowFailed");

                                        }

                                        @Override
                                        public void onBannerShown() {
                                            Log.e("apodeal", " onBannerShown");
                                        }

                                        @Override
                                        public void onBannerClicked() {
                                            Log.e("apodeal", " onBannerClicked");
                                        }

                                        @Override
                                        public void onBannerExpired() {
                                            Log.e("apodeal", " onBannerExpired");
                                        }
                                    }
        );
        Appodeal.cache(activity, Appodeal.BANNER, 3);
    }

    /**
     * Replaces everything in frameLayout with a fresh view inflated from R.layout.banner, and
     * makes the whole layout open the pro screen on tap. If a listener is given, it is told 500 ms
     * later, through the main handler, that the fallback is shown with a height of 150. A null
     * listener skips that notification entirely.
     */
    public static void showFallbackBanner(final FrameLayout frameLayout,

                                   final BannerFallbackListener listener) {

        // Delay in milliseconds before the listener is notified.
        final int BASE_DELAY_MS = 500;
        // Value passed to the listener as fallbackHeight; this method does not apply it to any
        // view.
        final int FALLBACK_HEIGHT = 150;


        // Inflated with attachToRoot false, so the parent's layout params are used but the view is
        // only added by the explicit addView below.
        View bannerView = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.banner, frameLayout, false);

        // Clearing first keeps repeated fallbacks from stacking banners, since both Appodeal
        // failure callbacks of either routine can reach this method.
        frameLayout.removeAllViews();
        frameLayout.addView(bannerView);

        // The click listener is on the FrameLayout itself, so taps on the fallback area open the
        // pro screen unless a child view consumes the click.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProHelper.startProActivity(frameLayout.getContext());
            }
        });



        if (listener != null) {
            // The delayed callback runs on the main handler 500 ms later, even if frameLayout has
            // changed in the meantime.
            App.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFallbackShown(frameLayout, FALLBACK_HEIGHT);
                }
            }, BASE_DELAY_MS);
        }
    }
    /**
     * Notified by showFallbackBanner with the layout that now holds the in-app banner and the
     * reported fallback height.
     */
    public interface BannerFallbackListener {
        void onFallbackShown(FrameLayout frameLayout, int fallbackHeight);
    }

}
