/*
 * Drives the Bluetooth connect service, its broadcast triggers, alarms, keep-alive service and
 * shortcut activity from their Android entry points under Robolectric. Each test writes settings
 * into the default SharedPreferences and fires an intent or broadcast. It then reads back what
 * happened: calls on fake profile proxies, queued work, scheduled alarms or started services.
 * Receivers do not run the pass themselves; they enqueue it through JobIntentService, a custom
 * JobScheduler shadow keeps those intents, and runEnqueuedWork replays one into
 * ServiceIntent.handleIntent synchronously. Before every test two devices, a and b, are bonded in
 * that order, and a static JobIntentService cache is cleared through reflection.
 */
package org.valrimex.btautoconnect;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.valrimex.library.BundleCodec;
import org.valrimex.library.FileLogger;

/** The Bluetooth service, its triggers and helpers, run from their Android entries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceJobsTest.WorkCapturingJobScheduler.class)
public class ServiceJobsTest {

    /** The shadow JobScheduler drops enqueued work; this one keeps the intents. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkCapturingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so the shadow instance and the test see the same list; setUp clears it, or
         * intents from an earlier test would stay queued.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Records the intent before delegating, so it is kept while the return value still
            // comes from the stock shadow.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final BluetoothDevice a = adapter.getRemoteDevice("00:11:22:33:44:01");
    private final BluetoothDevice b = adapter.getRemoteDevice("00:11:22:33:44:02");

    @Before
    public void setUp() throws Exception {
        WorkCapturingJobScheduler.work.clear();
        // JobIntentService caches its enqueuer (and the JobScheduler it holds) across test classes.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static, hence setAccessible and get(null).
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // A LinkedHashSet keeps a before b, giving a fixed order for the bonded device list.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(asList(a, b)));
        // Both timeouts start at zero in every test; commit writes synchronously, so the values
        // are in place before any trigger fires.
        prefs.edit().putString("all_devices_timeout", "0").putString("reconnect_after", "0").commit();
    }

    private FakeProfileProxy proxy(int profile) {
        // Installs the fake as the adapter's proxy for that profile and returns it, so a test can
        // preset failures or connected devices and read the recorded calls.
        FakeProfileProxy proxy = new FakeProfileProxy();
        shadowOf(adapter).setProfileProxy(profile, proxy);
        return proxy;
    }

    private void bluetooth(boolean on) {
        shadowOf(adapter).setEnabled(on);
    }

    /** devices_list as DevicesActivity stores it: every bonded device, only the given ones ticked. */
    private String deviceList(BluetoothDevice... ticked) {
        DeviceStore store = new DeviceStore();
        store.load(null, false);
        for (BluetoothDevice d : ticked) {
            // Entries are looked up by address, so each ticked device must be one of the bonded
            // ones; a miss returns null.
            store.entries.get(d.getAddress()).autoConnect = true;
        }
        return store.serialize();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Draining the main looper runs the receiver before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent connect(String method) {
        return new Intent().putExtra("action", "connect").putExtra("tasker_method", method);
    }

    private void runWork(Intent intent) {
        // Calls handleIntent directly on a created service, so the pass runs on the test thread
        // and finishes before this returns.
        Robolectric.buildService(ServiceIntent.class).create().get().handleIntent(intent);
    }

    /** Runs what the receiver enqueued, as the JobScheduler would. */
    private void runEnqueuedWork() {
        // Exactly one queued intent is expected; removing it leaves the list empty for any later
        // check.
        assertEquals(1, WorkCapturingJobScheduler.work.size());
        runWork(WorkCapturingJobScheduler.work.remove(0));
    }

    private int queryCondition(Bundle bundle) {
        final int[] result = {0};
        // An ordered broadcast ends with the given receiver, which copies out the final result
        // code; the array holds 0 until that receiver runs.
        app.sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                        .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultCode();
                    }
                }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void connectPassConnectsTickedDevicesOnEachProfileRetriesAndDisconnects() {
        bluetooth(true);
        FakeProfileProxy a2dp = proxy(BluetoothProfile.A2DP);
        FakeProfileProxy headset = proxy(BluetoothProfile.HEADSET);
        // One failing headset connect combined with bt_retry_count 1 gives exactly one retry: A2DP
        // sees a once and headset sees a twice. Profiles 1 and 2 are HEADSET and A2DP.
        headset.failingConnects = 1;
        prefs.edit().putString("devices_list", deviceList(a)).putString("profiles_list", "1,2")
                .putString("bt_retry_count", "1").putString("reconnect_after", "1").commit();

        runWork(connect(null));
        assertEquals(asList(a), a2dp.connectCalls);
        assertEquals(asList(a, a), headset.connectCalls);

        // The DISCONNECT method disconnects a once on each profile and makes no further connect
        // call.
        runWork(connect("DISCONNECT"));
        assertEquals(asList(a), a2dp.disconnectCalls);
        assertEquals(asList(a), headset.disconnectCalls);
        assertEquals(asList(a), a2dp.connectCalls);
    }

    @Test
    public void aclConnectPromotesDeviceFiresTaskerStartsAppAndRecordsCondition() {
        bluetooth(true);
        // b is reported as already connected on A2DP before the broadcast.
        proxy(BluetoothProfile.A2DP).connected.add(b);
        DeviceStore store = new DeviceStore();
        // Loading from null with true and then promoting a puts a first, so the later check proves
        // the ACL event moved b to the front.
        store.load(null, true);
        store.promote(a);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.player";
        launcher.activityInfo.name = "com.example.player.Main";
        // Registers a launcher activity for the configured package so that starting the app
        // resolves to a component.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.player"), launcher);
        prefs.edit().putString("devices_list", store.serialize()).putString("tasker_task", "Arrived")
                .putString("app_run", "com.example.player").commit();

        broadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, b));
        // The ACL receiver only queues work; the pass, the promotion, the task broadcast and the
        // app launch all happen in this replay.
        runEnqueuedWork();

        store.load(prefs.getString("devices_list", null), true);
        assertEquals(b, store.entries.getValueAt(0).device);
        Intent tasker = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // The last broadcast with the task action is kept, and its task_name must equal the
            // stored tasker_task value.
            if ("net.dinglisch.android.tasker.ACTION_TASK".equals(sent.getAction())) tasker = sent;
        }
        assertEquals("Arrived", tasker.getStringExtra("task_name"));
        assertEquals("com.example.player.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Bundle condition = new Bundle();
        condition.putString("devices_list", deviceList(b));
        condition.putString("tasker_method", "CONNECT");
        // Straight after b's connect the condition query returns 16; backdating b's action record
        // by 2.5 seconds and saving it changes the answer to 17.
        assertEquals(16, queryCondition(condition));
        DeviceActionStore actions = new DeviceActionStore(app);
        actions.records.get(b.getAddress()).time = new Date(System.currentTimeMillis() - 2500);
        actions.save();
        assertEquals(17, queryCondition(condition));
    }

    @Test
    public void fireSettingRunsPassOnTheBundleDevices() {
        bluetooth(true);
        FakeProfileProxy a2dp = proxy(BluetoothProfile.A2DP);
        Bundle plugin = new Bundle();
        // The bundle carries its own device list and profile "2" (A2DP), so only b is connected,
        // and only on that profile.
        plugin.putBoolean("shortcut_default", false);
        plugin.putString("devices_list", deviceList(b));
        plugin.putString("profiles_list", "2");
        plugin.putString("tasker_method", "CONNECT");

        broadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", plugin));
        // The fire intent is handled like the other triggers: the receiver queues one work intent,
        // which is then replayed.
        runEnqueuedWork();

        assertEquals(asList(b), a2dp.connectCalls);
    }

    @Test
    public void bluetoothTurnedOnRunsPassOnlyWhenBluetoothOnIsSet() {
        Intent on = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        // With bluetooth_on false the state change queues nothing; once it is true, the same
        // broadcast queues a connect action.
        prefs.edit().putBoolean("bluetooth_on", false).commit();
        broadcast(on);
        assertTrue(WorkCapturingJobScheduler.work.isEmpty());

        prefs.edit().putBoolean("bluetooth_on", true).commit();
        broadcast(on);
        assertEquals("connect", WorkCapturingJobScheduler.work.get(0).getStringExtra("action"));
    }

    @Test
    public void chargerModeTurnsBluetoothOnAndModeTwoOffAgain() {
        // Mode 1 turns Bluetooth on when power connects and leaves it on when power goes; mode 2
        // turns it off on disconnect.
        prefs.edit().putString("power_control", "1").commit();
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(adapter.isEnabled());
        broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(adapter.isEnabled());

        prefs.edit().putString("power_control", "2").commit();
        broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(adapter.isEnabled());

        // With power_control set, applying the service state starts UpdateService.
        UpdateService.applyServiceState(app, prefs);
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void connectEveryAlarmIsSetAndRunsPass() {
        bluetooth(true);
        proxy(BluetoothProfile.A2DP);
        // A connect pass with connect_every set schedules the next run; the bound only checks that
        // the alarm lies more than 50 s ahead of now.
        prefs.edit().putString("connect_every", "60").commit();
        runWork(connect(null));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(ReceiverClass.connectActionName, shadowOf(alarm.operation).getSavedIntent().getAction());
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 50000);
        // Firing the alarm sends its broadcast, and draining the looper lets the receiver queue a
        // fresh connect work intent.
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connect", WorkCapturingJobScheduler.work.get(0).getStringExtra("action"));
    }

    @Test
    public void lastAclDisconnectArmsOffTimerWhichTurnsBluetoothOff() {
        bluetooth(true);
        prefs.edit().putString("bt_off_timeout", "5").commit();
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, a));
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, b));
        // Disconnecting a while b is still connected arms nothing; the off timer is set only when
        // the last ACL link drops.
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, a));
        assertNull(alarms().peekNextScheduledAlarm());

        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, b));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(ReceiverClass.timerActionName, shadowOf(alarm.operation).getSavedIntent().getAction());
        // When the timer alarm fires, the receiver turns the adapter off.
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.isEnabled());
    }

    @Test
    public void keepAliveServiceRunsWithNotificationWhileNeededAndForwardsScreenOn() {
        bluetooth(true);
        // With smart_connect set, the boot broadcast starts UpdateService, which must go
        // foreground with a notification on the foreground_channel channel.
        prefs.edit().putBoolean("smart_connect", true).commit();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        // startCommand runs onStartCommand, which is where the foreground notification is checked
        // from.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("foreground_channel", notification.getChannelId());

        // While the service runs, a screen-on broadcast starts it again with a connect action.
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals("connect", shadowOf(app).getNextStartedService().getStringExtra("action"));

        prefs.edit().putBoolean("smart_connect", false).commit();
        // Turning smart_connect off and reapplying the state stops UpdateService; destroy then
        // tears down the built service.
        UpdateService.applyServiceState(app, prefs);
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    private Activity shortcut(Bundle extras) {
        // Extras are packed with BundleCodec.compressBundle under a single key, and create() alone
        // runs the activity's onCreate.
        Intent intent = new Intent("org.valrimex.btautoconnect.SHORTCUT")
                .putExtra("org.valrimex.bt.shortcut.extras", BundleCodec.compressBundle(extras));
        return Robolectric.buildActivity(ShortcutActivity.class, intent).create().get();
    }

    @Test
    public void shortcutEnablesBluetoothTogglesItOffOrStartsPass() {
        Bundle toggle = new Bundle();
        toggle.putBoolean("toggle_bluetooth", true);
        // With toggle_bluetooth set, each launch flips the adapter, first from off to on and then
        // back off, starting no service.
        shortcut(toggle);
        assertTrue(adapter.isEnabled());
        shortcut(toggle);
        assertFalse(adapter.isEnabled());
        assertNull(shadowOf(app).getNextStartedService());

        bluetooth(true);
        Bundle disconnect = new Bundle();
        disconnect.putString("tasker_method", "DISCONNECT");
        // A DISCONNECT shortcut starts the service with action connect and passes the method
        // through, then finishes the activity.
        Activity activity = shortcut(disconnect);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("connect", started.getStringExtra("action"));
        assertEquals("DISCONNECT", started.getStringExtra("tasker_method"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugLogWritesThePassToTheLogFile() throws Exception {
        bluetooth(true);
        proxy(BluetoothProfile.A2DP);
        prefs.edit().putBoolean("debug_log", true).commit();
        // The logger keeps the first context of the process; an earlier test's one is gone.
        Field loggerContext = FileLogger.class.getDeclaredField("appContext");
        loggerContext.setAccessible(true);
        loggerContext.set(null, null);
        runWork(connect(null));

        // The pass must write a "Connecting device" line to the file whose path FileLogger gives
        // for this app; the whole log becomes the failure message.
        String log = new String(Files.readAllBytes(Paths.get(FileLogger.getLogFilePath(app))), "UTF-8");
        assertTrue(log, log.contains("Connecting device"));
    }
}
