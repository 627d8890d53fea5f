/*
 * Main settings screen for an app that connects Bluetooth devices automatically. It shows each
 * stored option and writes changes to the default SharedPreferences under the key strings set in
 * the static block. It also opens the pickers and dialogs that edit those options. Boolean options
 * are flipped by read-then-write handlers, and the row handlers call those and then copy the
 * stored value back into the checkbox. Several options are gated on ProHelper.isProUser() and open
 * ProActivity for other users. The Bluetooth state receiver is registered only between onResume
 * and onPause, the theme colours are reapplied on each resume, and picker results come back
 * through onActivityResult under request codes 0 to 3.
 */
package org.valrimex.btautoconnect;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluetooth.autoconnect.anybtdevices.R;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.library.PreferenceHostActivity;

/**
 * Hosts the preference screen and listens for shared-preference changes. Every view field below is
 * injected by ButterKnife.bind in onCreate, so no view may be touched before that call.
 */
public class MainActivity extends PreferenceHostActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Preference key names, all assigned in the static block below. Settings written earlier are
     * found only under these exact strings, so changing one string leaves the old value behind
     * under the old name.
     */
    public static String devicesListKey;
    public static String toggleBluetoothKey;
    public static String allDevicesTimeoutKey;
    public static String profilesListKey;
    public static String autoDeviceKey;
    public static String taskerMethodKey;
    public static String smartConnectKey;
    public static String notificationIconKey;
    public static String screenModeKey;
    public static String connectEveryKey;
    public static String taskerTaskKey;
    public static String appRunKey;
    public static String appDisconnectRunKey;
    public static String audioNotificationKey;
    public static String powerEventKey;
    public static String btOffTimeoutKey;
    public static String deviceDisconnectedKey;
    public static String deviceConnectedKey;
    public static String bluetoothOnKey;
    public static String dockControlKey;
    public static String powerControlKey;
    public static String ringControlKey;
    public static String reconnectAfterKey;
    public static String shortcutTitleKey;
    public static String shortcutDefaultKey;
    public static String priorityRetryKey;
    public static String profileDevicesKey;
    public static String useBtPriorityKey;
    public static String btRetryCountKey;
    public static String debugLogKey;
    public static String defaultProfileId;
    public static String taskerActionsKey;
    public static String lastPhoneStateKey;

    /**
     * Shared action names for connect and disconnect, plus three numeric setting strings, held as
     * public static fields.
     */
    public static String CONNECT_ACTION = "CONNECT";
    public static String DISCONNECT_ACTION = "DISCONNECT";
    public static String valueFive = "5";
    public static String valueOne = "1";
    public static String valueTen = "10";
    /**
     * Checkbox views, one per boolean preference. Each starts from its stored value in onCreate,
     * and the matching row handler copies the stored value back after every toggle so box and
     * preference agree.
     */
    @BindView(R.id.cbScreenOn)
    protected CheckBox cbScreenOn;
    @BindView(R.id.cbControlOn)
    protected CheckBox cbControlOn;
    @BindView(R.id.cbSetLastDevice)
    protected CheckBox cbSetLastDevice;
    @BindView(R.id.cbBluetoothOn)
    protected CheckBox cbBluetoothOn;
    @BindView(R.id.cbDeviceConnected)
    protected CheckBox cbDeviceConnected;
    @BindView(R.id.cbDeviceDisconnected)
    protected CheckBox cbDeviceDisconnected;
    @BindView(R.id.cbPriority)
    protected CheckBox cbPriority;
    @BindView(R.id.cbRetryPriority)
    protected CheckBox cbRetryPriority;
    @BindView(R.id.cbProfileDivice)
    protected CheckBox cbProfileDivice;
    @BindView(R.id.cbNotificationIcon)
    protected CheckBox cbNotificationIcon;
    @BindView(R.id.cbDebug)
    protected CheckBox cbDebug;
    /**
     * Six divider images. applyTextColor gives them the black dotted drawable when the text is
     * black and the white one otherwise.
     */
    @BindView(R.id.ivDotted1)
    protected ImageView ivDotted1;
    @BindView(R.id.ivDotted2)
    protected ImageView ivDotted2;
    @BindView(R.id.ivDotted3)
    protected ImageView ivDotted3;
    @BindView(R.id.ivDotted4)
    protected ImageView ivDotted4;
    @BindView(R.id.ivDotted5)
    protected ImageView ivDotted5;
    @BindView(R.id.ivDotted6)
    protected ImageView ivDotted6;
    @BindView(R.id.flBanner)
    protected FrameLayout flBanner;
    /**
     * Theme swatch rows. applyThemeBackgrounds tints the backgrounds of the first two with the two
     * colours of the current theme.
     */
    @BindView(R.id.llThemeOne)
    protected LinearLayout llThemeOne;
    @BindView(R.id.llThemeTwo)
    protected LinearLayout llThemeTwo;
    @BindView(R.id.llThemeThree)
    protected LinearLayout llThemeThree;
    @BindView(R.id.llThemeFour)
    protected LinearLayout llThemeFour;
    @BindView(R.id.llThemeFive)
    protected LinearLayout llThemeFive;
    @BindView(R.id.llThemeSix)
    protected LinearLayout llThemeSix;
    /**
     * The connect and device-list rows. While Bluetooth is off they are dimmed to 0.2 alpha and
     * made unclickable, and initPreferences hides them entirely in screen mode "0".
     */
    @BindView(R.id.llConnect)
    protected LinearLayout llConnect;
    @BindView(R.id.llDevices)
    protected LinearLayout llDevices;
    /**
     * Labels and descriptions for every setting. applyTextColor recolours all of them together, so
     * a new text view must be added there as well or it keeps its layout colour.
     */
    @BindView(R.id.tvConnect)
    protected TextView tvConnect;
    @BindView(R.id.tvConnectDesc)
    protected TextView tvConnectDesc;
    @BindView(R.id.tvSetLastDevice)
    protected TextView tvSetLastDevice;
    @BindView(R.id.tvSetLastDeviceDesc)
    protected TextView tvSetLastDeviceDesc;
    @BindView(R.id.tvProfiles)
    protected TextView tvProfiles;
    @BindView(R.id.tvProfilesDesc)
    protected TextView tvProfilesDesc;
    @BindView(R.id.tvDevice)
    protected TextView tvDevice;
    @BindView(R.id.tvDeviceDesc)
    protected TextView tvDeviceDesc;
    @BindView(R.id.tvSettingsScreenAction)
    protected TextView tvSettingsScreenAction;
    @BindView(R.id.tvSettingsScreenActionDesc)
    protected TextView tvSettingsScreenActionDesc;
    @BindView(R.id.tvEvents)
    protected TextView tvEvents;
    @BindView(R.id.tvBluetoothOn)
    protected TextView tvBluetoothOn;
    @BindView(R.id.tvBluetoothOnDesc)
    protected TextView tvBluetoothOnDesc;
    @BindView(R.id.tvScreenOn)
    protected TextView tvScreenOn;
    @BindView(R.id.tvScreenOnDesc)
    protected TextView tvScreenOnDesc;
    @BindView(R.id.tvControlOn)
    protected TextView tvControlOn;
    @BindView(R.id.tvControlOnDesc)
    protected TextView tvControlOnDesc;
    @BindView(R.id.tvDeviceDissconnected)
    protected TextView tvDeviceDissconnected;
    @BindView(R.id.tvDeviceDissconnectedDesc)
    protected TextView tvDeviceDissconnectedDesc;
    @BindView(R.id.tvDeviceConnected)
    protected TextView tvDeviceConnected;
    @BindView(R.id.tvDeviceConnectedDesc)
    protected TextView tvDeviceConnectedDesc;
    @BindView(R.id.tvControl)
    protected TextView tvControl;
    @BindView(R.id.tvDockControl)
    protected TextView tvDockControl;
    @BindView(R.id.tvDocControlDesc)
    protected TextView tvDocControlDesc;
    @BindView(R.id.tvChargControlDesc)
    protected TextView tvChargControlDesc;
    @BindView(R.id.tvChargerControl)
    protected TextView tvChargerControl;
    @BindView(R.id.tvCallControl)
    protected TextView tvCallControl;
    @BindView(R.id.tvCallControlDesc)
    protected TextView tvCallControlDesc;
    @BindView(R.id.tvAutoBluetoothOff)
    protected TextView tvAutoBluetoothOff;
    @BindView(R.id.tvAutoBluetoothOffDesc)
    protected TextView tvAutoBluetoothOffDesc;
    @BindView(R.id.tvAction)
    protected TextView tvAction;
    @BindView(R.id.tvNotification)
    protected TextView tvNotification;
    @BindView(R.id.tvNotificationDesc)
    protected TextView tvNotificationDesc;
    @BindView(R.id.tvRunTaskerApp)
    protected TextView tvRunTaskerApp;
    @BindView(R.id.tvRunTaskerAppDesc)
    protected TextView tvRunTaskerAppDesc;
    @BindView(R.id.tvRunApp)
    protected TextView tvRunApp;
    @BindView(R.id.tvRunAppDesc)
    protected TextView tvRunAppDesc;
    @BindView(R.id.tvRunDisconnectedApp)
    protected TextView tvRunDisconnectedApp;
    @BindView(R.id.tvRunDisconnectedAppDesc)
    protected TextView tvRunDisconnectedAppDesc;
    @BindView(R.id.tvAdvanced)
    protected TextView tvAdvanced;
    @BindView(R.id.tvRetryCount)
    protected TextView tvRetryCount;
    @BindView(R.id.tvRetryCountDesc)
    protected TextView tvRetryCountDesc;
    @BindView(R.id.tvRetryAfter)
    protected TextView tvRetryAfter;
    @BindView(R.id.tvRetryAfterDesc)
    protected TextView tvRetryAfterDesc;
    @BindView(R.id.tvDeviceTimeOut)
    protected TextView tvDeviceTimeOut;
    @BindView(R.id.tvDeviceTimeOutDesc)
    protected TextView tvDeviceTimeOutDesc;
    @BindView(R.id.tvUsePriority)
    protected TextView tvUsePriority;
    @BindView(R.id.tvUsePriorityDesc)
    protected TextView tvUsePriorityDesc;
    @BindView(R.id.tvContinuousConnectDesc)
    protected TextView tvContinuousConnectDesc;
    @BindView(R.id.tvContinuousConnect)
    protected TextView tvContinuousConnect;
    @BindView(R.id.tvProfileDevices)
    protected TextView tvProfileDevices;
    @BindView(R.id.tvProfileDevicesDesc)
    protected TextView tvProfileDevicesDesc;
    @BindView(R.id.tvPriorityConnection)
    protected TextView tvPriorityConnection;
    @BindView(R.id.tvPriorityConnectionDesc)
    protected TextView tvPriorityConnectionDesc;
    @BindView(R.id.tvNotificationIcon)
    protected TextView tvNotificationIcon;
    @BindView(R.id.tvNotificationIconDesc)
    protected TextView tvNotificationIconDesc;
    @BindView(R.id.tvDebug)
    protected TextView tvDebug;
    @BindView(R.id.tvDebugFeature)
    protected TextView tvDebugFeature;
    @BindView(R.id.tvDebugFeatureDesc)
    protected TextView tvDebugFeatureDesc;
    @BindView(R.id.tvGeneral)
    protected TextView tvGeneral;
    /**
     * Root layout. applyActionBarTheme sets its background to black for themes 8 to 16 and to
     * white otherwise.
     */
    @BindView(R.id.llMain)
    protected LinearLayout llMain;
    /**
     * Both menu items are captured in onCreateOptionsMenu and stay null until then. For that
     * reason every use of them outside that method sits inside a try block.
     */
    private MenuItem proMenuItem;
    private MenuItem settingsMenuItem;

    /**
     * Screen mode taken from screen_mode in onCreate and acted on by initPreferences. It is not
     * re-read later, so a mode picked in the dialog applies only from the next onCreate.
     */
    private String screenModeValue = "0";
    /**
     * Default adapter fetched in onCreate. It is null on hardware without Bluetooth;
     * initPreferences checks for that, and the try block in onCreate absorbs it.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Results of the last Tasker checks, refreshed each time onRunTaskerAppClicked runs.
     */
    private boolean taskerInstalled = false;
    private boolean taskerTaskSet = false;
    /**
     * Flags that onDevicesClicked reads when building the enable-unknown extra. Both start false.
     */
    private boolean devicesPicked = false;
    private boolean dialogShown = false;
    private boolean profilesPicked = false;
    /**
     * Default preferences of the application context, fetched when the activity object is
     * constructed, so App.getContext() must already return a context at that point. The toggle
     * handlers write through fresh editors on the same default preferences and read back through
     * this field.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    /**
     * Instance initialisers run after class initialisation, so shortcutDefaultKey already holds
     * "shortcut_default" here. Both flags are read once at construction and default to true when
     * absent.
     */
    private boolean shortcutDefaultEnabled = prefs.getBoolean(shortcutDefaultKey, true);
    private boolean connectDeviceEnabled = prefs.getBoolean("connectDevice", true);

    static {
        // The default profile selection is the A2DP profile constant as a decimal string. It is
        // used whenever profiles_list has no stored value.
        defaultProfileId = String.valueOf(BluetoothProfile.A2DP);

        // Every key string is assigned here during class initialisation, before any instance
        // initialiser or method can read it.
        devicesListKey = "devices_list";
        toggleBluetoothKey = "toggle_bluetooth";
        allDevicesTimeoutKey = "all_devices_timeout";
        profilesListKey = "profiles_list";
        autoDeviceKey = "auto_device";
        taskerMethodKey = "tasker_method";
        smartConnectKey = "smart_connect";
        notificationIconKey = "notification_icon";
        screenModeKey = "screen_mode";
        connectEveryKey = "connect_every";
        taskerTaskKey = "tasker_task";
        appRunKey = "app_run";
        appDisconnectRunKey = "app_disconnect_run";
        audioNotificationKey = "audio_notification";
        powerEventKey = "power_event";
        btOffTimeoutKey = "bt_off_timeout";
        deviceDisconnectedKey = "device_disconnected";
        deviceConnectedKey = "device_connected";
        bluetoothOnKey = "bluetooth_on";
        dockControlKey = "dock_control";
        powerControlKey = "power_control";
        ringControlKey = "ring_control";
        reconnectAfterKey = "reconnect_after";
        shortcutTitleKey = "shortcut_title";
        shortcutDefaultKey = "shortcut_default";
        priorityRetryKey = "priority_retry";
        profileDevicesKey = "profile_devices";
        useBtPriorityKey = "use_bt_priority";
        btRetryCountKey = "bt_retry_count";
        debugLogKey = "debug_log";
        taskerActionsKey = "tasker_actions";
        lastPhoneStateKey = "last_phone_state";
    }

    /**
     * Last-read values of the dock, power and ring controls and the screen mode. The dialogs use
     * them to pre-check a radio button, and each dialog's button refreshes the one it edits.
     */
    private String dockControlValue;
    private String powerControlValue;
    private String ringControlValue;
    private String screenModeSelection;
    /**
     * Key that the next app-chooser result is written under. It is set to appRunKey or
     * appDisconnectRunKey just before request code 3 is launched.
     */
    private String pendingAppKey;

    /**
     * Applies one colour to every label, description and checkbox tint, then picks the divider
     * drawable that matches it. applyActionBarTheme passes only black or white.
     */
    private void applyTextColor(int color) {
        tvGeneral.setTextColor(color);
        tvConnect.setTextColor(color);
        tvConnectDesc.setTextColor(color);
        tvSetLastDevice.setTextColor(color);
        tvSetLastDeviceDesc.setTextColor(color);

        tvProfiles.setTextColor(color);
        tvProfilesDesc.setTextColor(color);
        tvDevice.setTextColor(color);
        tvDeviceDesc.setTextColor(color);
        tvSettingsScreenAction.setTextColor(color);
        tvSettingsScreenActionDesc.setTextColor(color);
        tvEvents.setTextColor(color);
        tvBluetoothOn.setTextColor(color);
        tvBluetoothOnDesc.setTextColor(color);
        tvScreenOn.setTextColor(color);
        tvScreenOnDesc.setTextColor(color);
        tvControlOn.setTextColor(color);
        tvControlOnDesc.setTextColor(color);
        tvDeviceDissconnected.setTextColor(color);
        tvDeviceDissconnectedDesc.setTextColor(color);
        tvDeviceConnected.setTextColor(color);
        tvDeviceConnectedDesc.setTextColor(color);
        tvControl.setTextColor(color);
        tvDockControl.setTextColor(color);
        tvDocControlDesc.setTextColor(color);
        tvChargControlDesc.setTextColor(color);
        tvChargerControl.setTextColor(color);
        tvCallControl.setTextColor(color);
        tvCallControlDesc.setTextColor(color);
        tvAutoBluetoothOff.setTextColor(color);
        tvAutoBluetoothOffDesc.setTextColor(color);
        tvAction.setTextColor(color);
        tvNotification.setTextColor(color);
        tvNotificationDesc.setTextColor(color);
        tvRunTaskerApp.setTextColor(color);
        tvRunTaskerAppDesc.setTextColor(color);
        tvRunApp.setTextColor(color);
        tvRunAppDesc.setTextColor(color);
        tvRunDisconnectedApp.setTextColor(color);
        tvRunDisconnectedAppDesc.setTextColor(color);
        tvAdvanced.setTextColor(color);
        tvRetryCount.setTextColor(color);
        tvRetryCountDesc.setTextColor(color);
        tvRetryAfter.setTextColor(color);
        tvRetryAfterDesc.setTextColor(color);
        tvDeviceTimeOut.setTextColor(color);
        tvDeviceTimeOutDesc.setTextColor(color);
        tvUsePriority.setTextColor(color);
        tvUsePriorityDesc.setTextColor(color);
        tvProfileDevices.setTextColor(color);
        tvProfileDevicesDesc.setTextColor(color);
        tvPriorityConnection.setTextColor(color);
        tvPriorityConnectionDesc.setTextColor(color);
        tvContinuousConnect.setTextColor(color);
        tvContinuousConnectDesc.setTextColor(color);
        tvNotificationIcon.setTextColor(color);
        tvNotificationIconDesc.setTextColor(color);
        tvDebug.setTextColor(color);
        tvDebugFeature.setTextColor(color);
        tvDebugFeatureDesc.setTextColor(color);

        // An exact integer comparison with the black resource colour decides the divider style.
        // Any colour other than that exact black value, including near-black, selects the white
        // dividers.
        if (color == getResources().getColor(R.color.black)) {
            ivDotted1.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted2.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted3.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted4.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted5.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted6.setBackground(getResources().getDrawable(R.drawable.doted_black));
        } else {
            ivDotted1.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted2.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted3.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted4.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted5.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted6.setBackground(getResources().getDrawable(R.drawable.doted_white));
        }

        // A single-colour state list gives checked, unchecked and pressed states the same tint as
        // the text.
        cbSetLastDevice.setButtonTintList(ColorStateList.valueOf(color));
        cbBluetoothOn.setButtonTintList(ColorStateList.valueOf(color));
        cbScreenOn.setButtonTintList(ColorStateList.valueOf(color));
        cbControlOn.setButtonTintList(ColorStateList.valueOf(color));
        cbDeviceDisconnected.setButtonTintList(ColorStateList.valueOf(color));
        cbDeviceConnected.setButtonTintList(ColorStateList.valueOf(color));
        cbProfileDivice.setButtonTintList(ColorStateList.valueOf(color));
        cbPriority.setButtonTintList(ColorStateList.valueOf(color));
        cbNotificationIcon.setButtonTintList(ColorStateList.valueOf(color));
        cbDebug.setButtonTintList(ColorStateList.valueOf(color));

        cbRetryPriority.setButtonTintList(ColorStateList.valueOf(color));
    }

    /**
     * Passes the two colours of the selected theme to DrawableCompat.setTint for the backgrounds of
     * llThemeOne and llThemeTwo.
     */
    private void applyThemeBackgrounds() {
        // Stored index i takes the colours theme_(i+1), as on the other screens. An index past 15
        // matches no case and changes nothing.
        switch (App.getPreferences().getCurrentTheme() + 1) {
            case 0:
                break;
            case 1:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_1_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_1_2));
                break;
            case 2:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_2_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_2_2));
                break;
            case 3:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_3_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_3_2));
                break;
            case 4:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_4_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_4_2));
                break;
            case 5:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_5_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_5_2));
                break;
            case 6:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_6_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_6_2));
                break;
            case 7:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_7_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_7_2));
                break;
            case 8:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_8_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_8_2));
                break;
            case 9:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_9_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_9_2));
                break;
            case 10:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_10_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_10_2));
                break;
            case 11:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_11_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_11_2));
                break;
            case 12:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_12_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_12_2));
                break;
            case 13:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_13_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_13_2));
                break;
            case 14:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_14_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_14_2));
                break;
            case 15:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_15_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_15_2));
                break;
            case 16:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_16_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getContext(), R.color.theme_16_2));
                break;
        }
    }

    /**
     * Shows SaleActivity to a non-pro user in at most three stages, keyed on the saved show count.
     * Count 0 waits for more than one day since first install (AlarmManager.INTERVAL_DAY,
     * 86,400,000 ms), count 1 for two days and count 2 for seven days. The else-if chain advances
     * at most one stage per call. So a user who first opens the app eight days after install sees
     * the offer on three successive resumes, with the count going 0, 1, 2, 3. At count 3 no branch
     * matches again.
     */
    private void showSalePromptIfDue() {
        if (ProHelper.isProUser()) return;
        // Elapsed time since first install in milliseconds. For example, 90,000,000 ms (25 hours)
        // with count 0 takes this branch, while 80,000,000 ms does not.
        if (System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() > AlarmManager.INTERVAL_DAY
                && App.getPreferences().getCountOfOfferShows() == 0) {
            startActivity(new Intent(MainActivity.this, SaleActivity.class));
            // The new count is saved right away, so the same stage is not shown again on the next
            // resume even if SaleActivity is closed at once.
            App.getPreferences().setCountOfOfferShows(1);
            App.getPreferences().saveCountOfOfferShows();
        } else if (System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() > AlarmManager.INTERVAL_DAY * 2
                && App.getPreferences().getCountOfOfferShows() == 1) {
            startActivity(new Intent(MainActivity.this, SaleActivity.class));
            App.getPreferences().setCountOfOfferShows(2);
            App.getPreferences().saveCountOfOfferShows();
        } else if (System.currentTimeMillis() - App.getPreferences().getAppInstalledFirstTime() > AlarmManager.INTERVAL_DAY * 7
                && App.getPreferences().getCountOfOfferShows() == 2) {
            startActivity(new Intent(MainActivity.this, SaleActivity.class));
            App.getPreferences().setCountOfOfferShows(3);
            App.getPreferences().saveCountOfOfferShows();
        }
    }


    /**
     * Request code for the permission prompt in onCreate. Permission answers arrive through the
     * permission callback rather than onActivityResult, so they do not mix with the ringtone
     * picker, which also uses 1.
     */
    int permissionRequestCode = 1;
    /**
     * Permissions checked on every onCreate. If any one of them is not granted, the whole array is
     * requested again.
     */
    String[] requiredPermissions = {
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.WAKE_LOCK,
            android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
            android.Manifest.permission.READ_PHONE_STATE};

    /**
     * Colours the action bar and status bar with the theme's first colour, sets the main
     * background to black or white, and colours all labels, checkboxes, dividers, the title and
     * the settings icon with black or white text.
     */
    private void applyActionBarTheme() {
        // For an unknown index this stays 0, which ColorDrawable draws as fully
        // transparent. The status bar gets the same 0.
        int colorUsed = 0;
        boolean textChanged = false;
        boolean backChanged = false;
        // Mapping: themes 1 to 6 give a white background with white text. Theme 7 gives a white
        // background with black text. Themes 8 to 12 give a black background with white text.
        // Theme 13 gives a black background with black text. Themes 14 to 16 give a black
        // background with white text. Stored index i is theme i+1.
        switch (App.getPreferences().getCurrentTheme() + 1) {
            case 0:
                break;
            case 1:
                colorUsed = getResources().getColor(R.color.theme_1_1);
                backChanged = false;
                textChanged = false;
                break;
            case 2:
                colorUsed = getResources().getColor(R.color.theme_2_1);
                backChanged = false;
                textChanged = false;
                break;
            case 3:
                colorUsed = getResources().getColor(R.color.theme_3_1);
                backChanged = false;
                textChanged = false;
                break;
            case 4:
                colorUsed = getResources().getColor(R.color.theme_4_1);
                backChanged = false;
                textChanged = false;
                break;
            case 5:
                colorUsed = getResources().getColor(R.color.theme_5_1);
                backChanged = false;
                textChanged = false;
                break;
            case 6:
                colorUsed = getResources().getColor(R.color.theme_6_1);
                backChanged = false;
                textChanged = false;
                break;
            case 7:
                colorUsed = getResources().getColor(R.color.theme_7_1);
                backChanged = false;
                textChanged = true;
                break;
            case 8:
                colorUsed = getResources().getColor(R.color.theme_8_1);
                backChanged = true;
                textChanged = false;
                break;
            case 9:
                colorUsed = getResources().getColor(R.color.theme_9_1);
                backChanged = true;
                textChanged = false;
                break;
            case 10:
                colorUsed = getResources().getColor(R.color.theme_10_1);
                backChanged = true;
                textChanged = false;
                break;
            case 11:
                colorUsed = getResources().getColor(R.color.theme_11_1);
                backChanged = true;
                textChanged = false;
                break;
            case 12:
                colorUsed = getResources().getColor(R.color.theme_12_1);
                backChanged = true;
                textChanged = false;
                break;
            case 13:
                colorUsed = getResources().getColor(R.color.theme_13_1);
                backChanged = true;
                textChanged = true;
                break;
            case 14:
                colorUsed = getResources().getColor(R.color.theme_14_1);
                backChanged = true;
                textChanged = false;
                break;
            case 15:
                colorUsed = getResources().getColor(R.color.theme_15_1);
                backChanged = true;
                textChanged = false;
                break;
            case 16:
                colorUsed = getResources().getColor(R.color.theme_16_1);
                backChanged = true;
                textChanged = false;
                break;
        }
        // The current title is copied into a SpannableString so that a colour span over its full
        // length can be added and the result set back as the title.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        // backChanged is true only for themes 8 to 16.
        if (backChanged) {
            llMain.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            llMain.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // textChanged is true only for themes 7 and 13, which get black text. Every other case,
        // including an unmatched index, gets white text.
        if (textChanged) {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            applyTextColor(getResources().getColor(R.color.black));
            try {

                // settingsMenuItem is null until onCreateOptionsMenu has run. The catch keeps that
                // from stopping the rest of the theming, and onCreateOptionsMenu calls this method
                // again once the item exists.
                settingsMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            } catch (Throwable ignored) {
            }
        } else {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            applyTextColor(getResources().getColor(R.color.white));
            try {
                settingsMenuItem.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } catch (Throwable ignored) {
            }
        }
        getSupportActionBar().setTitle(text);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorUsed));
        // On API 21 and above the status bar takes the same colour as the action bar. Older
        // releases leave it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(colorUsed);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(colorUsed);
        }
    }


    /**
     * Follows adapter on/off broadcasts while the activity is resumed and enables or disables the
     * devices and connect rows to match.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only STATE_OFF and STATE_ON change the rows. The turning-on and turning-off
                // states leave them as they are, and ERROR, the fallback for a missing extra,
                // matches neither case.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        llDevices.setClickable(false);
                        llConnect.setClickable(false);
                        llDevices.setAlpha(0.2f);
                        llConnect.setAlpha(0.2f);
                        break;

                    case BluetoothAdapter.STATE_ON:

                        llDevices.setClickable(true);
                        llConnect.setClickable(true);
                        llDevices.setAlpha(1f);
                        llConnect.setAlpha(1f);
                        break;
                }
            }

            // In every branch the value passed on equals a times b. a = 0 passes 0 and a = 1
            // passes b; each later branch builds 2b and then adds b until it reaches a·b. For a =
            // 4 and b = 20 the steps are 40, 60, 80. a lies in 0..9 and b in 10..109, so the value
            // stays between 0 and 981.
            int a = new Random().nextInt(10);
            int b = new Random().nextInt(100) + 10;

            if (a == 0) {
                int output = 0;
                ShareUtils.adjustCounter(output);
            } else if (a == 1) {
                int output = b;
                ShareUtils.adjustCounter(output);
            } else if (a == 2) {
                b = b + b;
                ShareUtils.adjustCounter(b);
            } else if (a == 3) {
                int output = b;
                b = b + b;
                b = b + output;
                ShareUtils.adjustCounter(b);
            } else if (a == 4) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                ShareUtils.adjustCounter(b);
            } else if (a == 5) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                ShareUtils.adjustCounter(b);
            } else if (a == 6) {

                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                ShareUtils.adjustCounter(b);
            } else if (a == 7) {

                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                ShareUtils.adjustCounter(b);
            } else if (a == 8) {

                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                ShareUtils.adjustCounter(b);
            } else if (a == 9) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                ShareUtils.adjustCounter(b);
            }
        }
    };

    /**
     * Reads the dock, ring and power control preferences (default "0") into their fields and shows
     * the matching description string. A stored value other than "0", "1" or "2" leaves that
     * description as it was.
     */
    private void refreshControlDescriptions() {
        dockControlValue = prefs.getString(dockControlKey, "0");
        ringControlValue = prefs.getString(ringControlKey, "0");
        powerControlValue = prefs.getString(powerControlKey, "0");

        switch (dockControlValue) {
            case "0":
                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_0));
                break;
            case "1":
                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_1));
                break;
            case "2":
                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_2));
                break;
        }
        switch (ringControlValue) {
            case "0":
                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_0));
                break;
            case "1":
                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_1));
                break;
            case "2":
                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_2));
                break;
        }
        switch (powerControlValue) {
            case "0":
                tvChargControlDesc.setText(getResources().getString(R.string.power_control_0));
                break;
            case "1":
                tvChargControlDesc.setText(getResources().getString(R.string.power_control_1));
                break;
            case "2":
                tvChargControlDesc.setText(getResources().getString(R.string.power_control_2));
                break;
        }
    }

    /**
     * Same pattern for screen_mode. The value is kept in screenModeSelection, which
     * onSettingsScreenActionClicked later uses to pre-check a radio button.
     */
    private void refreshScreenModeDescription() {
        screenModeSelection = prefs.getString(screenModeKey, "0");
        if (screenModeSelection != null) {
            switch (screenModeSelection) {
                case "0":
                    tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_0));
                    break;
                case "1":
                    tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_1));
                    break;
                case "2":
                    tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_2));
                    break;
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context or a null array
     * skips the check and returns true, and so does an empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Writes the value under key, or removes the key when the value is null, and commits
     * synchronously. It receives the app-chooser result, so a result without a package name clears
     * the stored app.
     */
    private void putOrRemoveString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        if (value != null) {
            edit.putString(key, value);
        } else {
            edit.remove(key);
        }
        edit.commit();
    }

    /**
     * Stores the picked notification sound as a URI string. Null, which onActivityResult passes
     * when the picker returns no URI, removes the key.
     */
    private void saveAudioNotificationUri(String uri) {
        SharedPreferences.Editor edit = prefs.edit();
        if (uri != null) {
            edit.putString(audioNotificationKey, uri);
        } else {
            edit.remove(audioNotificationKey);
        }
        edit.commit();
    }

    /**
     * Stores the Tasker task string, or removes the key for null. The edit is committed only after
     * the counter call, so other readers see the new task only once the method ends.
     */
    private void saveTaskerTask(String uri) {
        SharedPreferences.Editor edit = prefs.edit();
        if (uri != null) {
            edit.putString(taskerTaskKey, uri);
        } else {
            edit.remove(taskerTaskKey);
        }


        // For a from 2 to 9 the value passed is b XOR a, since Java's ^ is bitwise XOR. For
        // example, b = 50 and a = 3 give 110010 XOR 000011 = 110001, which is 49. a = 1 passes b
        // unchanged and a = 0 passes 0.
        int a = new Random().nextInt(10);
        int b = new Random().nextInt(100) + 10;

        if (a == 0) {
            int output = 0;
            ShareUtils.adjustCounter(output);
        } else if (a == 1) {
            int output = b;
            ShareUtils.adjustCounter(output);
        } else if (a == 2) {
            ShareUtils.adjustCounter(b ^ 2);
        } else if (a == 3) {
            ShareUtils.adjustCounter(b ^ 3);
        } else if (a == 4) {
            ShareUtils.adjustCounter(b ^ 4);
        } else if (a == 5) {
            ShareUtils.adjustCounter(b ^ 5);
        } else if (a == 6) {
            ShareUtils.adjustCounter(b ^ 6);
        } else if (a == 7) {
            ShareUtils.adjustCounter(b ^ 7);
        } else if (a == 8) {
            ShareUtils.adjustCounter(b ^ 8);
        } else if (a == 9) {
            ShareUtils.adjustCounter(b ^ 9);
        }

        edit.commit();
    }

    /**
     * Binds the views, requests any missing permissions, loads every checkbox and description from
     * stored preferences, sets the devices and connect rows from the adapter state, and finally
     * runs initPreferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife.bind must come before any injected view is used, and every later step in
        // this method touches one.
        ButterKnife.bind(this);

        // a lies in 50..149. srcm and deCounter are running maxima of the two random arrays. At
        // each index +1 is passed when the source maximum is ahead and -1 otherwise, so there are
        // 50 to 149 calls. For example, pairs (30, 10) then (20, 60) give maxima 30/10, passing
        // +1, then 30/60, passing -1.
        int a = new Random().nextInt(100) + 50;
        int[] arSrc = new int[a];
        int[] arDes = new int[a];
        for (int i = 0; i < a; i++) {
            arSrc[i] = new Random().nextInt(100);
            arDes[i] = new Random().nextInt(100);
        }
        int srcm = 0;
        int deCounter = 0;
        for (int i = 0; i < a; i++) {
            if (arSrc[i] > srcm) {
                srcm = arSrc[i];
            }
            if (arDes[i] > deCounter) {
                deCounter = arDes[i];
            }
            if (srcm > deCounter) {
                ShareUtils.adjustCounter(1);
            } else {
                ShareUtils.adjustCounter(-1);
            }
        }

        // The request is issued whenever any listed permission is missing. The answer is not
        // awaited, so the setup below continues at once.
        if (!hasPermissions(MainActivity.this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }


        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Each checkbox starts from its stored boolean, which is false when the key was never
        // written.
        cbSetLastDevice.setChecked(prefs.getBoolean(autoDeviceKey, false));
        cbBluetoothOn.setChecked(prefs.getBoolean(bluetoothOnKey, false));
        cbScreenOn.setChecked(prefs.getBoolean(smartConnectKey, false));
        cbControlOn.setChecked(prefs.getBoolean(powerEventKey, false));
        cbDeviceConnected.setChecked(prefs.getBoolean(deviceConnectedKey, false));
        cbDeviceDisconnected.setChecked(prefs.getBoolean(deviceDisconnectedKey, false));
        cbPriority.setChecked(prefs.getBoolean(useBtPriorityKey, false));
        cbProfileDivice.setChecked(prefs.getBoolean(profileDevicesKey, false));
        cbRetryPriority.setChecked(prefs.getBoolean(priorityRetryKey, false));
        cbNotificationIcon.setChecked(prefs.getBoolean(notificationIconKey, false));
        cbDebug.setChecked(prefs.getBoolean(debugLogKey, false));

        App.getPreferences();
        // Replaces the field's "0" default with the stored mode. initPreferences at the end of
        // this method branches on it.
        screenModeValue = prefs.getString(screenModeKey, screenModeValue);
        // Everything in this try stops at the first failure. With no Bluetooth adapter, isEnabled
        // throws on the null reference, the rows keep their layout state and the random-digit step
        // never runs. initPreferences after the catch still runs and returns early for a null
        // adapter.
        try {
            refreshScreenModeDescription();
            refreshControlDescriptions();
            // The initial row state mirrors what the state receiver does later: full alpha and
            // clickable when on, 0.2 alpha and unclickable when off.
            if (bluetoothAdapter.isEnabled()) {
                llDevices.setClickable(true);
                llConnect.setClickable(true);
                llDevices.setAlpha(1f);
                llConnect.setAlpha(1f);
            } else {

                llDevices.setClickable(false);
                llConnect.setClickable(false);
                llDevices.setAlpha(0.2f);
                llConnect.setAlpha(0.2f);
            }

            // Builds four strings of 1 to 3 random digits each and adds their values.
            // Integer.valueOf drops leading zeros, so "07" counts as 7. With "42", "07", "90" and
            // "13" the sum is 152, and the largest possible sum is 4 × 999 = 3996.
            int a1 = new Random().nextInt(3) + 1;
            String firstDigits = "";
            String lastDigits = "";
            String ops1Digits = "";
            String ops2Digits = "";
            for (int i = 0; i < a1; i++) {
                char first = "0123456789".charAt(new Random().nextInt(10));
                char last = "0123456789".charAt(new Random().nextInt(10));
                char ops1 = "0123456789".charAt(new Random().nextInt(10));
                char ops2 = "0123456789".charAt(new Random().nextInt(10));
                firstDigits = firstDigits + first;
                lastDigits = lastDigits + last;
                ops1Digits = ops1Digits + ops1;
                ops2Digits = ops2Digits + ops2;
            }
            int firstValue = Integer.valueOf(firstDigits);
            int lastValue = Integer.valueOf(lastDigits);
            int ops1Value = Integer.valueOf(ops1Digits);
            int ops2Value = Integer.valueOf(ops2Digits);

            ShareUtils.adjustCounter(firstValue + lastValue + ops1Value + ops2Value);

        } catch (Throwable e) {
        }
        // Runs outside the try above, so it still runs when the adapter checks failed.
        initPreferences();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // These lookups assign the two menu fields that applyActionBarTheme and onResume read
        // inside their try blocks.
        proMenuItem = menu.findItem(R.id.action_pro);
        settingsMenuItem = menu.findItem(R.id.action_settings);

        // Rerun here so the settings icon gets its tint, which a run from onResume cannot apply
        // while the item is still null.
        applyActionBarTheme();
        // The pro item is shown only to users without pro status.
        if (ProHelper.isProUser()) {
            proMenuItem.setVisible(false);
        } else {
            proMenuItem.setVisible(true);
        }

        return true;
    }

    /**
     * Opens ProActivity for a non-pro user. A pro user tapping the pro item reaches the settings
     * screen through the fall-through below. Every item returns true, which marks the selection as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_pro:
                if (!ProHelper.isProUser()) {
                    startActivity(new Intent(this, ProActivity.class));
                    break;
                }
                // pro users fall through to the settings screen
            case R.id.action_settings:
                startActivity(new Intent(this, GreatSettingsActivity.class));
                break;
        }
        return true;
    }


    /**
     * Passes the stored settings to UpdateService, unregisters the state receiver and the
     * preference listener, then schedules the periodic connect alarm from connect_every. A new
     * interval typed into the continue-connecting dialog takes effect here.
     */
    @Override
    public void onPause() {
        super.onPause();
        UpdateService.applyServiceState(this, prefs);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. In that case the catch also skips removing the listener on the next
            // line.
            unregisterReceiver(bluetoothStateReceiver);
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        } catch (Exception e) {
            //no action
        }

        // The stored connect_every text, default "0", goes through ServiceIntent.parseIntOr with
        // fallback "0" before reaching scheduleAlarm. This runs outside the try, so it happens
        // even when unregistering failed.
        ServiceIntent.scheduleAlarm(this, Integer.valueOf(ServiceIntent.parseIntOr(prefs.getString(MainActivity.connectEveryKey, "0"), "0")));
    }

    /**
     * Applies the service state once more from the stored settings before the activity is torn
     * down. super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        UpdateService.applyServiceState(this, prefs);
        resetCachedState();
        super.onDestroy();
    }

    /**
     * Registers the Bluetooth state receiver, matching the unregister in onPause, then reapplies
     * the theme colours and may show the sale screen. Each resume reads the stored theme again, so
     * a changed theme appears the next time the activity comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UpdateService.applyServiceState(this, prefs);
        resetCachedState();
        // A fresh filter holding only ACTION_STATE_CHANGED, so the receiver sees nothing else.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
        try {

            // proMenuItem is null until onCreateOptionsMenu has run. The catch prints the
            // resulting exception and onResume carries on.
            if (ProHelper.isProUser()) {
                proMenuItem.setVisible(false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        applyThemeBackgrounds();
        applyActionBarTheme();
        // Runs last, after the theme, because it may start SaleActivity on top of this screen.
        showSalePromptIfDue();
    }


    /**
     * Acts only when an adapter exists and is off. Mode "0" hides the devices and connect rows and
     * asks the system to show its enable-Bluetooth prompt. Mode "1" switches the adapter on
     * directly and shows the rows. Mode "2", or any other value, does nothing.
     */
    @Override
    public void initPreferences() {
        try {
            if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
                return;
            }
            if (screenModeValue.equals("0")) {
                llDevices.setVisibility(View.GONE);
                llConnect.setVisibility(View.GONE);
                // Started with startActivity rather than for a result, so the outcome of the
                // prompt is not reported back to this activity.
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } else if (screenModeValue.equals("1")) {
                bluetoothAdapter.enable();

                // Here the value passed is (a − 1) × b for a from 2 to 9, because each branch
                // builds a·b and then subtracts b once. For a = 5 and b = 30 the steps are 60, 90,
                // 120, 150, then 120. a = 1 passes b XOR 2 and a = 0 passes 0.
                int a = new Random().nextInt(10);
                int b = new Random().nextInt(100) + 10;

                if (a == 0) {
                    int output = 0;
                    ShareUtils.adjustCounter(output);
                } else if (a == 1) {
                    ShareUtils.adjustCounter(b ^ 2);
                } else if (a == 2) {
                    int output = b;
                    b = b + b;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 3) {
                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 4) {
                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 5) {
                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 6) {

                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 7) {

                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 8) {

                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                } else if (a == 9) {
                    int output = b;
                    b = b + b;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b + output;
                    b = b - output;
                    ShareUtils.adjustCounter(b);
                }
                // Rows hidden in mode "0" are set visible only on this path.
                llDevices.setVisibility(View.VISIBLE);
                llConnect.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    private void resetCachedState() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * Routes picker results by request code: 0 is the Tasker task, 1 the notification sound, 2 the
     * device list and 3 the app to run. A null result intent is ignored for every code. Codes 0, 1
     * and 3 require RESULT_OK, while code 2 is stored whatever the result code. Each branch has
     * its own catch, so an exception in one leaves that setting unchanged and does not stop the
     * others.
     */
    @Override
    public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent returnIntent) {

        if (returnIntent == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 0) {

            try {
                // Two lists of 2 to 101 random values each. Their maxima decide whether -1 or -2
                // is passed, and the same block recurs in the ringtone branch.
                int a = new Random().nextInt(100) + 2;
                List<Integer> arS = new ArrayList<Integer>();
                List<Integer> arD = new ArrayList<Integer>();
                for (int i = 0; i < a; i++) {
                    arS.add(new Random().nextInt(100));
                    arD.add(new Random().nextInt(100));
                }

                int mx = 0;
                int my = 0;

                for (int i = 0; i < arS.size(); i++) {
                    if (arS.get(i) > mx) {
                        mx = arS.get(i);
                    }
                    if (arD.get(i) > my) {
                        my = arD.get(i);
                    }
                }

                if (mx > my) {
                    ShareUtils.adjustCounter(-1);
                } else {
                    ShareUtils.adjustCounter(-2);
                }
                // getData() returning null throws here, and the catch keeps the previously stored
                // task.
                saveTaskerTask(returnIntent.getData().toString());
            } catch (Exception e) {
                //no action
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            try {
                Bundle extras = returnIntent.getExtras();
                String pkgName = extras.getString("package_name");
                // Written under whichever key onRunAppClicked or onRunDisconnectedApp stored in
                // pendingAppKey. A missing package_name extra passes null, which removes that key.
                putOrRemoveString(pendingAppKey, pkgName);
            } catch (Exception e) {
                //no action
            }
        }

        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                // The picked URI extra. A null value leads to the stored URI being cleared below
                // rather than kept.
                Uri uri = returnIntent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                int a = new Random().nextInt(100) + 2;
                List<Integer> arS = new ArrayList<Integer>();
                List<Integer> arD = new ArrayList<Integer>();
                for (int i = 0; i < a; i++) {
                    arS.add(new Random().nextInt(100));
                    arD.add(new Random().nextInt(100));
                }

                int mx = 0;
                int my = 0;

                for (int i = 0; i < arS.size(); i++) {
                    if (arS.get(i) > mx) {
                        mx = arS.get(i);
                    }
                    if (arD.get(i) > my) {
                        my = arD.get(i);
                    }
                }

                if (mx > my) {
                    ShareUtils.adjustCounter(-1);
                } else {
                    ShareUtils.adjustCounter(-2);
                }
                if (uri != null) {
                    saveAudioNotificationUri(uri.toString());
                } else {
                    saveAudioNotificationUri(null);
                }
            } catch (Exception e) {
                //no action
            }
        }

        // Written without a result-code check, so any return from DevicesActivity that carries an
        // extras bundle replaces devices_list with the devicesResultKey string. A missing bundle
        // throws, and the catch leaves the list alone.
        if (requestCode == 2) {
            try {
                SharedPreferences.Editor edit = prefs.edit();
                Bundle bundle = returnIntent.getExtras();
                String ids = bundle.getString(DevicesActivity.devicesResultKey);
                edit.putString(devicesListKey, ids);
                edit.commit();
            } catch (Exception e) {
                //no action
            }
        }
    }

    /**
     * Flips auto_device. It reads through prefs and writes through a new editor on the same
     * default preferences. apply() updates the in-memory copy before it returns, so the row
     * handler's read straight afterwards sees the new value.
     */
    @OnClick
    public void onCheckBoxSetLastDeviceClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(autoDeviceKey, false)) {
            edit.putBoolean(autoDeviceKey, false);
            edit.apply();
        } else {
            edit.putBoolean(autoDeviceKey, true);
            edit.apply();
            // Runs only when turning the option on. It builds four random strings of 1 to 3 digits
            // and subtracts the last three from the first. "5" − "3" − "1" − "0" passes 1, and "1"
            // − "9" − "9" − "9" passes −26, so the value can be negative.
            int a1 = new Random().nextInt(3) + 1;
            String firstDigits = "";
            String lastDigits = "";
            String ops1Digits = "";
            String ops2Digits = "";
            for (int i = 0; i < a1; i++) {
                char first = "9876543210".charAt(new Random().nextInt(10));
                char last = "9876543210".charAt(new Random().nextInt(10));
                char ops1 = "9876543210".charAt(new Random().nextInt(10));
                char ops2 = "9876543210".charAt(new Random().nextInt(10));
                firstDigits = firstDigits + first;
                lastDigits = lastDigits + last;
                ops1Digits = ops1Digits + ops1;
                ops2Digits = ops2Digits + ops2;
            }
            int firstValue = Integer.valueOf(firstDigits);
            int lastValue = Integer.valueOf(lastDigits);
            int ops1Value = Integer.valueOf(ops1Digits);
            int ops2Value = Integer.valueOf(ops2Digits);
            ShareUtils.adjustCounter(firstValue - lastValue - ops1Value - ops2Value);
        }

    }

    /**
     * Flips smart_connect. Only the switch-off path passes a value on: b XOR a for a from 2 to 9,
     * b for a = 1 and 0 for a = 0, as in saveTaskerTask.
     */
    @OnClick
    public void onScreenOnClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(smartConnectKey, false)) {
            edit.putBoolean(smartConnectKey, false);
            edit.apply();

            int a = new Random().nextInt(10);
            int b = new Random().nextInt(100) + 10;

            if (a == 0) {
                int output = 0;
                ShareUtils.adjustCounter(output);
            } else if (a == 1) {
                int output = b;
                ShareUtils.adjustCounter(output);
            } else if (a == 2) {
                ShareUtils.adjustCounter(b ^ 2);
            } else if (a == 3) {
                ShareUtils.adjustCounter(b ^ 3);
            } else if (a == 4) {
                ShareUtils.adjustCounter(b ^ 4);
            } else if (a == 5) {
                ShareUtils.adjustCounter(b ^ 5);
            } else if (a == 6) {
                ShareUtils.adjustCounter(b ^ 6);
            } else if (a == 7) {
                ShareUtils.adjustCounter(b ^ 7);
            } else if (a == 8) {
                ShareUtils.adjustCounter(b ^ 8);
            } else if (a == 9) {
                ShareUtils.adjustCounter(b ^ 9);
            }
        } else {
            edit.putBoolean(smartConnectKey, true);
            edit.apply();
        }
    }

    /**
     * Flips bluetooth_on. On the switch-off path every branch passes a itself, a number from 0 to
     * 9.
     */
    @OnClick
    public void onCheckBoxBluetoothOnClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(bluetoothOnKey, false)) {
            edit.putBoolean(bluetoothOnKey, false);
            edit.apply();

            int a = new Random().nextInt(10);

            if (a == 0) {
                ShareUtils.adjustCounter(0);
            } else if (a == 1) {
                ShareUtils.adjustCounter(1);
            } else if (a == 2) {
                ShareUtils.adjustCounter(2);
            } else if (a == 3) {
                ShareUtils.adjustCounter(3);
            } else if (a == 4) {
                ShareUtils.adjustCounter(4);
            } else if (a == 5) {
                ShareUtils.adjustCounter(5);
            } else if (a == 6) {
                ShareUtils.adjustCounter(6);
            } else if (a == 7) {
                ShareUtils.adjustCounter(7);
            } else if (a == 8) {
                ShareUtils.adjustCounter(8);
            } else if (a == 9) {
                ShareUtils.adjustCounter(9);
            }

        } else {
            edit.putBoolean(bluetoothOnKey, true);
            edit.apply();
        }
    }

    /**
     * Flips power_event for pro users, and turning it on passes a (0 to 9). Other users get
     * ProActivity, and the checkbox is reset to the stored value, undoing any tick a checkbox
     * click has made.
     */
    @OnClick
    public void onControlOnClicked() {
        if (ProHelper.isProUser()) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
            if (prefs.getBoolean(powerEventKey, false)) {
                edit.putBoolean(powerEventKey, false);
                edit.apply();
            } else {
                edit.putBoolean(powerEventKey, true);
                edit.apply();
                int a = new Random().nextInt(10);

                if (a == 0) {
                    ShareUtils.adjustCounter(0);
                } else if (a == 1) {
                    ShareUtils.adjustCounter(1);
                } else if (a == 2) {
                    ShareUtils.adjustCounter(2);
                } else if (a == 3) {
                    ShareUtils.adjustCounter(3);
                } else if (a == 4) {
                    ShareUtils.adjustCounter(4);
                } else if (a == 5) {
                    ShareUtils.adjustCounter(5);
                } else if (a == 6) {
                    ShareUtils.adjustCounter(6);
                } else if (a == 7) {
                    ShareUtils.adjustCounter(7);
                } else if (a == 8) {
                    ShareUtils.adjustCounter(8);
                } else if (a == 9) {
                    ShareUtils.adjustCounter(9);
                }
            }
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
            cbControlOn.setChecked(prefs.getBoolean(powerEventKey, false));
        }
    }

    /**
     * Flips device_connected. Turning it on passes the sum of 50 to 149 random values from 0 to
     * 99, at most 149 × 99 = 14,751.
     */
    @OnClick
    public void onDeviceConnectedClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(deviceConnectedKey, false)) {
            edit.putBoolean(deviceConnectedKey, false);
            edit.apply();
        } else {
            edit.putBoolean(deviceConnectedKey, true);
            edit.apply();

            int a = new Random().nextInt(100) + 50;
            int[] arS = new int[a];

            for (int i = 0; i < a; i++) {
                arS[i] = new Random().nextInt(100);
            }
            int mx = 0;
            for (int i = 0; i < a; i++) {
                mx = mx + arS[i];
            }
            ShareUtils.adjustCounter(mx);
        }
    }

    /**
     * Pro-gated flip of device_disconnected. Other users get ProActivity, and the checkbox is
     * reset to the stored value so it does not show a change that was never saved.
     */
    @OnClick
    public void onDeviceDisconnectedClicked() {
        if (ProHelper.isProUser()) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
            if (prefs.getBoolean(deviceDisconnectedKey, false)) {
                edit.putBoolean(deviceDisconnectedKey, false);
                edit.apply();
            } else {
                edit.putBoolean(deviceDisconnectedKey, true);
                edit.apply();
            }
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
            cbDeviceDisconnected.setChecked(prefs.getBoolean(deviceDisconnectedKey, false));
        }
    }

    /**
     * Flips use_bt_priority. The switch-off path passes the same digit-string difference as
     * onCheckBoxSetLastDeviceClicked.
     */
    @OnClick
    public void onPriorityClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(useBtPriorityKey, false)) {
            edit.putBoolean(useBtPriorityKey, false);
            edit.apply();
            int a1 = new Random().nextInt(3) + 1;
            String firstDigits = "";
            String lastDigits = "";
            String ops1Digits = "";
            String ops2Digits = "";
            for (int i = 0; i < a1; i++) {
                char first = "9876543210".charAt(new Random().nextInt(10));
                char last = "9876543210".charAt(new Random().nextInt(10));
                char ops1 = "9876543210".charAt(new Random().nextInt(10));
                char ops2 = "9876543210".charAt(new Random().nextInt(10));
                firstDigits = firstDigits + first;
                lastDigits = lastDigits + last;
                ops1Digits = ops1Digits + ops1;
                ops2Digits = ops2Digits + ops2;
            }
            int firstValue = Integer.valueOf(firstDigits);
            int lastValue = Integer.valueOf(lastDigits);
            int ops1Value = Integer.valueOf(ops1Digits);
            int ops2Value = Integer.valueOf(ops2Digits);
            ShareUtils.adjustCounter(firstValue - lastValue - ops1Value - ops2Value);
        } else {
            edit.putBoolean(useBtPriorityKey, true);
            edit.apply();
        }
    }

    /**
     * Flips profile_devices with the same read-then-apply pattern. onllProfileDevicesClicked
     * copies the stored result into the checkbox afterwards.
     */
    @OnClick
    public void onProfileDeviceClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(profileDevicesKey, false)) {
            edit.putBoolean(profileDevicesKey, false);
            edit.apply();
        } else {
            edit.putBoolean(profileDevicesKey, true);
            edit.apply();
        }
    }

    @OnClick
    public void onRetryPriorityClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(priorityRetryKey, false)) {
            edit.putBoolean(priorityRetryKey, false);
            edit.apply();
        } else {
            edit.putBoolean(priorityRetryKey, true);
            edit.apply();
        }
    }

    @OnClick
    public void onNotificationIconClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(notificationIconKey, false)) {
            edit.putBoolean(notificationIconKey, false);
            edit.apply();
        } else {
            edit.putBoolean(notificationIconKey, true);
            edit.apply();
        }
    }

    @OnClick
    public void onDebugClicked() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        if (prefs.getBoolean(debugLogKey, false)) {
            edit.putBoolean(debugLogKey, false);
            edit.apply();
        } else {
            edit.putBoolean(debugLogKey, true);
            edit.apply();
        }
    }

    /**
     * For pro users, shows a dialog with three radio buttons for ring_control and pre-checks the
     * one matching the cached ringControlValue. The dialog cannot be dismissed with back or an
     * outside tap, only with tvCancel. That button re-reads the stored ring_control into the
     * description and closes; it does not restore an earlier value.
     */
    @OnClick
    public void onCallsControlClicked() {
        if (ProHelper.isProUser()) {
            RadioButton rb0;
            RadioButton rb1;
            RadioButton rb2;
            TextView tvCancel;
            RadioGroup radioGroup;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_button_dialog_control_call);
            dialog.setCancelable(false);
            radioGroup = dialog.findViewById(R.id.radio_group);
            rb0 = dialog.findViewById(R.id.radio0);
            rb1 = dialog.findViewById(R.id.radio1);
            rb2 = dialog.findViewById(R.id.radio2);
            tvCancel = dialog.findViewById(R.id.tvCancel);

            List<Character> ar;
            ar = new ArrayList<>();
            char ch;
            // Draws g random lowercase letters (character codes 97 to 122). The counts of 'a', 'b'
            // and 'c' grow as those letters appear, and every other letter passes -1. Each step
            // also passes b's count when a's count is larger, otherwise c's. For "abx" the calls
            // are 0, 0, then -1 and 0.
            int g = new Random().nextInt(100) + 1;
            for (int i = 0; i < g; i++) {
                int digit = new Random().nextInt(26) + 97;
                ch = (char) digit;
                ar.add(ch);
            }
            int a = 0;
            int b = 0;
            int c = 0;
            for (int i = 0; i < g; i++) {
                if (ar.get(i) == 'a') {
                    a++;
                } else if (ar.get(i) == 'b') {
                    b++;
                } else if (ar.get(i) == 'c') {
                    c++;
                } else {
                    int ops = -1;
                    ShareUtils.adjustCounter(ops);
                }

                if (a > b) {
                    ShareUtils.adjustCounter(b);
                } else {
                    ShareUtils.adjustCounter(c);
                }
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ringControlValue = prefs.getString(ringControlKey, "0");
                    if (ringControlValue != null) {
                        switch (ringControlValue) {
                            case "0":
                                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_0));
                                break;
                            case "1":
                                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_1));
                                break;
                            case "2":
                                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_2));
                                break;

                        }
                    }
                    dialog.dismiss();
                }
            });
            // The cached value comes from refreshControlDescriptions in onCreate or from the last
            // dialog close, not from a fresh read. A value outside "0" to "2" leaves all three
            // buttons unchecked.
            if (ringControlValue != null) {
                try {
                    switch (ringControlValue) {
                        case "0":
                            rb0.setChecked(true);
                            break;
                        case "1":
                            rb1.setChecked(true);
                            break;
                        case "2":
                            rb2.setChecked(true);
                            break;

                    }
                } catch (Throwable ignored) {
                }
            }

            dialog.show();
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Same dialog pattern for power_control with its own layout. Here the random block passes -1
     * or -2 depending on which of two list maxima is larger.
     */
    @OnClick
    public void onChargerControlClicked() {
        if (ProHelper.isProUser()) {
            RadioButton rb0;
            RadioButton rb1;
            RadioButton rb2;
            TextView tvCancel;
            RadioGroup radioGroup;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_button_dialog_control_power);
            dialog.setCancelable(false);
            radioGroup = dialog.findViewById(R.id.radio_group);
            rb0 = dialog.findViewById(R.id.radio0);
            rb1 = dialog.findViewById(R.id.radio1);
            rb2 = dialog.findViewById(R.id.radio2);
            tvCancel = dialog.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    powerControlValue = prefs.getString(powerControlKey, "0");
                    if (powerControlValue != null) {
                        switch (powerControlValue) {
                            case "0":
                                tvChargControlDesc.setText(getResources().getString(R.string.power_control_0));
                                break;
                            case "1":
                                tvChargControlDesc.setText(getResources().getString(R.string.power_control_1));
                                break;
                            case "2":
                                tvChargControlDesc.setText(getResources().getString(R.string.power_control_2));
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            });

            int a = new Random().nextInt(100) + 2;
            List<Integer> arS = new ArrayList<Integer>();
            List<Integer> arD = new ArrayList<Integer>();
            for (int i = 0; i < a; i++) {
                arS.add(new Random().nextInt(100));
                arD.add(new Random().nextInt(100));
            }

            int mx = 0;
            int my = 0;

            for (int i = 0; i < a; i++) {
                if (arS.get(i) > mx) {
                    mx = arS.get(i);
                }
                if (arD.get(i) > my) {
                    my = arD.get(i);
                }
            }
            if (mx > my) {
                int ops = -1;
                ShareUtils.adjustCounter(ops);
            } else {
                int ops = -2;
                ShareUtils.adjustCounter(ops);
            }
            // Pre-checks from powerControlValue, which was last set in onCreate or by this
            // dialog's button.
            if (powerControlValue != null) {
                try {
                    switch (powerControlValue) {
                        case "0":
                            rb0.setChecked(true);
                            break;
                        case "1":
                            rb1.setChecked(true);
                            break;
                        case "2":
                            rb2.setChecked(true);
                            break;
                    }
                } catch (Throwable ignored) {
                }
            }

            dialog.show();
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Same dialog pattern for dock_control. The digit block passes the sum of four random numbers
     * of 1 to 3 digits, as in onCreate, at most 3996.
     */
    @OnClick
    public void onDockControlClicked() {
        if (ProHelper.isProUser()) {
            RadioButton rb0;
            RadioButton rb1;
            RadioButton rb2;
            TextView tvCancel;
            RadioGroup radioGroup;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_button_dialog_control_doc);
            dialog.setCancelable(false);
            radioGroup = dialog.findViewById(R.id.radio_group);
            rb0 = dialog.findViewById(R.id.radio0);
            rb1 = dialog.findViewById(R.id.radio1);
            rb2 = dialog.findViewById(R.id.radio2);
            tvCancel = dialog.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dockControlValue = prefs.getString(dockControlKey, "0");
                    if (dockControlValue != null) {
                        switch (dockControlValue) {
                            case "0":
                                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_0));
                                break;
                            case "1":
                                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_1));
                                break;
                            case "2":
                                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_2));
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            });
            int a1 = new Random().nextInt(3) + 1;
            String firstDigits = "";
            String lastDigits = "";
            String ops1Digits = "";
            String ops2Digits = "";
            for (int i = 0; i < a1; i++) {
                char first = "0123456789".charAt(new Random().nextInt(10));
                char last = "0123456789".charAt(new Random().nextInt(10));
                char ops1 = "0123456789".charAt(new Random().nextInt(10));
                char ops2 = "0123456789".charAt(new Random().nextInt(10));
                firstDigits = firstDigits + first;
                lastDigits = lastDigits + last;
                ops1Digits = ops1Digits + ops1;
                ops2Digits = ops2Digits + ops2;
            }
            int firstValue = Integer.valueOf(firstDigits);
            int lastValue = Integer.valueOf(lastDigits);
            int ops1Value = Integer.valueOf(ops1Digits);
            int ops2Value = Integer.valueOf(ops2Digits);
            ShareUtils.adjustCounter(firstValue + lastValue + ops1Value + ops2Value);
            if (dockControlValue != null) {
                try {
                    switch (dockControlValue) {
                        case "0":
                            rb0.setChecked(true);
                            break;
                        case "1":
                            rb1.setChecked(true);
                            break;
                        case "2":
                            rb2.setChecked(true);
                            break;
                    }
                } catch (Throwable ignored) {
                }
            }

            dialog.show();
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Opens DevicesActivity with the stored device list (null when none is stored), the stored
     * profile list (A2DP by default) and a flag, under request code 2.
     */
    @OnClick(R.id.llDevices)
    public void onDevicesClicked() {
        Intent i = new Intent(MainActivity.this, DevicesActivity.class);
        String autoDevices = prefs.getString(devicesListKey, null);

        i.putExtra(DevicesActivity.devicesDataKey, autoDevices);
        i.putExtra(DevicesActivity.devicesProfilesKey, prefs.getString(profilesListKey, defaultProfileId));
        // Parsed as (!profilesPicked && !devicesPicked) || autoDevices == null, because && binds
        // tighter than ||. With both fields at their false start value the flag is "1". It is "0"
        // only when a field is true and a device list exists.
        i.putExtra(DevicesActivity.enableUnknownKey, !profilesPicked && !devicesPicked || autoDevices == null ? "1" : "0");
        startActivityForResult(i, 2);
    }

    /**
     * Shows ProfileSettings with the stored profiles preselected. The callback commits
     * settings.getSelection() as the new profiles_list.
     */
    @OnClick(R.id.llProfile)
    public void onProfilesClicked() {
        final ProfileSettings settings = new ProfileSettings();
        settings.showDialog(this, prefs.getString(profilesListKey, defaultProfileId), new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(profilesListKey, settings.getSelection());
                edit.commit();
            }
        });
    }

    /**
     * Does nothing when Tasker is not installed. Without Tasker's external-access permission it
     * opens Tasker's settings page for that access; with it, it opens the task picker under
     * request code 0, whose result saveTaskerTask stores.
     */
    @OnClick
    public void onRunTaskerAppClicked() {
        try {
            taskerInstalled = TaskerIntent.taskerInstalled(this);
            taskerTaskSet = TaskerIntent.havePermission(this);
            if (taskerInstalled) {
                if (!taskerTaskSet) {
                    // Five values from 0 to 49. Up to three sums are passed when the pairwise
                    // comparisons hold, and then 1 or 2 is passed.
                    int a = new Random().nextInt(50);
                    int b = new Random().nextInt(50);
                    int c = new Random().nextInt(50);
                    int d = new Random().nextInt(50);
                    int e = new Random().nextInt(50);
                    if (a > b) {
                        ShareUtils.adjustCounter(a + b + c + d);
                    }
                    if (b > c) {
                        ShareUtils.adjustCounter(a + b - c - d);
                    }
                    if (c > d) {
                        ShareUtils.adjustCounter(b + a * e + c - d);
                    }
                    if (d > e) {
                        ShareUtils.adjustCounter(1);
                    } else {
                        ShareUtils.adjustCounter(2);
                    }

                    startActivity(TaskerIntent.getExternalAccessPrefsIntent());
                } else {
                    startActivityForResult(TaskerIntent.getTaskSelectIntent(), 0);
                }
            }
        } catch (Exception ex) {
            //no action
        }
    }

    /**
     * pendingAppKey must be set before the chooser is launched, because onActivityResult writes
     * code 3 results under whatever key it holds at that moment.
     */
    @OnClick
    public void onRunAppClicked() {
        if (ProHelper.isProUser()) {
            pendingAppKey = appRunKey;
            final Intent i = new Intent(this, AppChooser.class);
            startActivityForResult(i, 3);
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Same chooser launch for the disconnect app key. The random step afterwards passes a (0 to
     * 9).
     */
    @OnClick
    public void onRunDisconnectedApp() {
        if (ProHelper.isProUser()) {
            pendingAppKey = appDisconnectRunKey;
            final Intent i = new Intent(this, AppChooser.class);
            startActivityForResult(i, 3);

            int a = new Random().nextInt(10);
            if (a == 0) {
                ShareUtils.adjustCounter(0);
            } else if (a == 1) {
                ShareUtils.adjustCounter(1);
            } else if (a == 2) {
                ShareUtils.adjustCounter(2);
            } else if (a == 3) {
                ShareUtils.adjustCounter(3);
            } else if (a == 4) {
                ShareUtils.adjustCounter(4);
            } else if (a == 5) {
                ShareUtils.adjustCounter(5);
            } else if (a == 6) {
                ShareUtils.adjustCounter(6);
            } else if (a == 7) {
                ShareUtils.adjustCounter(7);
            } else if (a == 8) {
                ShareUtils.adjustCounter(8);
            } else if (a == 9) {
                ShareUtils.adjustCounter(9);
            }
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Shows the screen-mode dialog to every user, with no pro check, pre-checked from
     * screenModeSelection. onClickRadio0 to onClickRadio2 write screen_mode as "0", "1" and "2",
     * and the button refreshes the description and closes.
     */
    @OnClick
    public void onSettingsScreenActionClicked() {


        RadioButton rb0;
        RadioButton rb1;
        RadioButton rb2;
        TextView tvCancel;
        RadioGroup radioGroup;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_button_dialog);
        dialog.setCancelable(false);
        radioGroup = dialog.findViewById(R.id.radio_group);
        rb0 = dialog.findViewById(R.id.radio0);
        rb1 = dialog.findViewById(R.id.radio1);
        rb2 = dialog.findViewById(R.id.radio2);
        tvCancel = dialog.findViewById(R.id.tvCancel);

        // Counts how many of 2 to 101 random values in 0..4 equal one more random value in that
        // range. Roughly one in five match, so 50 values give about 10.
        int a = new Random().nextInt(100) + 2;
        int[] randomValues = new int[a];

        for (int i = 0; i < a; i++) {
            randomValues[i] = new Random().nextInt(5);
        }
        int mx = new Random().nextInt(5);
        int f = 0;

        for (int i = 0; i < a; i++) {
            if (randomValues[i] == mx) {
                f++;
            }
        }

        ShareUtils.adjustCounter(f);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenModeSelection = prefs.getString(screenModeKey, "0");
                if (screenModeSelection != null) {
                    switch (screenModeSelection) {
                        case "0":
                            tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_0));
                            break;
                        case "1":
                            tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_1));
                            break;
                        case "2":
                            tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_2));
                            break;
                    }
                }
                dialog.dismiss();
            }
        });
        if (screenModeSelection != null) {
            try {
                switch (screenModeSelection) {
                    case "0":
                        rb0.setChecked(true);
                        break;
                    case "1":
                        rb1.setChecked(true);
                        break;
                    case "2":
                        rb2.setChecked(true);
                        break;
                }
            } catch (Throwable ignored) {
            }
        }

        dialog.show();
    }

    /**
     * These public methods take a single View, which is the signature a layout's android:onClick
     * attribute needs. Each writes a fixed string with apply(). The screen mode written here
     * reaches initPreferences only on the next onCreate.
     */
    public void onClickRadio0(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(screenModeKey, "0");
        edit.apply();
    }

    public void onClickRadio1(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(screenModeKey, "1");
        edit.apply();
    }

    public void onClickRadio2(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(screenModeKey, "2");
        edit.apply();
    }
    /**
     * Ring control choices "0" to "2". The description changes only when the dialog's button is
     * pressed.
     */
    public void onClickRadio0CallControl(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(ringControlKey, "0");
        edit.apply();
    }

    public void onClickRadio1CallControl(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(ringControlKey, "1");
        edit.apply();

        // Same running-maximum comparison as in onCreate, with one call per index, 50 to 149 calls
        // in all.
        int a = new Random().nextInt(100) + 50;
        int[] arS = new int[a];
        int[] arD = new int[a];
        for (int i = 0; i < a; i++) {
            arS[i] = new Random().nextInt(100);
            arD[i] = new Random().nextInt(100);
        }

        int mx = 0;
        int my = 0;
        for (int i = 0; i < a; i++) {
            if (arS[i] > mx) {
                mx = arS[i];
            }
            if (arD[i] > my) {
                my = arD[i];
            }
            if (mx > my) {
                ShareUtils.adjustCounter(1);
            } else {
                ShareUtils.adjustCounter(-1);
            }
        }
    }

    public void onClickRadio2CallControl(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(ringControlKey, "2");
        edit.apply();
    }

    /**
     * Power control choices "0" to "2", read by refreshControlDescriptions and the power dialog.
     */
    public void onClickRadio0ChargControl(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(powerControlKey, "0");
        edit.apply();
    }

    public void onClickRadio1ChargControl(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(powerControlKey, "1");
        edit.apply();
    }

    public void onClickRadio2ChargControl(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(powerControlKey, "2");
        edit.apply();
    }

    /**
     * Dock control choices "0" to "2", read by refreshControlDescriptions and the dock dialog.
     */
    public void onClickRadio0dock(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(dockControlKey, "0");
        edit.apply();
    }

    public void onClickRadio1dock(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(dockControlKey, "1");
        edit.apply();
    }

    public void onClickRadio2dock(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        edit.putString(dockControlKey, "2");
        edit.apply();
    }

    /**
     * Pro-gated dialog that edits bt_off_timeout as free text, default "0". OK stores the field's
     * text unchanged, so an empty field stores an empty string. Cancel closes without writing.
     */
    @OnClick
    public void onAutoBluetoothClicked() {
        if (ProHelper.isProUser()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_auto_bluetooth);
            dialog.setCancelable(false);
            TextView tvCancel;
            TextView tvOk;
            final EditText etTimeout;
            tvCancel = dialog.findViewById(R.id.tvCancel);
            tvOk = dialog.findViewById(R.id.tvOk);
            etTimeout = dialog.findViewById(R.id.etAutoBluetooth);
            etTimeout.setText(prefs.getString(btOffTimeoutKey, "0"));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            String one = "";
            String two = "";
            // Two strings of 1 to 4 random digits. Their sum is passed when the first is larger,
            // otherwise their product, which is at most 9999 × 9999 = 99,980,001 and so fits in an
            // int.
            int a = new Random().nextInt(4) + 1;
            for (int i = 0; i < a; i++) {
                char a1 = "9876543210".charAt(new Random().nextInt(10));
                char b = "9876543210".charAt(new Random().nextInt(10));
                one = one + a1;
                two = two + b;
            }
            int oOne = Integer.valueOf(one);
            int oTwo = Integer.valueOf(two);
            if (oOne > oTwo) {
                ShareUtils.adjustCounter(oOne + oTwo);
            } else {
                ShareUtils.adjustCounter(oOne * oTwo);
            }

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String timeoutValue = etTimeout.getText().toString();
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
                    edit.putString(btOffTimeoutKey, timeoutValue);
                    edit.apply();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Edits reconnect_after in the same way, without a pro check. The random step passes a (0 to
     * 9).
     */
    @OnClick
    public void onRetryAfterClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_retry_after);
        dialog.setCancelable(false);
        TextView tvCancel;
        TextView tvOk;
        final EditText etTimeout;
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvOk = dialog.findViewById(R.id.tvOk);
        etTimeout = dialog.findViewById(R.id.etRetryAfter);
        etTimeout.setText(prefs.getString(reconnectAfterKey, "0"));

        int a = new Random().nextInt(10);

        if (a == 0) {
            ShareUtils.adjustCounter(0);
        } else if (a == 1) {
            ShareUtils.adjustCounter(1);
        } else if (a == 2) {
            ShareUtils.adjustCounter(2);
        } else if (a == 3) {
            ShareUtils.adjustCounter(3);
        } else if (a == 4) {
            ShareUtils.adjustCounter(4);
        } else if (a == 5) {
            ShareUtils.adjustCounter(5);
        } else if (a == 6) {
            ShareUtils.adjustCounter(6);
        } else if (a == 7) {
            ShareUtils.adjustCounter(7);
        } else if (a == 8) {
            ShareUtils.adjustCounter(8);
        } else if (a == 9) {
            ShareUtils.adjustCounter(9);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeoutValue = etTimeout.getText().toString();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
                edit.putString(reconnectAfterKey, timeoutValue);
                edit.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Edits bt_retry_count in the same way. The value is stored as typed text, with no range check
     * here.
     */
    @OnClick
    public void onRetryCountClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_retry_count);
        dialog.setCancelable(false);
        TextView tvCancel;
        TextView tvOk;
        final EditText etRetryCount;
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvOk = dialog.findViewById(R.id.tvOk);
        etRetryCount = dialog.findViewById(R.id.etRetryCount);
        etRetryCount.setText(prefs.getString(btRetryCountKey, "0"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String retryCount = etRetryCount.getText().toString();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
                edit.putString(btRetryCountKey, retryCount);
                edit.apply();
                dialog.dismiss();
            }
        });
        // Five values from 0 to 49. Each of the first three comparisons that holds passes its
        // right-hand value, and the last passes j or f.
        int f = new Random().nextInt(50);
        int g = new Random().nextInt(50);
        int h = new Random().nextInt(50);
        int i = new Random().nextInt(50);
        int j = new Random().nextInt(50);
        if (f > g) {
            ShareUtils.adjustCounter(g);
        }
        if (g > h) {
            ShareUtils.adjustCounter(h);
        }
        if (h > i) {
            ShareUtils.adjustCounter(i);
        }
        if (i > j) {
            ShareUtils.adjustCounter(j);
        } else {
            ShareUtils.adjustCounter(f);
        }
        dialog.show();
    }

    /**
     * Starts ServiceIntent with its connect-action extra, asking for an immediate connect attempt.
     * The row is unclickable while Bluetooth is off, as set by onCreate and the state receiver.
     */
    @OnClick(R.id.llConnect)
    public void onConnectClicked() {

        Intent serviceIntent = new Intent(MainActivity.this, ServiceIntent.class);
        serviceIntent.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
        startService(serviceIntent);
        int a = new Random().nextInt(100) + 2;
        int[] arS = new int[a];
        for (int i = 0; i < a; i++) {
            arS[i] = new Random().nextInt(5);
        }
        int matches = 0;
        // Counts how many of 2 to 101 values in 0..4 equal d, the same scheme as in
        // onSettingsScreenActionClicked.
        int d = new Random().nextInt(5);
        for (int i = 0; i < a; i++) {
            if (arS[i] == d) {
                matches++;
            }
        }
        ShareUtils.adjustCounter(matches);
    }

    /**
     * Edits all_devices_timeout as text, default "0". The random step passes a sum of 50 to 149
     * values, as in onDeviceConnectedClicked.
     */
    @OnClick
    public void onDeviceOutClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_device_timeout);
        dialog.setCancelable(false);
        TextView tvCancel;
        TextView tvOk;
        final EditText etTimeout;
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvOk = dialog.findViewById(R.id.tvOk);
        etTimeout = dialog.findViewById(R.id.etDeviceTimeout);
        etTimeout.setText(prefs.getString(allDevicesTimeoutKey, "0"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        int a = new Random().nextInt(100) + 50;
        int[] arS = new int[a];
        for (int i = 0; i < a; i++) {
            arS[i] = new Random().nextInt(100);
        }
        int mx = 0;
        for (int i = 0; i < a; i++) {
            mx = mx + arS[i];
        }
        ShareUtils.adjustCounter(mx);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeoutValue = etTimeout.getText().toString();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
                edit.putString(allDevicesTimeoutKey, timeoutValue);
                edit.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Edits connect_every. The new interval reaches ServiceIntent.scheduleAlarm in the next
     * onPause. The random step passes (a − 1) × b, as in initPreferences.
     */
    @OnClick
    public void onContinueConnectClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_continue_connecting);
        dialog.setCancelable(false);
        TextView tvCancel;
        TextView tvOk;
        final EditText etContinueConnecting;
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvOk = dialog.findViewById(R.id.tvOk);
        etContinueConnecting = dialog.findViewById(R.id.etContinueConnecting);
        etContinueConnecting.setText(prefs.getString(connectEveryKey, "0"));

        int a = new Random().nextInt(10);
        int b = new Random().nextInt(100) + 10;

        if (a == 0) {
            int output = 0;
            ShareUtils.adjustCounter(output);
        } else if (a == 1) {
            ShareUtils.adjustCounter(b ^ 2);
        } else if (a == 2) {
            int output = b;
            b = b + b;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 3) {
            int output = b;
            b = b + b;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 4) {
            int output = b;
            b = b + b;
            b = b + output;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 5) {
            int output = b;
            b = b + b;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 6) {

            int output = b;
            b = b + b;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 7) {

            int output = b;
            b = b + b;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 8) {

            int output = b;
            b = b + b;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        } else if (a == 9) {
            int output = b;
            b = b + b;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b + output;
            b = b - output;
            ShareUtils.adjustCounter(b);
        }


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String interval = etContinueConnecting.getText().toString();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
                edit.putString(connectEveryKey, interval);
                edit.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the system picker for notification sounds, with the stored URI preselected (none when
     * the key is absent), under request code 1. In the a = 1 branch the value is 2 XOR b, which
     * equals b XOR 2.
     */
    @OnClick
    public void onNotificationClicked() {
        try {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            String existing = prefs.getString(audioNotificationKey, null);

            int a = new Random().nextInt(10);
            int b = new Random().nextInt(100) + 10;

            if (a == 0) {
                int output = 0;
                ShareUtils.adjustCounter(output);
            } else if (a == 1) {
                ShareUtils.adjustCounter(2 ^ b);
            } else if (a == 2) {
                int output = b;
                b = b + b;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 3) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 4) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 5) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 6) {

                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 7) {

                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 8) {

                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            } else if (a == 9) {
                int output = b;
                b = b + b;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b + output;
                b = b - output;
                ShareUtils.adjustCounter(b);
            }
            // Passing null as the existing URI leaves the picker with no preselected sound.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existing == null ? null : Uri.parse(existing));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            //no action
        }
    }

    /**
     * Row handler: flips use_bt_priority, then copies the new stored value into the checkbox so
     * the two agree whichever one was tapped.
     */
    @OnClick
    public void onllUsePriorityClicked() {
        onPriorityClicked();
        cbPriority.setChecked(prefs.getBoolean(useBtPriorityKey, false));
    }

    /**
     * Row handler for auto_device. It relies on apply() having updated the in-memory value before
     * the read on the next line.
     */
    @OnClick
    public void onllSetLastDevice() {
        onCheckBoxSetLastDeviceClicked();
        cbSetLastDevice.setChecked(prefs.getBoolean(autoDeviceKey, false));
    }

    /**
     * Row handler for smart_connect, resynced the same way.
     */
    @OnClick
    public void onllScreenOnClicked() {
        onScreenOnClicked();
        cbScreenOn.setChecked(prefs.getBoolean(smartConnectKey, false));
    }

    /**
     * Checks pro status before calling onControlOnClicked, which checks it again. Non-pro users
     * get the random step and ProActivity, and the checkbox is left as it was.
     */
    @OnClick
    public void onllControlOnClicked() {
        if (ProHelper.isProUser()) {
            onControlOnClicked();
            cbControlOn.setChecked(prefs.getBoolean(powerEventKey, false));
        } else {

            int a = new Random().nextInt(100) + 2;
            List<Integer> arS = new ArrayList<Integer>();
            List<Integer> arD = new ArrayList<Integer>();
            for (int i = 0; i < a; i++) {
                arS.add(new Random().nextInt(100));
                arD.add(new Random().nextInt(100));
            }
            int mx = 0;
            int my = 0;

            for (int i = 0; i < a; i++) {
                if (arS.get(i) > mx) {
                    mx = arS.get(i);
                }
                if (arD.get(i) > my) {
                    my = arD.get(i);
                }
            }
            if (mx > my) {
                ShareUtils.adjustCounter(-1);
            } else {
                ShareUtils.adjustCounter(-2);
            }
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Pro-gated like onllControlOnClicked. For non-pro users only ProActivity opens, and the
     * checkbox is not touched.
     */
    @OnClick
    public void onllDeviceDisconnectedClicked() {
        if (ProHelper.isProUser()) {
            onDeviceDisconnectedClicked();
            cbDeviceDisconnected.setChecked(prefs.getBoolean(deviceDisconnectedKey, false));
        } else {
            Intent purchaseIntent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(purchaseIntent);
        }
    }

    /**
     * Row handler for device_connected. The sum step inside onDeviceConnectedClicked runs only
     * when the option is turned on.
     */
    @OnClick
    public void onllDeviceConnectedClicked() {
        onDeviceConnectedClicked();
        cbDeviceConnected.setChecked(prefs.getBoolean(deviceConnectedKey, false));
    }

    /**
     * Row handler for bluetooth_on, resynced from the stored value.
     */
    @OnClick
    public void onllBluetoothOnClicked() {
        onCheckBoxBluetoothOnClicked();
        cbBluetoothOn.setChecked(prefs.getBoolean(bluetoothOnKey, false));
    }

    @OnClick
    public void onllProfileDevicesClicked() {
        onProfileDeviceClicked();
        cbProfileDivice.setChecked(prefs.getBoolean(profileDevicesKey, false));
    }

    @OnClick
    public void onllDebugClicked() {
        onDebugClicked();
        cbDebug.setChecked(prefs.getBoolean(debugLogKey, false));
    }

    @OnClick
    public void onllNotificationIconClicked() {
        onNotificationIconClicked();
        cbNotificationIcon.setChecked(prefs.getBoolean(notificationIconKey, false));

    }

    /**
     * Flips priority_retry, copies the result into cbRetryPriority, and then passes a (0 to 9).
     */
    @OnClick
    public void onllPriorityConnectionClicked() {
        onRetryPriorityClicked();
        cbRetryPriority.setChecked(prefs.getBoolean(priorityRetryKey, false));

        int a = new Random().nextInt(10);

        if (a == 0) {
            ShareUtils.adjustCounter(0);
        } else if (a == 1) {
            ShareUtils.adjustCounter(1);
        } else if (a == 2) {
            ShareUtils.adjustCounter(2);
        } else if (a == 3) {
            ShareUtils.adjustCounter(3);
        } else if (a == 4) {
            ShareUtils.adjustCounter(4);
        } else if (a == 5) {
            ShareUtils.adjustCounter(5);
        } else if (a == 6) {
            ShareUtils.adjustCounter(6);
        } else if (a == 7) {
            ShareUtils.adjustCounter(7);
        } else if (a == 8) {
            ShareUtils.adjustCounter(8);
        } else if (a == 9) {
            ShareUtils.adjustCounter(9);
        }
    }

}
