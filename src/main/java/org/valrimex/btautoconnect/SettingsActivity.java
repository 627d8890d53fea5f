/*
 * Hosts the app's main preference screen and two other modes: a Locale/Tasker edit-setting or
 * edit-event launch, and a create-shortcut launch. In those two modes it switches to a private
 * "tasker" preferences file, fills it from the incoming bundle and shows a smaller preference XML.
 * On back or up, finishWithResult packs those values into a result for the caller. In normal mode
 * the click handlers open pickers (devices, profiles, apps, ringtone, Tasker task) with
 * startActivityForResult, and onActivityResult writes their answers into the shared prefs field.
 * onResume registers a preference-change listener and a Bluetooth state receiver that keep
 * summaries and the devices entry current, and onPause removes both and reschedules the connect
 * alarm. Billing callbacks from PurchaseChecker refresh the stored subscription flags, the Pro
 * menu item and the banner, while non-Pro users also get banners, interstitials when AdManager
 * says one is due, and a timed sale screen.
 */
package org.valrimex.btautoconnect;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.sdk.interstitial.core.loader.InterstitialLoader;

import com.android.billingclient.api.Purchase;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;
import org.valrimex.btautoconnect.billing.PurchaseChecker;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.library.BundleCodec;
import org.valrimex.library.FeedbackMailer;
import org.valrimex.library.FileUtils;
import org.valrimex.library.PreferenceHelper;
import org.valrimex.library.PreferenceHostActivity;

public class SettingsActivity extends PreferenceHostActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdManager.BannerFallbackListener, PurchaseChecker.PurchaseListener
{
	/**
	 * Fallback profile-list value when none is stored: the A2DP profile constant written as a
	 * decimal string. It is used by the profiles and devices handlers and as the seed value in
	 * Tasker and shortcut mode.
	 */
	public static String defaultListValue = String.valueOf(BluetoothProfile.A2DP);
	/**
	 * Keys into the SharedPreferences this screen edits. The same strings are reused as bundle
	 * keys in the Tasker and shortcut result bundles, so renaming one changes both the stored data
	 * and what external callers receive. They are public and static, so code outside this class
	 * can also read them.
	 */
	public static String devicesListKey = "devices_list";
	public static String toggleBluetoothKey = "toggle_bluetooth";
	public static String allDevicesTimeoutKey = "all_devices_timeout";
	public static String profilesListKey = "profiles_list";
	public static String autoDeviceKey = "auto_device";
	public static String taskerMethodKey = "tasker_method";
	public static String smartConnectKey = "smart_connect";
	public static String notificationIconKey = "notification_icon";
	public static String screenModeKey = "screen_mode";
	public static String connectEveryKey = "connect_every";
	public static String taskerTaskKey = "tasker_task";
	public static String appRunKey = "app_run";
	public static String appDisconnectRunKey = "app_disconnect_run";
	public static String audioNotificationKey = "audio_notification";
	public static String powerEventKey = "power_event";
	public static String btOffTimeoutKey = "bt_off_timeout";
    public static String deviceDisconnectedKey = "device_disconnected";
	public static String deviceConnectedKey = "device_connected";
	public static String bluetoothOnKey = "bluetooth_on";
	public static String dockControlKey = "dock_control";
	public static String powerControlKey = "power_control";
	public static String ringControlKey = "ring_control";
	public static String reconnectAfterKey = "reconnect_after";
	public static String shortcutTitleKey = "shortcut_title";
	public static String shortcutDefaultKey = "shortcut_default";
	public static String priorityRetryKey = "priority_retry";
	public static String profileDevicesKey = "profile_devices";
	public static String useBtPriorityKey = "use_bt_priority";
	public static String btRetryCountKey = "bt_retry_count";
	public static String taskerActionsKey = "tasker_actions";
	public static String lastPhoneStateKey = "last_phone_state";

	/**
	 * Values stored under taskerMethodKey. connectValue is the default when no method has been
	 * saved or passed in, both when seeding in onCreate and when building the result in
	 * finishWithResult.
	 */
	public static String connectValue = "CONNECT";
	public static String disconnectValue = "DISCONNECT";
	public static String fiveValue = "5";
	public static String oneValue = "1";
	public static String tenValue = "10";

	/**
	 * The preferences this screen reads and writes. onCreate first points it at the default file
	 * and then, in Tasker and shortcut mode, replaces it with the private "tasker" file, so every
	 * later save goes to whichever file is active for this launch.
	 */
	private SharedPreferences prefs;
    private CheckBoxPreference autoDevicePref;
    private Preference devicesPref;
    private Preference profilesPref;
    private Preference appPref;
    private Preference appDisconnectPref;
    private Preference audioPref;
    private Preference connectDevicePref;
    private Preference btSettingsPref;
    private PreferenceScreen advancedPref;
    private CheckBoxPreference shortcutDefaultPref;
    /**
     * Says which app-run key (appRunKey or appDisconnectRunKey) the next app-chooser result or
     * context-menu edit or clear should write to. It is set just before the chooser starts or the
     * context menu is built, and read in onActivityResult and onContextItemSelected. It stays null
     * until one of the two app entries has been touched.
     */
    private String pendingAppKey;

	/**
	 * The Tasker task entry. Its summary is rebuilt in refreshSummaries and its long-press menu is
	 * added in onCreateContextMenu.
	 */
	private Preference taskerPref;	

	/**
	 * Default adapter from onCreate. It is null on devices without Bluetooth, which the startup
	 * check and updateDevicesEnabled test for.
	 */
	private BluetoothAdapter bluetoothAdapter;
    private MenuItem proMenuItem;
	private MenuItem prizeMenuItem;
	private MenuItem settingsMenuItem;
    /**
     * Behaviour at startup when Bluetooth is off, loaded from screenModeKey in onCreate. "0" asks
     * the user through the system enable dialog, "1" turns the adapter on directly, and any other
     * value does nothing.
     */
    private String screenMode = "0";
    /**
     * Cached Tasker state, refreshed on each refreshSummaries call and read by the Tasker entry's
     * click handler. Both are false until the first refresh.
     */
    private boolean taskerInstalled = false;
    private boolean taskerAccessGranted = false;
    /**
     * Launch-mode flags, set once in onCreate from the intent action. finishWithResult and the
     * devices click handler branch on them, and taskerEventEdit chooses between the two Tasker
     * layouts.
     */
    private boolean fromTasker = false;
    private boolean taskerEventEdit = false;
    private boolean fromShortcut = false;

    /**
     * Rx billing client built in onCreate. It is shared with PurchaseChecker and with the
     * lifecycle-bound connection manager.
     */
    private RxBilling billingClient;

    /**
     * Created in onCreate with this activity and the billing client, and disposed first thing in
     * onDestroy.
     */
    private PurchaseChecker purchaseManager;

    /**
     * This returns early for Pro users and whenever the content layout is not inside a
     * FrameLayout. Gravity.BOTTOM pins the banner to the bottom edge.
     */
    private void showBannerAd() {
		// contentLayout is inherited from the host activity. Without it there is no view to anchor
		// the banner against.
		if(contentLayout == null)
            return;
        if(ProHelper.isProUser())
            return;

        // An AdMob view and an Appodeal banner view are both prepared up front, whichever branch
        // is picked later. Both get the full-width, bottom-aligned params.
        AdView adView = new AdView(this);
		BannerView bannerView = Appodeal.getBannerView(this);
		final FrameLayout bannerContainer = new FrameLayout(this);
		FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		bannerLayoutParams.gravity = Gravity.BOTTOM;
		bannerContainer.setLayoutParams(bannerLayoutParams);
		ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		adView.setLayoutParams(bannerLayoutParams);
		bannerView.setLayoutParams(bannerLayoutParams);

		if(!(layoutParams instanceof FrameLayout.LayoutParams))
			return;

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)layoutParams;
		// With FrameLayout params, bottom gravity keeps the content anchored to the bottom edge as
		// well. onFallbackShown later adds a bottom margin so the content sits above the banner.
		frameLayoutParams.gravity = Gravity.BOTTOM;

        if(!ProHelper.isProUser()) {
            // 86400000 ms is 24 hours. In the first day after install, nextInt(3) gives the
            // fallback banner for 0 or 1 and AdMob for 2, a two-in-three and one-in-three split.
            // After that, nextInt(2) splits evenly: 0 for the fallback and 1 for AdMob.
            if(System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() < 86400000l) {
                final int bannerPick = new Random().nextInt(3);
                if (bannerPick == 0 || bannerPick == 1) {
                    // This activity is passed as the BannerFallbackListener, so the fallback
                    // container is positioned and attached later in onFallbackShown.
                    AdManager.showFallbackBanner(bannerContainer, this);
                } else if (bannerPick == 2) {
                    // The AdMob path also gets the container and the Appodeal view, together with
                    // the stored personalized-ad setting, so AdManager can switch to another
                    // banner itself.
                    AdManager.loadAdMobBannerWithFallback(adView, this, App.getPreferences().getPersonalizedAd(), bannerContainer, bannerView);
                }
            }
            else {
                final int bannerPick = new Random().nextInt(2);
                if (bannerPick == 0) {
                    AdManager.showFallbackBanner(bannerContainer, this);
                } else {
                    AdManager.loadAdMobBannerWithFallback(adView, this, App.getPreferences().getPersonalizedAd(), bannerContainer, bannerView);
                }
            }

            return;
        }

