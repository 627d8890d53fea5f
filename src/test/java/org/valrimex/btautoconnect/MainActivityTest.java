/*
 * Robolectric tests of MainActivity's settings screen. Each test builds the activity, clicks rows
 * or dialog views, then checks the default shared preferences, the description texts and the
 * activities or services that were started. start clears the intents recorded during setup, so
 * later checks see only what the clicks caused. The @Before hook marks the app as just installed,
 * which keeps the sale prompt closed unless a test moves the install time back.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bluetooth.autoconnect.anybtdevices.R;
import com.twofortyfouram.locale.TaskerIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.SaleActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One day in milliseconds, used to move the stored install time back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The preferences file the screen writes to, read directly to check what was stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void installedJustNow() {
        // Install time is set to now and saved before each test, so the activity sees a fresh
        // install.
        App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis());
        App.getPreferences().saveAppInstalledFirstTime();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Setup may itself start activities or services; clearing them means later assertions look
        // only at what a click started.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clearStartedServices();
    }

    private void makePro() {
        // superBuy marks the user as pro; it is saved before the activity is built, so makePro
        // must run before start.
        App.getPreferences().setSuperBuy(true);
        App.getPreferences().saveSettings();
    }

    /** Clicks a view of the screen or of the shown dialog; idling lets ButterKnife's debounce re-arm. */
    private void click(int id) {
        // When a showing dialog holds the id, the view is taken from it, so dialog buttons and
        // radios are clicked there and not on the screen behind.
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                ? dialog.findViewById(id) : activity.findViewById(id);
        view.performClick();
        // Work posted to the main looper by the click runs here, before the test reads any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedClass() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; each call consumes one recorded intent, so a repeated
        // call sees the next one.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherEntryOpensTheScreenWhichTurnsBluetoothOnInScreenModeOne() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off so the test can see whether launching turns it on.
        shadowOf(adapter).setEnabled(false);
        // Mode "1" is the screen mode under test; it is written before the activity launches.
        prefs.edit().putString("screen_mode", "1").commit();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = null;
        for (ResolveInfo info : pm.queryIntentActivities(launch, 0)) {
            // Picks the launcher entry whose activity is MainActivity; entry stays null if none is
            // listed, and the test then fails on the next line.
            if (MainActivity.class.getName().equals(info.activityInfo.name)) entry = info;
        }
        // The launcher label of this entry is expected to differ from app_name.
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), entry.loadLabel(pm).toString());
        // The launch intent is aimed at the found entry, so the activity starts as it would from
        // the launcher.
        Robolectric.buildActivity(MainActivity.class, launch.setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup();
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void checkboxRowsFlipTheirKeysAndProRowsOpenPro() {
        start();
        int[][] rows = {
                {R.id.llSetLastDevice, R.id.cbSetLastDevice}, {R.id.llBluetoothOn, R.id.cbBluetoothOn},
                {R.id.llScreenOn, R.id.cbScreenOn}, {R.id.llDeviceConnected, R.id.cbDeviceConnected},
                {R.id.llUsePriority, R.id.cbPriority}, {R.id.llProfileDevices, R.id.cbProfileDivice},
                {R.id.llPriorityConnection, R.id.cbRetryPriority}, {R.id.llNotificationIcon, R.id.cbNotificationIcon},
                {R.id.llDebug, R.id.cbDebug}};
        String[] keys = {"auto_device", "bluetooth_on", "smart_connect", "device_connected", "use_bt_priority",
                "profile_devices", "priority_retry", "notification_icon", "debug_log"};
        // For each row, a click must flip both the stored boolean and its checkbox; for example
        // auto_device false before the click must read true after.
        for (int i = 0; i < rows.length; i++) {
            boolean before = prefs.getBoolean(keys[i], false);
            click(rows[i][0]);
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], false));
            assertEquals(keys[i], !before, ((CheckBox) activity.findViewById(rows[i][1])).isChecked());
        }

        // Without makePro these rows open ProActivity instead of changing a setting.
        for (int row : new int[] {R.id.llControlOn, R.id.llDeviceDisconnected, R.id.llDockControl,
                R.id.llChargerControl, R.id.llCallsControl, R.id.llAutoBluetooth}) {
            click(row);
            assertEquals(ProActivity.class.getName(), startedClass());
        }
        // The pro rows must leave power_event and device_disconnected unset, so both read false.
        assertFalse(prefs.getBoolean("power_event", false) || prefs.getBoolean("device_disconnected", false));
    }

    @Test
    public void screenActionDialogStoresModeAndDescriptionFollows() {
        start();
        TextView description = activity.findViewById(R.id.tvSettingsScreenActionDesc);
        int[] radios = {R.id.radio1, R.id.radio2, R.id.radio0};
        String[] modes = {"1", "2", "0"};
        int[] texts = {R.string.settings_screen_action_1, R.string.settings_screen_action_2, R.string.settings_screen_action_0};
        for (int i = 0; i < radios.length; i++) {
            // Each round opens the dialog, picks a radio and closes with tvCancel, then checks the
            // stored mode and the matching description; for example radio2 stores "2" and shows
            // settings_screen_action_2.
            click(R.id.llSettingsScreenAction);
            click(radios[i]);
            click(R.id.tvCancel);
            assertEquals(modes[i], prefs.getString("screen_mode", null));
            assertEquals(activity.getString(texts[i]), description.getText().toString());
        }
    }

    @Test
    public void controlDialogsStoreTheirModeForProUser() {
        makePro();
        start();
        int[] rows = {R.id.llDockControl, R.id.llChargerControl, R.id.llCallsControl};
        String[] keys = {"dock_control", "power_control", "ring_control"};
        int[] descriptions = {R.id.tvDocControlDesc, R.id.tvChargControlDesc, R.id.tvCallControlDesc};
        int[] texts = {R.string.doc_control_2, R.string.power_control_1, R.string.ring_control_2};
        int[] radios = {R.id.radio2, R.id.radio1, R.id.radio2};
        String[] modes = {"2", "1", "2"};
        // Arrays are matched by index: the dock row with radio2 must store "2" under dock_control
        // and show doc_control_2.
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            click(radios[i]);
            click(R.id.tvCancel);
            assertEquals(keys[i], modes[i], prefs.getString(keys[i], null));
            assertEquals(activity.getString(texts[i]), ((TextView) activity.findViewById(descriptions[i])).getText().toString());
        }
    }

    @Test
    public void numberDialogsStoreWhatIsTyped() {
        start();
        int[] rows = {R.id.llRetryCount, R.id.llRetryAfter, R.id.llDeviceOut, R.id.llContinueConnect};
        int[] fields = {R.id.etRetryCount, R.id.etRetryAfter, R.id.etDeviceTimeout, R.id.etContinueConnecting};
        String[] keys = {"bt_retry_count", "reconnect_after", "all_devices_timeout", "connect_every"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(fields[i])).setText(String.valueOf(i + 3));
            click(R.id.tvOk);
            assertEquals(keys[i], String.valueOf(i + 3), prefs.getString(keys[i], null));
        }
    }

    @Test
    public void connectNowStartsTheServiceWithTheConnectAction() {
        start();
        click(R.id.llConnect);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ServiceIntent.class.getName(), service.getComponent().getClassName());
        // The service is told what to do through the string extra "action".
        assertEquals("connect", service.getStringExtra("action"));
    }

    @Test
    public void devicesAndProfilesStoreTheirPicks() {
        start();
        click(R.id.llDevices);
        ShadowActivity.IntentForResult devices = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicesActivity.class.getName(), devices.intent.getComponent().getClassName());
        // The result is delivered as if DevicesActivity returned the address; the screen must
        // store the extra unchanged in devices_list.
        shadowOf(activity).receiveResult(devices.intent, Activity.RESULT_OK,
                new Intent().putExtra(DevicesActivity.devicesResultKey, "00:11:22:33:44:55"));
        assertEquals("00:11:22:33:44:55", prefs.getString("devices_list", null));

        click(R.id.llProfiles);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // After the first profile is clicked and the dialog is cancelled, profiles_list must read
        // "1,2".
        shadowOf(dialog).clickOnItem(0);
        dialog.cancel();
        // Idling runs the work posted by the cancel before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,2", prefs.getString("profiles_list", null));
    }

    @Test
    public void notificationSoundIsStoredAndTaskerTaskIsPickedOnlyWhenTaskerIsInstalled() {
        start();
        click(R.id.llNotifications);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), prefs.getString("audio_notification", null));

        // Clears what the sound picker left, so the null check below sees only the Tasker row's
        // click.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.llRunTaskerApp);
        // Tasker is not installed yet, so the click must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo tasker = new PackageInfo();
        tasker.packageName = TaskerIntent.TASKER_PACKAGE;
        // Once the Tasker package is installed, the same click must open Tasker's task picker, and
        // the task name returned as result data is stored.
        shadowOf(activity.getPackageManager()).installPackage(tasker);
        click(R.id.llRunTaskerApp);
        ShadowActivity.IntentForResult taskPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TaskerIntent.ACTION_TASK_SELECT, taskPicker.intent.getAction());
        shadowOf(activity).receiveResult(taskPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("Car mode")));
        assertEquals("Car mode", prefs.getString("tasker_task", null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void actionBarAndThemePanelsTakeTheStoredThemeColours() {
        // Theme 14 uses the colour resources theme_15_1 and theme_15_2, because the seeded colours
        // are looked up with id + 1.
        App.getPreferences().setCurrentTheme(14);
        App.getPreferences().saveSettings();
        start();
        // The action bar and the first panel take the first colour and the second panel the
        // second; each check compares one centre pixel.
        assertEquals(activity.getColor(R.color.theme_15_1), pixel(activity.findViewById(R.id.action_bar_container).getBackground()));
        assertEquals(activity.getColor(R.color.theme_15_1), pixel(activity.findViewById(R.id.llThemeOne).getBackground()));
        assertEquals(activity.getColor(R.color.theme_15_2), pixel(activity.findViewById(R.id.llThemeTwo).getBackground()));
    }

    private static int pixel(Drawable drawable) {
        // Native graphics mode lets the drawable really paint into the bitmap; the pixel at (20,
        // 20) of the 40 by 40 bitmap is compared as an ARGB int against getColor.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    @Test
    public void salePromptOpensAfterOneTwoAndSevenDaysOnceEach() {
        start();
        // Right after install no activity is started.
        assertNull(startedClass());
        // Ages of 1.5, 2.5 and 7.5 days fall just past the one, two and seven day marks.
        long[] ages = {DAY + DAY / 2, 2 * DAY + DAY / 2, 7 * DAY + DAY / 2};
        for (int i = 0; i < ages.length; i++) {
            App.getPreferences().setAppInstalledFirstTime(System.currentTimeMillis() - ages[i]);
            // Pausing and resuming makes the activity check the install age again.
            controller.pause().resume();
            assertEquals(SaleActivity.class.getName(), startedClass());
            // Each shown prompt raises the offer count, to 1, 2 and 3 in turn.
            assertEquals(i + 1, App.getPreferences().getCountOfOfferShows());
            // A second resume at the same age must start nothing, so each prompt appears only
            // once.
            controller.pause().resume();
            assertNull(startedClass());
        }
    }
}
