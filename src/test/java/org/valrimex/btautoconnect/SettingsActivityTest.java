/*
 * Drives the settings screen under Robolectric the way a user would. Each test opens
 * SettingsActivity through open, taps rows with click, and then reads the activities and services
 * the screen started from the activity's shadow. Started intents pile up in one queue, and started
 * removes them in order until it finds the one it was asked for, so the order of click and started
 * calls matters: a skipped intent is gone for good. All tests share the application's default
 * SharedPreferences, the shadowed default Bluetooth adapter and App's preferences object.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.bluetooth.autoconnect.anybtdevices.R;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.library.PreferenceHostActivity;
import org.valrimex.library.ToolbarIds;

/**
 * The Robolectric runner supplies the shadowed framework and the application built from the
 * manifest, so App and its preferences exist before any test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Extra key for the settings bundle in the plugin edit intent; the plugin test sends its
     * values under it and reads the edited values back under it.
     */
    private static final String PLUGIN_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    /**
     * Robolectric's application for this test; the screen writes its preferences to this context's
     * default SharedPreferences, and prefs reads them back.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadowed default adapter; tests enable or disable it and set its bonded devices before
     * opening screens that read it.
     */
    private final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Runs before every test: it stamps the first install as now and persists it, so every test
     * starts as a same-day install unless it backdates the stamp itself.
     */
    @Before
    public void installedToday() {
        App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis());
        App.getPreferences().saveAppInstalledFirstTime();
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock; broadcasts,
     * dialog dismissals and posted work only take effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the activity through create, start, resume and visible, then drains the looper so work
     * posted during start-up has run before any assertion. A null intent opens the plain settings
     * screen; the tests pass action intents to open the plugin or shortcut mode.
     */
    private static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the preference's row in the screen's list, as a tap does. */
    private static void click(PreferenceHostActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        // Linear search by identity over the list adapter's items, so a key that has no row in
        // this list fails with the AssertionError below.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // Only position and id matter to the list's item click handling, so a null view is
                // enough; the handler maps the position back to the preference.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** Skips other started screens (ads, sale, Bluetooth request) up to the one named (class or action). */
    private static Intent started(Activity activity, String what) {
        // Removes intents one at a time from the shadow's queue until a match is found; everything
        // removed before the match is dropped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Matches an implicit intent by action or an explicit one by class name; && binds
            // tighter than ||, so the component is checked for null before its class name is read.
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + what);
    }

    /**
     * Checks the first screen's summaries and PRO marking, the Bluetooth-driven enabling of
     * devices_list, and how toggles and list values are stored.
     */
    @Test
    public void screenShowsSummariesAndEnablesDevicesWhenBluetoothTurnsOn() {
        SettingsActivity activity = open(null);
        // Each build of the screen (create, then the re-show on resume) requests the interstitial twice.
        assertEquals(4, App.getPreferences().getClickForInter());
        assertEquals("Off", activity.findPreference("connect_every").getSummary());
        assertTrue(activity.findPreference("power_event").getTitle().toString().endsWith("(Only for PRO)"));
        // devices_list starts disabled because the shadow adapter is still off at this point.
        assertFalse(activity.findPreference("devices_list").isEnabled());
        // Empties the services queued during setup, so the next service read comes from the
        // power_control change alone, which starts UpdateService.
        while (shadowOf(activity).getNextStartedService() != null) { }
        ((ListPreference) activity.findPreference("power_control")).setValue("1");
        assertEquals(UpdateService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // Enabling the adapter is not enough: the screen reacts to the STATE_CHANGED broadcast,
        // which is sent by hand with STATE_ON and delivered only on idle.
        bt.enable();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(activity.findPreference("devices_list").isEnabled());

        click(activity, "smart_connect");
        assertTrue(prefs.getBoolean("smart_connect", false));
        // power_event is PRO-only: without a purchase, tapping it leaves the stored value false
        // and opens ProActivity instead.
        click(activity, "power_event");
        assertFalse(prefs.getBoolean("power_event", false));
        started(activity, ProActivity.class.getName());
        ((ListPreference) activity.findPreference("connect_every")).setValue("60");
        // setValue writes through to prefs, and the change listener rewrites the summary, so the
        // value 60 reads as Every minute.
        assertEquals("60", prefs.getString("connect_every", null));
        assertEquals("Every minute", activity.findPreference("connect_every").getSummary());
    }

    /**
     * A nested PreferenceScreen shows as a dialog; the screen gives it a Toolbar titled like the
     * nested screen, and the Toolbar's navigation button dismisses the dialog.
     */
    @Test
    public void nestedScreenOpensWithToolbarWhoseBackClosesIt() {
        SettingsActivity activity = open(null);
        click(activity, "advanced_options");
        PreferenceScreen advanced = (PreferenceScreen) activity.findPreference("advanced_options");
        Dialog dialog = advanced.getDialog();
        // The Toolbar is found by the library's shared id in the dialog's decor view, not in the
        // activity's own layout.
        Toolbar toolbar = dialog.getWindow().getDecorView().findViewById(ToolbarIds.toolbarId);
        assertEquals(advanced.getTitle(), toolbar.getTitle());
        // The navigation (back) button is the Toolbar's ImageButton child; clicking it must close
        // the dialog.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertFalse(dialog.isShowing());
    }

    /**
     * With two bonded devices, the test unticks the first row, drags the second row above it and
     * goes back; the stored list must keep both changes.
     */
    @Test
    public void devicesScreenKeepsUntickAndDragInStoredList() throws Exception {
        bt.enable();
        // A LinkedHashSet keeps the insertion order, 01 then 02, for the devices screen to read.
        shadowOf(bt).setBondedDevices(new LinkedHashSet<>(Arrays.asList(
                bt.getRemoteDevice("00:11:22:33:44:01"), bt.getRemoteDevice("00:11:22:33:44:02"))));
        SettingsActivity activity = open(null);
        click(activity, "devices_list");
        // The devices screen is started for a result, and the request is kept so its result can be
        // delivered back below.
        Intent request = started(activity, DevicesActivity.class.getName());

        // Robolectric queues the start without running it, so DevicesActivity is built by hand
        // from the captured intent.
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class, request).setup().get();
        ListView list = devices.findViewById(R.id.listview);
        // The adapter is filled asynchronously. The loop polls up to 500 times with 10 ms of real
        // sleep each (about 5 s), draining the looper every time so posted results can land.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // A ListView creates no child rows until it is laid out; measuring and laying it out at
        // 480x800 makes getChildAt return the first two rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The addresses are read from the adapter rather than assumed from the bonded order.
        String first = ((DeviceEntry) list.getAdapter().getItem(0)).device.getAddress();
        String second = ((DeviceEntry) list.getAdapter().getItem(1)).device.getAddress();

        list.getChildAt(0).findViewById(R.id.enabled).performClick();
        View row = list.getChildAt(1);
        View grab = row.findViewById(R.id.grab);
        // The touch point is the centre of the second row's grab handle. The handle's top is
        // relative to its row, so the row's top is added to y.
        float x = grab.getLeft() + grab.getWidth() / 2f;
        float y = row.getTop() + grab.getTop() + grab.getHeight() / 2f;
        // One pixel inside the first row, so the drop lands on position 0.
        float top = list.getChildAt(0).getTop() + 1;
        // Down, move and up with rising event times form one drag from the handle to the target.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, top, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, top, 0));
        // Home finishes the devices screen and leaves its result intent, which is then fed to
        // SettingsActivity's onActivityResult as RESULT_OK.
        shadowOf(devices).clickMenuItem(android.R.id.home);

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(devices).getResultIntent());
        // The stored string is decoded with a fresh DeviceStore. The expected order is the dragged
        // device first, still ticked, and the unticked one second.
        DeviceStore stored = new DeviceStore();
        stored.load(prefs.getString("devices_list", null), true);
        assertEquals(second, stored.entries.getValueAt(0).device.getAddress());
        assertTrue(stored.entries.getValueAt(0).autoConnect);
        assertEquals(first, stored.entries.getValueAt(1).device.getAddress());
        assertFalse(stored.entries.getValueAt(1).autoConnect);
    }

    /**
     * profiles_list opens a multi-choice AlertDialog; the ticked profiles are stored as a
     * comma-separated list when the dialog closes, here by cancel rather than a button.
     */
    @Test
    public void profilesDialogStoresTheTickedProfilesOnClose() {
        SettingsActivity activity = open(null);
        click(activity, "profiles_list");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Rows are tapped by position: rows 0 and 3 are toggled.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getListView().performItemClick(null, 3, 3);
        dialog.cancel();
        // The dismiss work runs on the looper, so the stored value is only there after idle.
        idle();
        assertEquals("1,2,4", prefs.getString("profiles_list", null));
    }

    /**
     * Drains the start-up services first so the next service read belongs to connectDevice alone.
     */
    @Test
    public void connectStartsServiceAndBluetoothSettingsTurnsAdapterOn() {
        SettingsActivity activity = open(null);
        while (shadowOf(activity).getNextStartedService() != null) { }
        click(activity, "connectDevice");
        Intent service = shadowOf(activity).getNextStartedService();
        // connectDevice hands the work to ServiceIntent with the action extra connect.
        assertEquals(ServiceIntent.class.getName(), service.getComponent().getClassName());
        assertEquals("connect", service.getStringExtra(ServiceIntent.actionExtra));

        // With the adapter off, btSettings turns it on and also opens the system Bluetooth
        // settings.
        bt.disable();
        click(activity, "btSettings");
        assertTrue(bt.isEnabled());
        started(activity, Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    @Test
    public void actionRowsOpenProTaskerAndStoreRingtoneAndChosenApp() {
        SettingsActivity activity = open(null);
        // The taskerItem summary shows the install prompt.
        assertEquals(context.getString(R.string.tasker_install), activity.findPreference("taskerItem").getSummary());
        // Both app rows are PRO-only: without a purchase, each opens ProActivity.
        click(activity, "appItem");
        started(activity, ProActivity.class.getName());
        click(activity, "appDisconnectItem");
        started(activity, ProActivity.class.getName());

        // audioItem opens the system ringtone picker; the URI delivered back is stored as a string
        // under audio_notification.
        click(activity, "audioItem");
        Intent picker = started(activity, RingtoneManager.ACTION_RINGTONE_PICKER);
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), prefs.getString("audio_notification", null));

        // An in-memory super-trial purchase unlocks appItem, which now opens AppChooser instead of
        // ProActivity.
        App.getPreferences().setSuperTrialBuy(true);
        click(activity, "appItem");
        Intent chooser = started(activity, AppChooser.class.getName());
        ResolveInfo music = new ResolveInfo();
        music.activityInfo = new ActivityInfo();
        music.activityInfo.packageName = "com.example.music";
        music.activityInfo.name = "com.example.music.Main";
        music.nonLocalizedLabel = "Music";
        // Registers one launcher app with the shadow package manager before AppChooser builds its
        // list, so the list has a Music row.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), music);
        AppChooser apps = Robolectric.buildActivity(AppChooser.class, chooser).setup().get();
        // AppChooser's list is the first child of the content frame, and its items are the apps'
        // labels, matched here by text.
        ListView list = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Music".equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // The chosen app's package comes back through onActivityResult; it is stored in app_run
        // and shown as the row's summary.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, shadowOf(apps).getResultIntent());
        assertEquals("com.example.music", prefs.getString("app_run", null));
        assertEquals("com.example.music", activity.findPreference("appItem").getSummary());
    }

    /**
     * sendFeedback opens a send intent whose subject joins the app name and version and whose body
     * carries device details such as the model; faq and privacy_policy each open a VIEW intent.
     */
    @Test
    public void aboutRowsSendMailWithDeviceInfoAndOpenLinks() {
        SettingsActivity activity = open(null);
        click(activity, "sendFeedback");
        Intent mail = started(activity, Intent.ACTION_SEND);
        assertEquals("Bluetooth Auto Connect 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Model: " + Build.MODEL));
        click(activity, "faq");
        assertEquals("http://app-site.example/faq/", started(activity, Intent.ACTION_VIEW).getDataString());
        click(activity, "privacy_policy");
        assertEquals("http://policy-site.example/PP.html", started(activity, Intent.ACTION_VIEW).getDataString());
    }

    /**
     * In plugin mode, back returns the edited bundle with RESULT_OK. In shortcut mode, home
     * returns a named shortcut whose launch intent, opened by ShortcutActivity, starts the service
     * with the shortcut's settings.
     */
    @Test
    public void pluginEditReturnsBundleAndShortcutIntentDecodes() {
        // The bundle as the plugin host sends it for editing; its keys are the preference keys.
        Bundle in = new Bundle();
        in.putString("devices_list", "stored");
        in.putString("profiles_list", "1,2");
        in.putString("tasker_method", "DISCONNECT");
        in.putBoolean("shortcut_default", false);
        SettingsActivity plugin = open(new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").putExtra(PLUGIN_BUNDLE, in));
        assertEquals("DISCONNECT", ((ListPreference) plugin.findPreference("tasker_method")).getValue());
        // In plugin mode, back sets RESULT_OK and returns the values as a bundle, with the blurb
        // text Data beside it.
        plugin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
        Bundle out = shadowOf(plugin).getResultIntent().getBundleExtra(PLUGIN_BUNDLE);
        assertEquals("stored", out.getString("devices_list"));
        assertEquals("1,2", out.getString("profiles_list"));
        assertEquals("DISCONNECT", out.getString("tasker_method"));
        assertFalse(out.getBoolean("shortcut_default"));
        assertEquals("Data", shadowOf(plugin).getResultIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));

        // With Bluetooth on, the disabled devices_list can only come from the shortcut_default
        // state, and toggling that row enables the list.
        bt.enable();
        SettingsActivity shortcut = open(new Intent(Intent.ACTION_CREATE_SHORTCUT));
        assertFalse(shortcut.findPreference("devices_list").isEnabled());
        click(shortcut, "shortcut_default");
        assertTrue(shortcut.findPreference("devices_list").isEnabled());
        // Home returns the shortcut result: a name and the intent to launch.
        shadowOf(shortcut).clickMenuItem(android.R.id.home);
        Intent result = shadowOf(shortcut).getResultIntent();
        assertEquals("BT Connect", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Drains the services started so far, so the next service read comes from the shortcut tap
        // alone.
        while (shadowOf(shortcut).getNextStartedService() != null) { }
        // The launch intent is retargeted to ShortcutActivity and built. It must start the service
        // with the action tasker and a value bundle holding profile 2 and the method CONNECT.
        ShortcutActivity tap = Robolectric.buildActivity(ShortcutActivity.class, launch.setClass(context, ShortcutActivity.class)).setup().get();
        Intent service = shadowOf(tap).getNextStartedService();
        assertEquals("tasker", service.getStringExtra(ServiceIntent.actionExtra));
        Bundle value = service.getBundleExtra(ServiceIntent.valueExtra);
        assertEquals("2", value.getString("profiles_list"));
        assertEquals("CONNECT", value.getString("tasker_method"));
    }

    /**
     * Backdates the first install so the sale screen opens on start; the two menu items then open
     * GreatSettingsActivity and ProActivity.
     */
    @Test
    public void menuOpensSettingsAndProAndSaleShowsAfterADay() {
        // 2 × 86,400,000 ms is two days, past the one-day mark that the test name gives for the
        // sale screen.
        App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis() - 2 * 86400000L);
        App.getPreferences().saveAppInstalledFirstTime();
        SettingsActivity activity = open(null);
        started(activity, SaleActivity.class.getName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        started(activity, GreatSettingsActivity.class.getName());
        shadowOf(activity).clickMenuItem(R.id.action_pro);
        started(activity, ProActivity.class.getName());
    }
}