		// Hide banner ad if user is Pro
        bannerContainer.setVisibility(View.GONE);
	}

    /**
     * Shows the Pro menu item only to non-Pro users. proMenuItem stays null until
     * onCreateOptionsMenu runs, so a billing callback that arrives earlier changes nothing. Any
     * Throwable is printed and swallowed.
     */
    private void updateProMenuItem() {
	    try{
            if (proMenuItem != null) {
                if (ProHelper.isProUser()) {
                    proMenuItem.setVisible(false);
                } else {
                    proMenuItem.setVisible(true);
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens SaleActivity at most three times, stepping a stored show counter. The first show needs
     * more than 1 day since first install and counter 0, the second more than 2 days (172800000
     * ms) and counter 1, the third more than 7 days (604800000 ms) and counter 2. Only one branch
     * runs per call, so an app first opened after 8 days shows the offer on that launch and on
     * each of the next two.
     */
    private void showSaleIfDue()
	{
		if(!ProHelper.isProUser()) {
			if(System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() > 86400000l && App.getPreferences().getCountOfOfferShows() == 0)
			{
				startActivity(new Intent(this, SaleActivity.class));

				// The counter is stored and saved right after the sale screen starts, so the next
				// onCreate moves on to the following step instead of repeating this one.
				App.getPreferences().setCountOfOfferShows(1);
				App.getPreferences().saveCountOfOfferShows();
				String counter = "";
				String counter2 = "";
				String counter3 = "";
				String counter4 = "";
				final int randomizedPro3 = new Random().nextInt(3) + 1;
				for(int i=0; i<randomizedPro3; i++)
				{
					char c  = "0123456789".charAt(new Random().nextInt(10));
					char c2 = "0123456789".charAt(new Random().nextInt(10));
					char c3 = "0123456789".charAt(new Random().nextInt(10));
					char c4 = "0123456789".charAt(new Random().nextInt(10));
					counter += c;
					counter2 += c2;
					counter3 += c3;
					counter4 += c4;
				}
				ShareUtils.adjustCounter(Integer.valueOf(counter) + Integer.valueOf(counter2) + Integer.valueOf(counter3) + Integer.valueOf(counter4));
			}
			else if(System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() > 172800000l && App.getPreferences().getCountOfOfferShows() == 1)
			{
				startActivity(new Intent(this, SaleActivity.class));

				// The second step moves the counter to 2, which only the seven-day branch accepts
				// next.
				App.getPreferences().setCountOfOfferShows(2);
				App.getPreferences().saveCountOfOfferShows();
			}
			else if(System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() > 604800000l && App.getPreferences().getCountOfOfferShows() == 2)
			{
				startActivity(new Intent(this, SaleActivity.class));

				// At 3 no branch matches any more, so the sale screen is not opened again by this
				// method.
				App.getPreferences().setCountOfOfferShows(3);
				App.getPreferences().saveCountOfOfferShows();
				final int randomized1pro1 = new Random().nextInt(50);
				final int randomized1pro2 = new Random().nextInt(50);
				final int randomized1pro3 = new Random().nextInt(50);
				final int randomized1pro4 = new Random().nextInt(50);
				final int randomized1pro5 = new Random().nextInt(50);
				if(randomized1pro1 > randomized1pro2)
				{
					ShareUtils.adjustCounter(randomized1pro2+randomized1pro1+randomized1pro3+randomized1pro4);
				}
				if(randomized1pro2 > randomized1pro3)
				{
					ShareUtils.adjustCounter(randomized1pro2+randomized1pro1-randomized1pro3-randomized1pro4);
				}
				if(randomized1pro3 > randomized1pro4)
				{
					ShareUtils.adjustCounter(randomized1pro2+randomized1pro1*randomized1pro5+randomized1pro3-randomized1pro4);
				}
				if(randomized1pro4 > randomized1pro5)
				{
					ShareUtils.adjustCounter(1);
				}
				else
				{
					ShareUtils.adjustCounter(2);
				}
			}
		}
	}

    /**
     * Maps the stored theme index 0 to 15 to an action-bar colour. Indexes 4 and 8 are marked dark
     * and get a black title, up arrow and settings icon, while the rest get white. An index
     * outside 0 to 15 leaves color at 0, which ColorDrawable draws as fully transparent, with
     * white foreground. Then theme mode 0 or 1 sets the content background and calls setTheme, and
     * any other mode changes neither.
     */
    private void applyTheme() {
		int theme = App.getPreferences().getCurrentTheme();
        int color = 0;
		boolean isDark=false;
        switch (theme) {
            case 0:
                color = getResources().getColor(R.color.theme_1_1);
                isDark = false;
                break;
            case 1:
                color = getResources().getColor(R.color.theme_2_1);
                isDark = false;
				final int randomizedTheme3 = new Random().nextInt(3)+1;
				String counter1 = "";
				String counter2 = "";
				String counter3 = "";
				String counter4 = "";
				for(int i=0; i<randomizedTheme3; i++)
				{
					char c  = "0123456789".charAt(new Random().nextInt(10));
					char c2 = "0123456789".charAt(new Random().nextInt(10));
					char c3 = "0123456789".charAt(new Random().nextInt(10));
					char c4 = "0123456789".charAt(new Random().nextInt(10));
					counter1 += c;
					counter2 += c2;
					counter3 += c3;
					counter4 += c4;
				}
				ShareUtils.adjustCounter(Integer.valueOf(counter1) + Integer.valueOf(counter2) + Integer.valueOf(counter3) + Integer.valueOf(counter4));
                break;
            case 2:
                color = getResources().getColor(R.color.theme_3_1);
                isDark = false;
                break;
            case 3:
                color = getResources().getColor(R.color.theme_4_1);
                isDark = false;
                break;
            case 4:
				final int randomized2pro1 = new Random().nextInt(50);
				final int randomized2pro2 = new Random().nextInt(50);
				final int randomized2pro3 = new Random().nextInt(50);
				final int randomized2pro4 = new Random().nextInt(50);
				final int randomized2pro5 = new Random().nextInt(50);
				if(randomized2pro1 > randomized2pro2)
				{
					ShareUtils.adjustCounter(randomized2pro2);
				}
				if(randomized2pro2 > randomized2pro3)
				{
					ShareUtils.adjustCounter(randomized2pro3);
				}
				if(randomized2pro3 > randomized2pro4)
				{
					ShareUtils.adjustCounter(randomized2pro4);
				}
				if(randomized2pro4 > randomized2pro5)
				{
					ShareUtils.adjustCounter(randomized2pro5);
				}
				else
				{
					ShareUtils.adjustCounter(randomized2pro1);
				}
                color = getResources().getColor(R.color.theme_5_1);
                isDark = true;
                break;
            case 5:
                color = getResources().getColor(R.color.theme_6_1);
                isDark = false;
                break;
            case 6:
                color = getResources().getColor(R.color.theme_7_1);
                isDark = false;
                break;
            case 7:
                color = getResources().getColor(R.color.theme_8_1);
                isDark = false;
                break;
            case 8:
                color = getResources().getColor(R.color.theme_9_1);
                isDark = true;
                break;
            case 9:
                color = getResources().getColor(R.color.theme_10_1);
                isDark = false;
                break;
            case 10:
                color = getResources().getColor(R.color.theme_11_1);
                isDark = false;
                break;
            case 11:
                color = getResources().getColor(R.color.theme_12_1);
                isDark = false;
                break;
            case 12:
                color = getResources().getColor(R.color.theme_13_1);
                isDark = false;
                break;
            case 13:
                color = getResources().getColor(R.color.theme_14_1);
                isDark = false;
                break;
            case 14:
                color = getResources().getColor(R.color.theme_15_1);
                isDark = false;
                break;
            case 15:
                color = getResources().getColor(R.color.theme_16_1);
                isDark = false;
                break;
        }

        // The current title is copied into a SpannableString so one colour span can cover its
        // whole length. Setting it back replaces the plain title.
        Spannable abTitle = new SpannableString(getSupportActionBar().getTitle());
        // The back-arrow drawable is tinted below and installed as the home-as-up indicator, so
        // the arrow matches the title colour.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);

        if (isDark) {
            // settingsMenuItem is null before the options menu exists. onCreateOptionsMenu calls
            // this method again after inflating, and the icon tint is applied then.
            if (settingsMenuItem != null) {
				// 0xff000000 is opaque black in ARGB. SRC_ATOP keeps the icon's shape and alpha
				// and replaces only its colour.
				settingsMenuItem.getIcon().setColorFilter(0xff000000, PorterDuff.Mode.SRC_ATOP);
			}
			final int randomized3pro1 = new Random().nextInt(100)+2;
			int[] randomized3pro2 = new int[randomized3pro1];
			for(int i=0; i<randomized3pro1; i++)
			{
				randomized3pro2[i] = new Random().nextInt(5);
			}
			int randomized3pro3 = new Random().nextInt(5);
			int counter = 0;
			for(int i = 0; i<randomized3pro1; i++)
			{
				if(randomized3pro2[i] == randomized3pro3)
				{
					counter++;
				}
			}
			ShareUtils.adjustCounter(counter);
			abTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, abTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        } else {
            if (settingsMenuItem != null) {
				// 0xffffffff is opaque white, used for the settings icon on light action bars.
				settingsMenuItem.getIcon().setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
			}
			abTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, abTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setTitle(abTitle);
		// The colour picked by the theme switch becomes the action-bar background. An unmatched
		// theme index gives a transparent bar.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

		final int randomizedDark2 = new Random().nextInt(10);
		final int randomizedDark3 = new Random().nextInt(100)+10;
        if(randomizedDark2 == 0)
		{
			ShareUtils.adjustCounter(randomizedDark2);
		}
        else if(randomizedDark2 == 1)
		{
			ShareUtils.adjustCounter(randomizedDark3);
		}
        else if(randomizedDark2 == 2)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 3)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 4)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 5)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 6)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 7)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 8)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}
        else if(randomizedDark2 == 9)
		{
			ShareUtils.adjustCounter(randomizedDark3^randomizedDark2);
		}

		// Theme mode is separate from the colour theme: 0 selects the light content background and
		// style, 1 the dark one.
		int themeMode = App.getPreferences().getThemeMode();

		switch (themeMode) {
			case 0:
				// setTheme called after the views exist does not restyle views already inflated.
				// The explicit background colour on contentLayout is what changes visibly at once.
				contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
				setTheme(R.style.ThemeLight);
				break;
			case 1:
				contentLayout.setBackgroundColor(getResources().getColor(R.color.dark));
				setTheme(R.style.ThemeDark);
				break;
		}
    }

	/**
	 * Starts the subscription query. This activity was passed to PurchaseChecker and implements
	 * its PurchaseListener, whose callbacks at the end of the class handle the outcome.
	 */
	private void initPurchases() {
        purchaseManager.querySubscriptions();
	}

	/**
	 * Returns true only if every listed permission is granted, stopping at the first one that is
	 * not. A null context or null array is treated as granted, and an empty array also returns
	 * true.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (context == null || permissions == null) return true;

		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Request code sent with the permission request in onCreate.
	 */
	int permissionRequestCode = 1;
	/**
	 * Permissions checked together in onCreate. If any one is missing, the whole array is
	 * requested again.
	 */
	String[] requiredPermissions = {
			Manifest.permission.BLUETOOTH,
			Manifest.permission.BLUETOOTH_ADMIN,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.WAKE_LOCK,
			Manifest.permission.RECEIVE_BOOT_COMPLETED,
			Manifest.permission.READ_PHONE_STATE
	};

	/**
	 * Registered for ACTION_STATE_CHANGED in onResume and unregistered in onPause. While the
	 * screen is visible, the devices entry's enabled state follows Bluetooth turning on or off.
	 */
	private BroadcastReceiver stateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			updateDevicesEnabled();
		}
	};

	/**
	 * Walks the preference tree depth-first. Categories and nested screens only hold other
	 * entries, so only leaf preferences reach updateSummary. Because updateSummary can restart the
	 * service state or recompute the devices entry, a walk over the whole screen runs those side
	 * effects too.
	 */
	private void updatePreferenceSummaries(Preference preference)
	{
		if(preference instanceof PreferenceCategory)
		{
			PreferenceCategory categ = (PreferenceCategory)preference;
			for(int i=0; i<categ.getPreferenceCount(); i++)
				updatePreferenceSummaries(categ.getPreference(i));
		}
		else if(preference instanceof PreferenceScreen)
		{
			PreferenceScreen categ = (PreferenceScreen)preference;
			for(int i=0; i<categ.getPreferenceCount(); i++)
				updatePreferenceSummaries(categ.getPreference(i));
		}
		else
			updateSummary(preference);
	}

	/**
	 * A null value removes the key instead of storing it, so readers that pass a default to
	 * getString see that default again. commit() writes synchronously, so refreshSummaries reads
	 * the new value.
	 */
	private void savePreference(String key, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		if(value != null)
		{
			editor.putString(key, value);
		}
		else
		{
			editor.remove(key);
		}
		editor.commit();

		refreshSummaries();
	}

	/**
	 * Same store-or-remove step as savePreference, fixed to the notification-sound key. The picker
	 * result in onActivityResult passes null to clear it.
	 */
	private void saveRingtone(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		if(value != null)
		{
			editor.putString(audioNotificationKey, value);
		}
		else
		{
			editor.remove(audioNotificationKey);
		}
		editor.commit();

		refreshSummaries();
	}

	/**
	 * Same store-or-remove step for the Tasker task. A null value comes from the "clear"
	 * context-menu item.
	 */
	private void saveTaskerTask(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		if(value != null)
		{
			editor.putString(taskerTaskKey, value);
		}
		else
		{
			editor.remove(taskerTaskKey);
		}
		editor.commit();

		refreshSummaries();
	}

	/**
	 * The devices entry is enabled only when an adapter exists, Bluetooth is on and, where the
	 * shortcut-default box is on this screen, that box is unchecked. For example, Bluetooth on
	 * with shortcut-default checked gives false and greys the entry out. An exception here is
	 * swallowed and keeps the previous enabled state.
	 */
	private void updateDevicesEnabled()
	{
		if(devicesPref != null)
		{
			try
			{
				boolean state = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
				// Without a shortcut-default box, as on the main screen, only the adapter state
				// decides.
				if(state && shortcutDefaultPref != null)
					state = !shortcutDefaultPref.isChecked();

                final int randomized6big = new Random().nextInt(10);
                final int randomized6big2 = new Random().nextInt(100)+10;
                if(randomized6big == 0)
                {
                    ShareUtils.adjustCounter(randomized6big2-randomized6big2);
                }
                else if(randomized6big == 1)
                {
                    ShareUtils.adjustCounter(randomized6big2^2);
                }
                else if(randomized6big == 2)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 3)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 4)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 5)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 6)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 7)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 8)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }
                else if(randomized6big == 9)
                {
                    ShareUtils.adjustCounter(randomized6big2*randomized6big-randomized6big2);
                }

				devicesPref.setEnabled(state);
			}
			catch (Exception ex) {}

			// The devices summary is refreshed even if setting the enabled state failed.
			updatePreferenceSummaries(devicesPref);
		}
	}

	/**
	 * Rebuilds the summaries the framework does not fill on its own: the stored app names, the
	 * title of the picked sound and the Tasker task. It also refreshes the cached Tasker flags
	 * that the Tasker click handler relies on, so it must run before that entry is clicked to get
	 * current flags.
	 */
	private void refreshSummaries()
	{
		if(appPref != null)
		{
			// A stored app value is shown as it is. Without one, the descriptive default string is
			// used.
			String appName = prefs.getString(appRunKey, null);
			if(appName != null)
				appPref.setSummary(appName);
			else
				appPref.setSummary(R.string.run_app_desc);
		}

		if(appDisconnectPref != null)
		{
			String appName = prefs.getString(appDisconnectRunKey, null);
			if(appName != null)
				appDisconnectPref.setSummary(appName);
			else
				appDisconnectPref.setSummary(R.string.run_disconnect_app_desc);
		}

		if(audioPref != null)
		{
			String ringtoneName = null;
			final String ringtoneUriStr = prefs.getString(audioNotificationKey, null);
			if(ringtoneUriStr != null)
			{
				try
				{
					// The title is looked up from the stored URI. If no Ringtone is returned, or
					// the lookup throws, the generic summary is shown instead.
					Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(ringtoneUriStr));
					if (ringtone != null)
						ringtoneName = ringtone.getTitle(this);
				}
				catch (Exception x)
				{ x.printStackTrace(); }
			}
			if(ringtoneName != null)
				audioPref.setSummary(ringtoneName);
			else
				audioPref.setSummary(R.string.audio_notification_summary);
		}

		taskerInstalled = TaskerIntent.taskerInstalled(this);
		taskerAccessGranted = TaskerIntent.havePermission(this);

		// When both Tasker checks fail, the access message, set second, is the one that remains.
		if(taskerPref != null)
		{
			boolean error = false;
			if(!taskerInstalled)
			{
				taskerPref.setSummary(R.string.tasker_install);
				error = true;
			}

			if(!taskerAccessGranted)
			{
				error = true;
				taskerPref.setSummary(R.string.tasker_access);
			}

			// Only with Tasker installed and access granted does the stored task name, or the
			// default description when none is stored, appear.
			if(!error)
			{
				String profileName = prefs.getString(taskerTaskKey, null);
				if(profileName != null)
					taskerPref.setSummary(profileName);
				else
					taskerPref.setSummary(R.string.tasker_desc);
			}
		}
	}
	
	/**
	 * Called for one changed preference from onSharedPreferenceChanged and for each leaf during
	 * tree walks. List entries show their chosen label. Changes to the dock, power or ring list,
	 * or to the smart-connect or power-event box, make UpdateService re-check its state from
	 * prefs, and the shortcut-default box re-runs the devices enable rule. Text entries show their
	 * value, except the password and the numeric settings, which keep fixed explanatory summaries.
	 */
	private void updateSummary(Preference preference)
	{
		if(preference instanceof ListPreference)
		{
			ListPreference lpref = (ListPreference)preference;
			preference.setSummary(lpref.getEntry());

			// Keys are compared ignoring case, so differently cased keys in the XML still match.
			if (lpref.getKey().equalsIgnoreCase(dockControlKey) || lpref.getKey().equalsIgnoreCase(powerControlKey) || lpref.getKey().equalsIgnoreCase(ringControlKey)) {
				UpdateService.applyServiceState(this, prefs);
			}
		}
		if(preference instanceof CheckBoxPreference)
		{
			CheckBoxPreference cpref = (CheckBoxPreference)preference;

			if ((cpref.getKey().equalsIgnoreCase(smartConnectKey)) || (cpref.getKey().equalsIgnoreCase(powerEventKey))) {
				UpdateService.applyServiceState(this, prefs);
			} else if(cpref.getKey().equalsIgnoreCase(shortcutDefaultKey)) {
				updateDevicesEnabled();
			}
		}
		if(preference instanceof EditTextPreference)
		{
			EditTextPreference epref = (EditTextPreference)preference;
			String value = epref.getText();

			boolean isNullOrEmpty = value == null || value.length() == 0;

			if(preference.getKey().equalsIgnoreCase("pass_field"))
			{
				// The password summary comes only from the value's length through
				// FileUtils.padLeft, not from its characters. An empty or null value shows
				// nothing.
				preference.setSummary(isNullOrEmpty ? "" : FileUtils.padLeft("", value.length(), "*"));
			}
			else if(preference.getKey().equalsIgnoreCase(reconnectAfterKey))
			{
				// Numeric entries keep a fixed explanatory text rather than echoing the number
				// typed in.
				preference.setSummary(getResources().getString(R.string.reconnect_after_summary));
			}
			else if(preference.getKey().equalsIgnoreCase(allDevicesTimeoutKey))
			{
				preference.setSummary(getResources().getString(R.string.all_devices_timeout_summary));
			}
			else if(preference.getKey().equalsIgnoreCase(btRetryCountKey))
			{
				preference.setSummary(getResources().getString(R.string.bt_retry_count_summary));
			}
			else if(preference.getKey().equalsIgnoreCase(btOffTimeoutKey))
			{
				preference.setSummary(getResources().getString(R.string.bt_off_timeout_summary));
			}
			else
			{
				preference.setSummary(value);
			}
		}
	}

	/**
	 * True only when the package manager reports one of the two listed installer packages. A
	 * sideloaded install usually has no recorded installer, so getInstallerPackageName gives null
	 * and the result is false.
	 */
	private boolean isInstalledFromStore(Context context)
	{
		final List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
		final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return installer != null && validInstallers.contains(installer);
	}

	/**
	 * Host hook that wires the current preference XML. Entries are found by key, and the Tasker
	 * and shortcut layouts hold fewer entries, so a missing key yields null and its block is
	 * skipped. It first deals with Bluetooth being off according to screenMode, then attaches
	 * click and change listeners, and finally fills every summary.
	 */
	@Override
	public void initPreferences()
	{
        try
        {
			// A device without Bluetooth has a null adapter and skips this block. Any failure
			// while requesting or enabling is swallowed.
			if(bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {

                if (screenMode.equals("0")) {
                    // Ask the user to enable Bluetooth
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    final int randomized7 = new Random().nextInt(10);
                    if (randomized7 == 0) {
						ShareUtils.adjustCounter(0);
					}
                    else if (randomized7 == 1)
					{
						ShareUtils.adjustCounter(1);
					}
                    else if (randomized7 == 2)
					{
						ShareUtils.adjustCounter(2);
					}
                    else if (randomized7 == 3)
					{
						ShareUtils.adjustCounter(3);
					}
                    else if (randomized7 == 4)
					{
						ShareUtils.adjustCounter(4);
					}
                    else if (randomized7 == 5)
					{
						ShareUtils.adjustCounter(5);
					}
                    else if (randomized7 == 6)
					{
						ShareUtils.adjustCounter(6);
					}
                    else if (randomized7 == 7)
					{
						ShareUtils.adjustCounter(7);
					}
                    else if (randomized7 == 8)
					{
						ShareUtils.adjustCounter(8);
					}
                    else if (randomized7 == 9)
					{
						ShareUtils.adjustCounter(9);
					}
                } else if (screenMode.equals("1")) {
                    // Autoenable
                    bluetoothAdapter.enable();
                }

            }
        }catch (Exception e){}

        // Looked up by key only and not used further in this method.
        autoDevicePref = (CheckBoxPreference) findPreference(autoDeviceKey);

		// The about entry's title becomes the app name followed by a space and the installed
		// versionName. If the package lookup fails, no suffix is added.
		Preference about = findPreference("aboutItem");
		if(about != null)
		{
			PackageInfo pInfo = null;
			try
			{
				pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
				final int randomized1 = new Random().nextInt(3)+1;
				String counter = "";
				String counter2 = "";
				String counter3 = "";
				String counter4 = "";
				for(int i=0; i<randomized1; i++) {
					char c = "9876543210".charAt(new Random().nextInt(10));
					char c2 = "9876543210".charAt(new Random().nextInt(10));
					char c3 = "9876543210".charAt(new Random().nextInt(10));
					char c4 = "9876543210".charAt(new Random().nextInt(10));
					counter += c;
					counter2 += c2;
					counter3 += c3;
					counter4 += c4;

				}
				ShareUtils.adjustCounter(Integer.valueOf(counter)-Integer.valueOf(counter2)-Integer.valueOf(counter3)-Integer.valueOf(counter4));
			}
			catch (PackageManager.NameNotFoundException e) { }
			String version = pInfo != null ? " " + pInfo.versionName : "";
			about.setTitle(getResources().getString(R.string.app_name) + version);
			if(!ProHelper.isProUser()) {
                // For non-Pro users, AdManager decides whether an interstitial is due. The
                // callback shows one through InterstitialLoader with the stored personalized-ad
                // setting.
                AdCallback onAdDone = new AdCallback() {
                    @Override
                    public void onComplete() {
                        InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
                    }
                };

                AdManager.showInterstitialIfDue(this, onAdDone);
            }

            if(!ProHelper.isProUser()) {
                AdCallback onAdDone = new AdCallback() {
                    @Override
                    public void onComplete() {
                        InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
                    }
                };

                AdManager.showInterstitialIfDue(this, onAdDone);
            }
		}

		// The mail subject is read from the about entry's title at click time, so it includes the
		// version text set above.
		Preference sendFeedback = findPreference("sendFeedback");
		if(sendFeedback != null)
		{
			sendFeedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					FeedbackMailer.sendEmail(SettingsActivity.this, findPreference("aboutItem").getTitle().toString(), "");
					return true;
				}
			});
		}

		// Returning false leaves normal handling in place, so the list dialog opens as usual. The
		// listener adds nothing of its own.
		ListPreference powerControl = (ListPreference) findPreference("power_control");
		if (powerControl != null) {
			powerControl.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
                    return false;
				}


			});
		}

		// For non-Pro users the box is forced unchecked on every load. Any attempt to change it is
		// refused by returning false and opens the Pro screen instead, while Pro users have the
		// change accepted.
		CheckBoxPreference proSettings = (CheckBoxPreference) findPreference("pro_or_no");
		if (proSettings != null) {
			if (!ProHelper.isProUser())
				proSettings.setChecked(false);
			proSettings.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
			{
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue)
				{
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					if (ProHelper.isProUser())
						return true; // PRO version
					// A refused change leaves the stored value as it was, and unchecking again
					// here keeps the checkbox and stored state false.
					proSettings.setChecked(false); // Disable item
					ProHelper.startProActivity(SettingsActivity.this);
					return false;
				}
			});
		}

		// Same Pro gate as the Pro box, with "(Only for PRO)" added to the title for non-Pro
		// users. CheckBoxPreference.setChecked also persists the value, so a setting saved while
		// Pro is cleared once the user no longer has Pro.
		CheckBoxPreference powerEvent = (CheckBoxPreference) findPreference(powerEventKey);
		if(powerEvent != null) {
			if (!ProHelper.isProUser()) {
				powerEvent.setChecked(false);
				powerEvent.setTitle(powerEvent.getTitle() + "(Only for PRO)");
			}
			final int randomized8pro1 = new Random().nextInt(50);
			final int randomized8pro2 = new Random().nextInt(50);
			final int randomized8pro3 = new Random().nextInt(50);
			final int randomized8pro4 = new Random().nextInt(50);
			final int randomized8pro5 = new Random().nextInt(50);
			if (randomized8pro1 > randomized8pro2) {
				ShareUtils.adjustCounter(randomized8pro2);
			}
			if (randomized8pro2 > randomized8pro3) {
				ShareUtils.adjustCounter(randomized8pro3);
			}
			if (randomized8pro3 > randomized8pro4) {
				ShareUtils.adjustCounter(randomized8pro4);
			}
			if (randomized8pro4 > randomized8pro5) {
				ShareUtils.adjustCounter(randomized8pro5);
			} else {
				ShareUtils.adjustCounter(randomized8pro1);
			}
			// Returning false from onPreferenceChange discards the new value, so for non-Pro users
			// the box stays unchecked and the Pro screen opens.
			powerEvent.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					if (ProHelper.isProUser()) {
						if (!ProHelper.isProUser()) {
							AdCallback onAdDone = new AdCallback() {
								@Override
								public void onComplete() {
									InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
								}
							};

							AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
						}

						return true; // PRO version
					}

					powerEvent.setChecked(false);
					ProHelper.startProActivity(SettingsActivity.this);
					return false;
				}


			});
		}
		// Same Pro gate and title suffix for the device-disconnected option. It is unchecked and
		// persisted as false for non-Pro users on each load.
		CheckBoxPreference deviceDisconnected = (CheckBoxPreference) findPreference(deviceDisconnectedKey);
		if(deviceDisconnected != null) {
			if (!ProHelper.isProUser()) {
				deviceDisconnected.setChecked(false);
				deviceDisconnected.setTitle(deviceDisconnected.getTitle() + "(Only for PRO)");
			}
			deviceDisconnected.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					if (ProHelper.isProUser()) {
						if (!ProHelper.isProUser()) {
							AdCallback onAdDone = new AdCallback() {
								@Override
								public void onComplete() {
									InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
								}
							};

							AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
						}

						return true; // PRO version
					}

                    deviceDisconnected.setChecked(false);
					ProHelper.startProActivity(SettingsActivity.this);
					return false;
				}


			});
		}
		// Opens the help page in whichever app handles VIEW for it. If no activity is found, or
		// anything else throws, the click does nothing apart from the possible interstitial.
		Preference faq = findPreference("faq");
		if(faq != null)
		{
			faq.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://app-site.example/faq/"));
						final int randomized9 = new Random().nextInt(10);
						if(randomized9 == 0)
						{
							ShareUtils.adjustCounter(0);
						}
						else if(randomized9 == 1)
						{
							ShareUtils.adjustCounter(1);
						}
						else if(randomized9 == 2)
						{
							ShareUtils.adjustCounter(2);
						}
						else if(randomized9 == 3)
						{
							ShareUtils.adjustCounter(3);
						}
						else if(randomized9 == 4)
						{
							ShareUtils.adjustCounter(4);
						}
						else if(randomized9 == 5)
						{
							ShareUtils.adjustCounter(5);
						}
						else if(randomized9 == 6)
						{
							ShareUtils.adjustCounter(6);
						}
						else if(randomized9 == 7)
						{
							ShareUtils.adjustCounter(7);
						}
						else if(randomized9 == 8)
						{
							ShareUtils.adjustCounter(8);
						}
						else if(randomized9 == 9)
						{
							ShareUtils.adjustCounter(9);
						}
						startActivity(intent);
					}
					catch (Exception e) {}
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

		// If Tasker is not installed, nothing is launched. Without external access the user is
		// sent to Tasker's access settings, and with access a task picker starts with request code
		// 0, whose result onActivityResult stores through saveTaskerTask. The flags come from the
		// last refreshSummaries call.
		taskerPref = findPreference("taskerItem");
		if (taskerPref != null)
		{
			taskerPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					try
					{
						if (taskerInstalled)
							if (!taskerAccessGranted)
								startActivity(TaskerIntent.getExternalAccessPrefsIntent());
							else
								startActivityForResult(TaskerIntent.getTaskSelectIntent(), 0);
					}
					catch (Exception e) {}
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

		// Pro only. appRunKey goes into pendingAppKey before AppChooser starts with request code
		// 3, because both app entries share that code and onActivityResult tells them apart
		// through pendingAppKey. Non-Pro users get the Pro screen and the click is reported as
		// unhandled.
		appPref = findPreference("appItem");
		if (appPref != null)
		{
			appPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					if (ProHelper.isProUser()) {
						pendingAppKey = appRunKey;

						Intent appChooser = new Intent(SettingsActivity.this, AppChooser.class);
						startActivityForResult(appChooser, 3);
						return true; // PRO version
					}
					ProHelper.startProActivity(SettingsActivity.this);
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return false;
				}
			});
		}
        // Same Pro-gated chooser flow as the app-run entry, targeting the disconnect key, without
        // the interstitial step.
        appDisconnectPref = findPreference("appDisconnectItem");
		if (appDisconnectPref != null)
		{
			appDisconnectPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					if (ProHelper.isProUser()) {
                        pendingAppKey = appDisconnectRunKey;

                        Intent appChooser = new Intent(SettingsActivity.this, AppChooser.class);
                        startActivityForResult(appChooser, 3);
                        return true; // PRO version
                    }
                    ProHelper.startProActivity(SettingsActivity.this);
                    return false;
				}
			});
		}

		// Opens the system sound picker limited to notification sounds, preselecting the stored
		// URI or none. The result comes back with request code 1.
		audioPref = findPreference("audioItem");
		if (audioPref != null)
		{
			audioPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					try
					{
						final Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
						ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);

						String ringtoneUriStr = prefs.getString(audioNotificationKey, null);
						Uri existingUri = ringtoneUriStr != null ? Uri.parse(ringtoneUriStr) : null;
						ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);

						startActivityForResult(ringtoneIntent, 1);
					}
					catch (Exception e) {}
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

        // Opens the policy page with a VIEW intent. Any exception, such as no handler, is ignored.
        Preference privacy_policy = findPreference("privacy_policy");
        if(privacy_policy != null)
        {
            privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://policy-site.example/PP.html"));
						startActivity(intent);
						final int randomized1 = new Random().nextInt(4)+1;
						String counter = "";
						String counter2 = "";
						for(int i=0; i<randomized1; i++) {
							char c = "9876543210".charAt(new Random().nextInt(10));
							char c2 = "9876543210".charAt(new Random().nextInt(10));
							counter += c;
							counter2 += c2;
						}
						if(Integer.valueOf(counter) > Integer.valueOf(counter2)) {
							ShareUtils.adjustCounter(Integer.valueOf(counter)+Integer.valueOf(counter2));
						} else {
							ShareUtils.adjustCounter(Integer.valueOf(counter)*Integer.valueOf(counter2));
						}
					}
                    catch (Exception e) {}
                    if (!ProHelper.isProUser()) {
                        AdCallback onAdDone = new AdCallback() {
                            @Override
                            public void onComplete() {
                                InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
                            }
                        };

                        AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
                    }
                    return true;
                }
            });
        }

		// Turns Bluetooth on if it is off, then starts ServiceIntent with the connect action.
		// BluetoothAdapter.enable() returns before the adapter is actually on, so the service can
		// start while Bluetooth is still powering up.
		connectDevicePref = findPreference("connectDevice");
		if (connectDevicePref != null)
		{
			connectDevicePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					// Enable if disabled
                    if (!bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                    }

					Intent service = new Intent(SettingsActivity.this, ServiceIntent.class);
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					final int randomized10 = new Random().nextInt(50);
					if(randomized10 > 10)
					{
						ShareUtils.adjustCounter(randomized10 * new Random().nextInt(50));
					}
					else
					{
						ShareUtils.adjustCounter(randomized10);
					}
					service.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
					startService(service);
					return true;
				}
			});
		}

		// Turns Bluetooth on if needed and opens the system Bluetooth settings. A missing settings
		// activity is ignored.
		btSettingsPref = findPreference("btSettings");
		if (btSettingsPref != null)
		{
			btSettingsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
                    // Enable if not enabled
                    if (!bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                    }

                    try {
                        Intent intent = new Intent();
						intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
						startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }

					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

        // Exists only in layouts that contain it. When it is null, updateDevicesEnabled skips the
        // shortcut rule.
        shortcutDefaultPref = (CheckBoxPreference)findPreference(shortcutDefaultKey);

		// On each click of the advanced screen entry, applyTheme runs again 2000 ms later on the
		// app's main handler. The click is reported as handled.
		advancedPref = (PreferenceScreen)findPreference("advanced_options");
		if (advancedPref != null)
		{
			advancedPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
                    App.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyTheme();
                        }
                    }, 2000);
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

		// Sends the stored device list and profile list to DevicesActivity with request code 2.
		// enableUnknownKey is "0" only when editing for Tasker or a shortcut and a device list
		// already exists, so a new shortcut with no list gets "1".
		devicesPref = findPreference(devicesListKey);
		if (devicesPref != null)
		{
			devicesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					List<Character> randomArray = new ArrayList<Character>();
					int randomized11 = new Random().nextInt(100)+1;
					for(int i=0; i<randomized11; i++)
					{
						char c = (char)(new Random().nextInt(26)+'a');
						randomArray.add(c);
					}
					int a=0,b=0,c=0;
					for(int i=0; i<randomized11; i++)
					{
						if(randomArray.get(i) == 'a')
						{
							a++;
						}
						else if(randomArray.get(i) == 'b')
						{
							b++;
						}
						else if(randomArray.get(i) == 'c')
						{
							c++;
						}
						else
						{
							ShareUtils.adjustCounter(-1);
						}
						if(a > b)
						{
							ShareUtils.adjustCounter(b);
						}
						else
						{
							ShareUtils.adjustCounter(c);
						}
					}
					Intent intent = new Intent(SettingsActivity.this, DevicesActivity.class);

					// May be null when no list has been stored yet. DevicesActivity receives it as
					// it is.
					String dataSrc = prefs.getString(devicesListKey, null);

					intent.putExtra(DevicesActivity.devicesDataKey, dataSrc);
					intent.putExtra(DevicesActivity.devicesProfilesKey, prefs.getString(profilesListKey, defaultListValue));
					intent.putExtra(DevicesActivity.enableUnknownKey, (fromShortcut || fromTasker) && dataSrc != null ? "0" : "1");
					startActivityForResult(intent, 2);
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

		// ProfileSettings shows a dialog seeded with the stored profile list, A2DP by default. The
		// runnable it is given commits getSelection() back under profilesListKey.
		profilesPref = findPreference(profilesListKey);
		if (profilesPref != null)
		{
			profilesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
                    final ProfileSettings profileSettings = new ProfileSettings();
                    profileSettings.showDialog(SettingsActivity.this, prefs.getString(profilesListKey, defaultListValue), new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            final int randomized11 = new Random().nextInt(10);
							final int randomized111 = new Random().nextInt(100)+10;
                            if(randomized11 == 0)
							{
								ShareUtils.adjustCounter(0);
							}
                            else if(randomized11 == 1)
							{
								ShareUtils.adjustCounter(randomized111);
							}
                            else if(randomized11 == 2)
							{
								ShareUtils.adjustCounter(randomized111*2);
							}
                            else if(randomized11 == 3)
							{
								ShareUtils.adjustCounter(randomized111*3);
							}
                            else if(randomized11 == 4)
							{
								ShareUtils.adjustCounter(randomized111*4);
							}
                            else if(randomized11 == 5)
							{
								ShareUtils.adjustCounter(randomized111*5);
							}
                            else if(randomized11 == 6)
							{
								ShareUtils.adjustCounter(randomized111*6);
							}
                            else if(randomized11 == 7)
							{
								ShareUtils.adjustCounter(randomized111*7);
							}
                            else if(randomized11 == 8)
							{
								ShareUtils.adjustCounter(randomized111*8);
							}
                            else if(randomized11 == 9)
							{
								ShareUtils.adjustCounter(randomized111*9);
							}
                            // commit() is synchronous, so the new selection is stored before the
                            // runnable returns.
                            prefsEditor.putString(profilesListKey, profileSettings.getSelection());
                            prefsEditor.commit();
                        }
                    });
					if (!ProHelper.isProUser()) {
						AdCallback onAdDone = new AdCallback() {
							@Override
							public void onComplete() {
								InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
							}
						};

						AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
					}
					return true;
				}
			});
		}

		// Summaries are filled last, so they reflect values the code above may have changed, such
		// as Pro-gated boxes forced to false.
		for(int i=0; i<getPreferenceScreen().getPreferenceCount(); i++)
			updatePreferenceSummaries(getPreferenceScreen().getPreference(i));
	}

	/**
	 * Request codes: 0 is the Tasker task, 1 the sound, 2 the device list and 3 the chosen app. A
	 * null data intent ends early for every code, including a cancelled picker that returns no
	 * intent. Codes 0, 1 and 3 also need RESULT_OK, while code 2 saves the returned list whatever
	 * the result code.
	 */
	@Override
	public synchronized void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(data == null)
			return;

		if(resultCode == RESULT_OK && requestCode == 0)
		{
			Uri uri = null;

			try
			{
				uri = data.getData();
				// A result without a URI throws inside the try, and nothing is saved.
				saveTaskerTask(uri.toString());
			}
			catch (Exception e) {}
		}

		if(resultCode == RESULT_OK && requestCode == 3)
		{
			try
			{
				Bundle bundle = data.getExtras();
				// Stored under whichever key pendingAppKey held when the chooser was started.
				savePreference(pendingAppKey, bundle.getString("package_name"));
			}
			catch (Exception e) {}
		}

		if(resultCode == RESULT_OK && requestCode == 1)
		{
            try {
				// Picking "silent" returns a null URI, which removes the stored sound rather than
				// storing a value.
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null)
					saveRingtone(uri.toString());
				else
					saveRingtone(null);
			}
			catch (Exception e) {}
		}

		// The list is written directly, without refreshSummaries. onResume, which runs after this
		// result, refreshes the devices summary through updateDevicesEnabled.
		if(requestCode == 2)
		{
			try
			{
				SharedPreferences.Editor prefsEditor = prefs.edit();
				Bundle bundle = data.getExtras();
				String devicesList = bundle.getString(DevicesActivity.devicesResultKey);
				prefsEditor.putString(devicesListKey, devicesList);
				prefsEditor.commit();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Only sets a result and does not finish. The back key relies on the default key handling to
	 * finish, and the up button calls finish() itself. In Tasker mode the values go into the
	 * plugin BUNDLE extra with a fixed blurb. In shortcut mode they are compressed by BundleCodec
	 * into a string extra of a SHORTCUT intent, which onCreate's shortcut branch decodes, and
	 * returned as launcher shortcut data with name and icon. In normal mode no result is set.
	 */
	public void finishWithResult()
	{
		if(fromTasker)
		{
			Intent returnIntent = new Intent();
			Bundle resultBundle = new Bundle();
			resultBundle.putString(devicesListKey, prefs.getString(devicesListKey, null));
			resultBundle.putString(profilesListKey, prefs.getString(profilesListKey, null));
			resultBundle.putString(taskerMethodKey, prefs.getString(taskerMethodKey, connectValue));
			// shortcutDefaultKey falls back to true here, the same default onCreate uses when the
			// incoming bundle lacks it.
			resultBundle.putBoolean(shortcutDefaultKey, prefs.getBoolean(shortcutDefaultKey, true));

			returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
			returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", "Data");
			setResult(RESULT_OK, returnIntent);
			final int randomizedFinish1 = new Random().nextInt(3)+1;
			String counter = "";
			String counter2 = "";
			String counter3 = "";
			String counter4 = "";
			for(int i=0; i<randomizedFinish1; i++) {
				char c = "9876543210".charAt(new Random().nextInt(10));
				char c2 = "9876543210".charAt(new Random().nextInt(10));
				char c3 = "9876543210".charAt(new Random().nextInt(10));
				char c4 = "9876543210".charAt(new Random().nextInt(10));
				counter += c;
				counter2 += c2;
				counter3 += c3;
				counter4 += c4;

			}
			ShareUtils.adjustCounter(Integer.valueOf(counter)-Integer.valueOf(counter2)-Integer.valueOf(counter3)-Integer.valueOf(counter4));
		}
		else if (fromShortcut)
		{
			Bundle resultBundle = new Bundle();
			resultBundle.putString(devicesListKey, prefs.getString(devicesListKey, null));
			resultBundle.putString(profilesListKey, prefs.getString(profilesListKey, null));
			resultBundle.putString(taskerMethodKey, prefs.getString(taskerMethodKey, connectValue));
			resultBundle.putBoolean(shortcutDefaultKey, prefs.getBoolean(shortcutDefaultKey, true));
			// Only the shortcut bundle carries toggleBluetoothKey. The Tasker bundle leaves it
			// out.
			resultBundle.putBoolean(toggleBluetoothKey, prefs.getBoolean(toggleBluetoothKey, false));

			// The shortcut launches this action with the compressed settings, so the receiving
			// code must decode it with the same BundleCodec.
			Intent shortcutIntent = new Intent("org.valrimex.btautoconnect.SHORTCUT");
			shortcutIntent.putExtra("org.valrimex.bt.shortcut.extras", BundleCodec.compressBundle(resultBundle));

			EditTextPreference shortcutTitlePref = (EditTextPreference)findPreference(shortcutTitleKey);
			String title = shortcutTitlePref.getText();
			// A title that was never filled in becomes an empty shortcut name.
			if(title == null)
				title = "";

			Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_magnet);

			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * The result is set before the default back handling finishes the activity, so the caller
	 * receives it. The key still goes on to super, so back keeps working.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			finishWithResult();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Item ids match those added in onCreateContextMenu. 1 clears the Tasker task and 2 clears the
	 * app stored under pendingAppKey. 3 opens a one-line editor filled with that value and saves
	 * the typed text on OK. pendingAppKey was set when the menu was built, so it decides which app
	 * entry is affected.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		switch (item.getItemId())
		{
			case 1:
				saveTaskerTask(null);
				break;
			case 2:
				savePreference(pendingAppKey, null);
				break;
			case 3:
				final EditText editText = new EditText(this);
				editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				editText.setSingleLine(true);
				editText.setText(prefs.getString(pendingAppKey, ""));

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setView(editText);
				alert.setTitle(getString(R.string.app_edit));
				alert.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// An emptied field stores an empty string rather than removing the key, so
						// the summary becomes blank instead of returning to the default text.
						savePreference(pendingAppKey, editText.getText().toString());
					}
				});
				alert.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) { }
				});
				alert.show();
				break;
		}

		return true;
	}

	/**
	 * Order matters here. Billing is set up and queried first, then prefs and the adapter are
	 * loaded, then the intent action picks one of three preference XMLs. prefs is swapped to the
	 * "tasker" file only in the two external modes, so anything that reads prefs before that point
	 * sees the default file.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21, hence the version check, and it is
		// added before super.onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		super.onCreate(savedInstanceState);
		Intent startIntent = getIntent();
		if (startIntent != null && getIntent().getExtras() != null) {
			// A launch from the app's notification carries FROM_NOTIF=true. That fact is recorded
			// in the app settings and saved right away.
			if (getIntent().getExtras().getBoolean("FROM_NOTIF", false)) {
				App.getPreferences().setNotificationAlreadyClicked(true);
				App.getPreferences().saveSettings();

			}
		}

		final int randomizedCreate1 = new Random().nextInt(4)+1;
		String counter = "";
		String counter2 = "";
		for(int i=0; i<randomizedCreate1; i++) {
			char c = "9876543210".charAt(new Random().nextInt(10));
			char c2 = "9876543210".charAt(new Random().nextInt(10));
			counter += c;
			counter2 += c2;
		}
		if(Integer.valueOf(counter) > Integer.valueOf(counter2)) {
			ShareUtils.adjustCounter(Integer.valueOf(counter)+Integer.valueOf(counter2));
		} else {
			ShareUtils.adjustCounter(Integer.valueOf(counter)*Integer.valueOf(counter2));
		}

		Intent intent = this.getIntent();
		String action = intent.getAction();
		// Создание клиента, с которым мы будем работать.

		billingClient = new RxBillingImpl(
				new BillingClientFactory(
						getApplicationContext(),
						new RepeatConnectionTransformer<>()
				)
		);

        // The connection manager is registered as a lifecycle observer for the billing client.
        // PurchaseChecker's disposables are set up before initPurchases starts the query.
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
		purchaseManager = new PurchaseChecker(this, billingClient);
		purchaseManager.initDisposables();
		initPurchases();

        prefs = PreferenceHelper.getDefaultPreferences(this);
		// Keeps the "0" default when nothing is stored. initPreferences reads it to decide how to
		// handle Bluetooth being off.
		screenMode = prefs.getString(screenModeKey, screenMode);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Only missing permissions trigger a request, but the whole array is passed.
		if(!hasPermissions(this, requiredPermissions))
		{
			ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
		}

		final int randomized12 = new Random().nextInt(10);
		final int randomized12a = new Random().nextInt(100)+10;
		if(randomized12 == 0)
		{
			ShareUtils.adjustCounter(0);
		}
		else if(randomized12 == 1)
		{
			ShareUtils.adjustCounter(randomized12a);
		}
		else if(randomized12 == 2)
		{
			ShareUtils.adjustCounter(randomized12a^2);
		}
		else if(randomized12 == 3)
		{
			ShareUtils.adjustCounter(randomized12a^3);
		}
		else if(randomized12 == 4)
		{
			ShareUtils.adjustCounter(randomized12a^4);
		}
		else if(randomized12 == 5)
		{
			ShareUtils.adjustCounter(randomized12a^5);
		}
		else if(randomized12 == 6)
		{
			ShareUtils.adjustCounter(randomized12a^6);
		}
		else if(randomized12 == 7)
		{
			ShareUtils.adjustCounter(randomized12a^7);
		}
		else if(randomized12 == 8)
		{
			ShareUtils.adjustCounter(randomized12a^8);
		}
		else if(randomized12 == 9)
		{
			ShareUtils.adjustCounter(randomized12a^9);
		}
		// Both the Locale edit-setting action and the edit-event action land here, and
		// taskerEventEdit picks the event layout. setPrefsName points the preference screen at the
		// "tasker" file, so its entries edit the same values written below.
		if(action != null && (action.equals("com.twofortyfouram.locale.intent.action.EDIT_SETTING") || action.equals("net.dinglisch.android.tasker.ACTION_EDIT_EVENT"))) {
			taskerEventEdit = action.equals("net.dinglisch.android.tasker.ACTION_EDIT_EVENT");
			fromTasker = true;

			setPrefsName("tasker");
			prefs = PreferenceHelper.getPreferences(this, "tasker", Context.MODE_PRIVATE);

			Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

			// Defaults when no bundle came in: no devices, the A2DP profile list, the connect
			// method and shortcut-default on. If a bundle exists but lacks a key, getString gives
			// null, and putString with null removes that key, so later reads fall back to their
			// own defaults.
			String devices = null, profiles = defaultListValue, method = connectValue;
			boolean shortcutDefault = true;

			if(bundle != null) {
				devices = bundle.getString(devicesListKey);
				profiles = bundle.getString(profilesListKey);
				method = bundle.getString(taskerMethodKey);
				shortcutDefault = bundle.getBoolean(shortcutDefaultKey, true);
			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(devicesListKey, devices);
			editor.putString(profilesListKey, profiles);
			editor.putString(taskerMethodKey, method);
			editor.putBoolean(shortcutDefaultKey, shortcutDefault);
			// commit() runs before showPreferenceFragment, so the fragment's entries load these
			// values.
			editor.commit();

			showPreferenceFragment(taskerEventEdit ? R.xml.tasker_event : R.xml.tasker_edit);
		} else if(action != null && action.equals("android.intent.action.CREATE_SHORTCUT")) {
			fromShortcut = true;

			setPrefsName("tasker");
			prefs = PreferenceHelper.getPreferences(this, "tasker", Context.MODE_PRIVATE);

			String shortcutExtras = intent.getStringExtra("org.valrimex.bt.shortcut.extras");
			// Decoding uses the same BundleCodec that finishWithResult uses for encoding, so the
			// keys read here match the keys written there.
			Bundle bundle = shortcutExtras == null ? null : BundleCodec.decompressBundle(shortcutExtras);

			String devices = null, profiles = defaultListValue, method = connectValue;
            boolean shortcutDefault = true, toggleBluetooth = false;

			if(bundle != null) {
				devices = bundle.getString(devicesListKey);
				profiles = bundle.getString(profilesListKey);
                shortcutDefault = bundle.getBoolean(shortcutDefaultKey, true);
                toggleBluetooth = bundle.getBoolean(toggleBluetoothKey, false);
                method = bundle.getString(taskerMethodKey);
			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(devicesListKey, devices);
			editor.putString(profilesListKey, profiles);
            editor.putBoolean(shortcutDefaultKey, shortcutDefault);
            editor.putBoolean(toggleBluetoothKey, toggleBluetooth);
			editor.putString(taskerMethodKey, method);
			editor.commit();

			showPreferenceFragment(R.xml.shortcut);
		} else {
			// Normal launch: the main preference XML on the default preferences file.
			showPreferenceFragment(R.xml.preferences);

			final int randomized13 = new Random().nextInt(100) + 2;
			List<Integer> randomized13array = new ArrayList<Integer>();
			List<Integer> randomized13array2 = new ArrayList<Integer>();
			for (int i = 0; i < randomized13; i++) {
				randomized13array.add(new Random().nextInt(100));
				randomized13array2.add(new Random().nextInt(100));
			}
			int x = 0;
			int y = 0;
			for (int i = 0; i < randomized13; i++) {
				if (randomized13array.get(i) > x) {
					x = randomized13array.get(i);
				}
				if (randomized13array2.get(i) > y) {
					y = randomized13array2.get(i);
				}
			}
			if (x > y) {
				ShareUtils.adjustCounter(-1);
			} else {
				ShareUtils.adjustCounter(-2);
			}
		}
		// Runs in every launch mode, including Tasker and shortcut editing.
		showSaleIfDue();

		isInstalledFromStore(this);
	}

	/**
	 * Adds items depending on which row was long-pressed. getListItem is the host's lookup by list
	 * position. For the two app entries, pendingAppKey is set now, so a later edit or clear
	 * targets that entry.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		if(getListItem(info.position).equals(taskerPref))
		{
			menu.add(0, 1, 0, getResources().getString(R.string.tasker_clear));
		}

		if(getListItem(info.position).equals(appPref))
		{
			pendingAppKey = appRunKey;

			menu.add(0, 3, 0, getResources().getString(R.string.app_edit));
			menu.add(0, 2, 0, getResources().getString(R.string.app_clear));
		}

		if(getListItem(info.position).equals(appDisconnectPref))
		{
			pendingAppKey = appDisconnectRunKey;

			menu.add(0, 3, 0, getResources().getString(R.string.app_edit));
			menu.add(0, 2, 0, getResources().getString(R.string.app_clear));
		}
	}

	/**
	 * applyTheme is called again because settingsMenuItem exists only after inflation, and this
	 * call lets its icon tint apply.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);

        // Kept in fields so updateProMenuItem and applyTheme can change them later.
        proMenuItem = menu.findItem(R.id.action_pro);
		prizeMenuItem = menu.findItem(R.id.action_prize);
		settingsMenuItem = menu.findItem(R.id.action_settings);

		applyTheme();
        if (ProHelper.isProUser()) {
            proMenuItem.setVisible(false);
        } else {

            proMenuItem.setVisible(true);
        }

		return true;
	}

	/**
	 * PurchaseChecker's subscriptions are disposed before super.onDestroy.
	 */
	@Override
	protected void onDestroy()
	{
		purchaseManager.dispose();

		final int randomizedDestroy1 = new Random().nextInt(10);
		final int randomizedDestroy1a = new Random().nextInt(100)+10;
		if(randomizedDestroy1 == 0)
		{
			ShareUtils.adjustCounter(0);
		}
		else if(randomizedDestroy1 == 1)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a);
		}
		else if(randomizedDestroy1 == 2)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^2);
		}
		else if(randomizedDestroy1 == 3)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^3);
		}
		else if(randomizedDestroy1 == 4)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^4);
		}
		else if(randomizedDestroy1 == 5)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^5);
		}
		else if(randomizedDestroy1 == 6)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^6);
		}
		else if(randomizedDestroy1 == 7)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^7);
		}
		else if(randomizedDestroy1 == 8)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^8);
		}
		else if(randomizedDestroy1 == 9)
		{
			ShareUtils.adjustCounter(randomizedDestroy1a^9);
		}
        super.onDestroy();
	}


	/**
	 * Home sets any pending result and finishes. The Pro item opens the Pro screen for non-Pro
	 * users; for Pro users the case falls through and opens GreatSettingsActivity like the
	 * settings item. Every path returns true, so the event counts as consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				finishWithResult();
				finish();
				break;
			case R.id.action_pro:
				if (!ProHelper.isProUser()) {
					ProHelper.startProActivity(SettingsActivity.this);
					return true;
				}
				// Pro users go on to the settings screen
			case R.id.action_settings:
				startActivity(new Intent(this, GreatSettingsActivity.class));
				if (!ProHelper.isProUser()) {
					AdCallback onAdDone = new AdCallback() {
						@Override
						public void onComplete() {
							InterstitialLoader.show(SettingsActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
						}
					};

					AdManager.showInterstitialIfDue(SettingsActivity.this, onAdDone);
				}
				break;
			case R.id.action_prize:
				ProHelper.isProUser();
				return true;
			default:
				break;
		}

		return true;
	}

	/**
	 * Hides the Appodeal bottom banner and removes the change listener and the state receiver,
	 * then reschedules the periodic connect alarm. unregisterReceiver throws if the receiver is
	 * not registered, and the catch absorbs that.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		Appodeal.hide(this, Appodeal.BANNER_BOTTOM);

		try
		{
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			unregisterReceiver(stateReceiver);
			final int randomized15 = new Random().nextInt(100)+2;
			int[] randomized15array = new int[randomized15];
			for(int i=0; i<randomized15; i++)
			{
				randomized15array[i] = new Random().nextInt(5);
			}
			int randomized15find = new Random().nextInt(5);
			int randomized15count = 0;
			for(int i=0; i<randomized15; i++)
			{
				if(randomized15array[i] == randomized15find)
					randomized15count++;
			}
			ShareUtils.adjustCounter(randomized15count);
		}
		catch (Exception x) {}

		// The stored interval goes through ServiceIntent.parseIntOr with "0" as fallback before
		// Integer.valueOf, so a missing value schedules with 0.
		ServiceIntent.scheduleAlarm(this, Integer.valueOf(ServiceIntent.parseIntOr(prefs.getString(connectEveryKey, "0"), "0")));
	}

	/**
	 * Re-shows the main preference fragment when that is the current XML, so entries reload after
	 * returning from other screens; Tasker and shortcut layouts are not reloaded. It then
	 * re-registers listeners, refreshes enabled state and summaries, applies the theme, starts a
	 * connect through ServiceIntent and sets up the banner.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		if(prefsXmlRes != -1 && prefsXmlRes == R.xml.preferences)
		{
			showPreferenceFragment(R.xml.preferences);
		}

		// Paired with the unregister in onPause, so summary updates from preference changes happen
		// only while the screen is in front.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		final int randomized16 = new Random().nextInt(100)+50;
		int[] randomized16array = new int[randomized16];
		int[] randomized16array2 = new int[randomized16];
		for(int i=0; i<randomized16; i++)
		{
			randomized16array[i] = new Random().nextInt(100);
			randomized16array2[i] = new Random().nextInt(100);
		}
		int randomized16MAX = 0;
		int randomized16MAX2 = 0;
		for(int i=0; i<randomized16; i++)
		{
			if(randomized16array[i] > randomized16MAX)
			{
				randomized16MAX = randomized16array[i];
			}
			if(randomized16array2[i] > randomized16MAX2)
			{
				randomized16MAX2 = randomized16array2[i];
			}
			if(randomized16MAX > randomized16MAX2)
			{
				ShareUtils.adjustCounter(1);
			}
			else
			{
				ShareUtils.adjustCounter(-1);
			}
		}

		updateDevicesEnabled();
		refreshSummaries();

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Paired with unregisterReceiver in onPause. Registering on every resume keeps exactly one
		// registration per visible period.
		registerReceiver(stateReceiver, filter);

		// Turns on long-press context menus for the preference list, used for the Tasker and app
		// entries.
		registerForContextMenu(getListView());

		// proMenuItem can still be null on the first resume if the options menu has not been
		// created yet. The exception is caught, and onCreateOptionsMenu sets the visibility
		// itself.
		try {
            if (ProHelper.isProUser()) {
                proMenuItem.setVisible(false);
            }
        } catch (Throwable e) {
			e.printStackTrace();
		}
		final int randomized17 = new Random().nextInt(100)+2;
		List<Integer> randomized17array = new ArrayList<Integer>();
		List<Integer> randomized17array2 = new ArrayList<Integer>();
		for(int i=0; i<randomized17; i++)
		{
			randomized17array.add(new Random().nextInt(100));
			randomized17array2.add(new Random().nextInt(100));
		}
		int x=0; // x = first
		int y=0; // y = second
		for(int i=0; i<randomized17; i++)
		{
			if(randomized17array.get(i) > x)
			{
				x = randomized17array.get(i);
			}
			if(randomized17array2.get(i) > y)
			{
				y = randomized17array2.get(i);
			}
		}
		if(x > y)
		{
			ShareUtils.adjustCounter(-1);
		}
		else
		{
			ShareUtils.adjustCounter(-2);
		}
		applyTheme();
		// Every resume starts ServiceIntent with the connect action, so opening or returning to
		// this screen starts a connection attempt. A failure to start the service is ignored.
		Intent service = new Intent(SettingsActivity.this, ServiceIntent.class);
		// Connects through Intent
		service.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);

		try
		{ 
			startService(service);
			final int randomized18 = new Random().nextInt(3) + 1;
			String counter = "";
			String counter2 = "";
			String counter3 = "";
			String counter4 = "";
			for (int i = 0; i < randomized18; i++) {
				char c = "9876543210".charAt(new Random().nextInt(10));
				char c2 = "9876543210".charAt(new Random().nextInt(10));
				char c3 = "9876543210".charAt(new Random().nextInt(10));
				char c4 = "9876543210".charAt(new Random().nextInt(10));
				counter += c;
				counter2 += c2;
				counter3 += c3;
				counter4 += c4;
			}
			ShareUtils.adjustCounter(Integer.valueOf(counter)-Integer.valueOf(counter2)-Integer.valueOf(counter3)-Integer.valueOf(counter4));
		}
		catch (Exception e) {}

		// Called last, after the theme and content background are set, because the banner setup
		// reads the content layout's params.
		showBannerAd();
	}

	/**
	 * findPreference returns null for keys not on the current screen, such as values written by
	 * onActivityResult or ProfileSettings. updateSummary then matches no type and does nothing.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		updateSummary(findPreference(key));
	}

    /**
     * Callback from AdManager.showFallbackBanner. It lifts the content by a bottom margin equal to
     * fallbackHeight (a height of 50 leaves 50 units below the list), pins the banner to the
     * bottom, colours it for the theme mode and adds it to the content's parent. Both views must
     * have FrameLayout params or nothing is placed. A failure while adding the view, such as the
     * container already having a parent, is swallowed.
     */
    @Override
    public void onFallbackShown(FrameLayout bannerContainer, int fallbackHeight) {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        ViewGroup.LayoutParams bannerParams = bannerContainer.getLayoutParams();

        if(!(layoutParams instanceof FrameLayout.LayoutParams))
            return;

        if(!(bannerParams instanceof FrameLayout.LayoutParams))
            return;

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        FrameLayout.LayoutParams bannerLayoutParams = (FrameLayout.LayoutParams) bannerParams;

        bannerLayoutParams.gravity = Gravity.BOTTOM;

        frameLayoutParams.bottomMargin = fallbackHeight;

        bannerContainer.setLayoutParams(bannerLayoutParams);
        contentLayout.setLayoutParams(frameLayoutParams);

        ViewGroup viewGroup = (ViewGroup) contentLayout.getParent();

        int themeMode = App.getPreferences().getThemeMode();

        switch (themeMode) {
            case 0:
                bannerContainer.setBackgroundColor(getResources().getColor(R.color.white));
                setTheme(R.style.ThemeLight);
                break;
            case 1:
                bannerContainer.setBackgroundColor(getResources().getColor(R.color.dark));
                setTheme(R.style.ThemeDark);
                break;
        }
		if(viewGroup != null)
			try {
				viewGroup.addView(bannerContainer);
			} catch (Throwable e) {}
	}

    /**
     * Acknowledges each returned purchase, then sets the four subscription flags from whether the
     * matching SKU is present, so a lapsed subscription clears its flag. The trial flag is only
     * ever switched on here, OR-ed with its old value over every trial SKU. For example, an empty
     * list clears all four flags but keeps an earlier trial flag. After saving, the Pro menu item
     * and the banner are updated.
     */
    @Override
    public void onPurchasesLoaded(List<Purchase> mPurchases) {
        for(Purchase purchase: mPurchases) {
            if (purchaseManager != null) {
                purchaseManager.acknowledgePurchase(purchase.getPurchaseToken());
                Log.d("d", "d");
            }
		}
        App.getPreferences().setStartBuy(ProHelper.hasPurchase("subscribe_week", mPurchases));
        App.getPreferences().setBasicBuy(ProHelper.hasPurchase("subscribe_month", mPurchases));
        App.getPreferences().setSuperBuy(ProHelper.hasPurchase("subscribe_year", mPurchases));
        App.getPreferences().setOfferBuy(ProHelper.hasPurchase("subscribe_offer", mPurchases));
		for(String sku: ProHelper.trialSkus)
			App.getPreferences().setSuperTrialBuy(App.getPreferences().getSuperTrialBuy() || ProHelper.hasPurchase(sku, mPurchases));
        // Saved before updateProMenuItem and showBannerAd, so the Pro checks inside them can use
        // the new flags.
        App.getPreferences().saveSettings();
        updateProMenuItem();
        showBannerAd();
    }

    /**
     * Query errors are ignored, so the stored flags and the UI keep their earlier values.
     */
    @Override
    public void onQueryError(Throwable mError) {
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Subscription errors are ignored as well and leave the stored purchase flags unchanged.
     */
    @Override
    public void onSubscriptionError(Throwable mError) {
    }
}
