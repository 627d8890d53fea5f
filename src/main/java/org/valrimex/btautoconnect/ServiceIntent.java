/*
 * Runs Bluetooth connect and disconnect work in a background service. Each intent's action extra
 * routes it to a periodic connect pass, a single device's connection change, or a Tasker request.
 * Connect passes read the stored device list and profile selections from shared preferences. For
 * each selected profile they connect or disconnect the chosen devices, with delays and retries,
 * and then reschedule themselves through an alarm. handleIntent holds a wake lock and counts
 * intents in progress in the static pendingCount, and it stops the service and resets the
 * notification once that count is back to zero.
 */
package org.valrimex.btautoconnect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import com.bluetooth.autoconnect.anybtdevices.R;
import com.twofortyfouram.locale.TaskerIntent;

import org.valrimex.library.DebugLog;
import org.valrimex.library.FileLogger;
import org.valrimex.library.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Intents arrive through enqueue (handled in onHandleWork) or through a direct start (handled in
 * onStartCommand). The fields prefs, saveDevices and showToasts are set again by each handleIntent
 * call and read by the helpers it calls.
 */
public class ServiceIntent extends JobIntentService {

    /**
     * actionExtra holds connectAction, setAction or taskerExtra. valueExtra carries the
     * BluetoothDevice for a set action or the nested Tasker Bundle for a tasker action.
     * connectedExtra carries the new boolean state for a set action.
     */
    public static String actionExtra = "action";
    public static String connectAction = "connect";
    public static String setAction = "set";
    public static String valueExtra = "value";
    public static String connectedExtra = "connected";
    public static String taskerExtra = "tasker";

    /**
     * Number of intents currently inside handleIntent. It is incremented before the work and
     * decremented after it, and the service stops only when it drops to zero or below.
     */
    public static int pendingCount = 0;

    /**
     * Static, so that intents started directly run one at a time even though each one gets its own
     * thread.
     */
    private static Object serviceLock = new Object();

    /**
     * The service itself, used wherever a Context is needed, including as the lock around
     * pendingCount.
     */
    Context context = this;
    BluetoothAdapter adapter;
    SharedPreferences prefs;

    /**
     * Whether a confirmed connected device is promoted in the stored list. It is reread from
     * preferences for every intent.
     */
    boolean saveDevices;

    /**
     * Whether progress is shown through UpdateService's notification. It also decides whether that
     * notification is stopped or reset when the service stops.
     */
    boolean showToasts = false;

    /**
     * Runs a full pass over the stored devices with the globally selected profiles, then schedules
     * the next periodic run. A null bundle, as passed after device connection changes, means
     * connect. Only a bundle whose Tasker method equals disconnectValue switches the pass to
     * disconnect.
     */
    private void connectProfiles(Bundle bundle) {
        boolean disconnect = false;
        if (bundle != null) {
            String taskerMethod = bundle.getString(SettingsActivity.taskerMethodKey);
            if (taskerMethod != null && taskerMethod.equals(SettingsActivity.disconnectValue)) {
                disconnect = true;
            }
        }

        DeviceStore store = new DeviceStore();
        store.load(prefs.getString(SettingsActivity.devicesListKey, null), true);

        connectDevices(
                store,
                prefs.getString(SettingsActivity.profilesListKey, SettingsActivity.defaultListValue),
                disconnect);

        // Reschedule next run
        int connectEvery = Integer.valueOf(parseIntOr(prefs.getString(SettingsActivity.connectEveryKey, "0"), "0"));
        // connectEvery is in seconds, and a missing or unparsable setting becomes 0, which
        // scheduleAlarm treats as no reschedule. For example, "300" schedules the next pass five
        // minutes from now.
        scheduleAlarm(context, connectEvery);
    }

    /**
     * A null device does nothing. The stored list is consulted only for the entry's display name,
     * so a device that is not stored is wrapped in a fresh entry and still triggers every action
     * below.
     */
    private void onDeviceConnectionChanged(final BluetoothDevice device, boolean connected) {
        // A holder is used because the anonymous Runnable can only capture effectively final
        // locals. The profile loop sets holder.profileId before each run.
        final ProfileId holder = new ProfileId();

        if (device != null) {
            DeviceStore store = new DeviceStore();
            store.load(prefs.getString(SettingsActivity.devicesListKey, null), true);

            DeviceEntry entry = store.entries.get(device.getAddress());
            if (entry == null) {
                // Device is not in the stored list
                entry = new DeviceEntry();
                entry.device = device;
            }
            final DeviceEntry connectedEntry = entry;

            if (connected) {
                DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) Device connected \"%1$s\"", entry.getDisplayName(context)));

                // Records the new state and asks Locale/Tasker to query the plugin condition
                // again.
                requestStateUpdate(context, device, SettingsActivity.connectValue);

                // Run once per selected profile, on this thread. The actions below fire for each
                // profile that reports a connected device, so several profiles can repeat them.
                final Runnable connector = new Runnable() {
                    @Override
                    public void run() {
                        int[] retrieveStatuses = {BluetoothProfile.STATE_CONNECTED};

                        ProfileServiceTask profileTask = new ProfileServiceTask(adapter, context, holder.profileId);
                        int attempts = 0;

                        // The connection state may not be reported yet, so look once more after a second
                        while (adapter.isEnabled()) {
                            List<BluetoothDevice> matched = profileTask.getDevicesMatchingStates(retrieveStatuses);
                            // With attempts starting at 0, an empty first query makes attempts 1,
                            // sleeps and loops. An empty second query makes it 2, fails the test,
                            // and falls through to the log and break. The profile is therefore
                            // queried at most twice.
                            if (matched.size() == 0 && ++attempts < 2) {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception ex) {
                                }
                                continue;
                            }

                            DebugLog.logMessage(getClass().getName(), "(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Connected devices: " + matched.size());
                            // The device used from here on is the first connected device of the
                            // profile, which need not be the device that triggered this change.
                            // That first device is the one promoted.
                            if (matched.size() > 0) {
                                // Device got connected
                                BluetoothDevice device = matched.get(0);

                                // Check again that a device is still connected
                                matched = profileTask.getDevicesMatchingStates(retrieveStatuses);
                                // If the device dropped between the two queries, only the
                                // not-connected message is logged and no action runs.
                                if (matched.size() > 0) {
                                    DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Device connected \"%1$s\"", connectedEntry.getDisplayName(context)));

                                    // Promote device
                                    if (saveDevices) {
                                        DeviceStore store = new DeviceStore();
                                        store.load(prefs.getString(SettingsActivity.devicesListKey, null), true);
                                        // The store is loaded again right before promoting, so the
                                        // newest saved list is the one changed. commit writes it
                                        // synchronously.
                                        store.promote(device);

                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString(SettingsActivity.devicesListKey, store.serialize());
                                        editor.commit();
                                    }

                                    // Notify Tasker
                                    String tasker = prefs.getString(SettingsActivity.taskerTaskKey, null);
                                    // Any failure to build or send the Tasker intent is logged,
                                    // and the app launch and sound below still run.
                                    if (tasker != null) {
                                        try {
                                            Intent taskerIntent = new TaskerIntent(tasker);
                                            context.sendBroadcast(taskerIntent);
                                        } catch (Exception ex) {
                                            DebugLog.logException(getClass(), "", ex);
                                        }
                                    }

                                    // Run application
                                    String appRun = prefs.getString(SettingsActivity.appRunKey, null);
                                    if (appRun != null && appRun.length() > 0) {
                                        try {
                                            Intent intent = null;
                                            // A value containing "{" skips the package lookup.
                                            // Otherwise the value is first tried as a package
                                            // name, and if no launch intent exists it is parsed as
                                            // an intent URI. For example, a bare package name
                                            // yields its launcher intent.
                                            if (!appRun.contains("{")) {
                                                intent = getPackageManager().getLaunchIntentForPackage(appRun);
                                            }
                                            if (intent == null) {
                                                intent = Intent.parseUri(appRun, 0);
                                            }
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                            DebugLog.logException(getClass(), "", ex);
                                        }
                                    }

                                    // Notify with sound
                                    String audioNotification = prefs.getString(SettingsActivity.audioNotificationKey, null);
                                    if (audioNotification != null) {
                                        try {
                                            // The setting holds a ringtone URI string. getRingtone
                                            // can return null, in which case nothing plays.
                                            Ringtone r = RingtoneManager.getRingtone(ServiceIntent.this, Uri.parse(audioNotification));
                                            if (r != null) {
                                                r.play();
                                            }
                                        } catch (Exception ex) {
                                            DebugLog.logException(getClass(), "", ex);
                                        }
                                    }
                                } else {
                                    DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Device not connected \"%1$s\"", connectedEntry.getDisplayName(context)));
                                }
                            }
                            break;
                        }
                    }
                };

                ProfileSettings profiles = new ProfileSettings();
                profiles.load(prefs.getString(SettingsActivity.profilesListKey, SettingsActivity.defaultListValue));

                // Iterate over selected profiles
                for (String profileId : profiles.selectedProfiles.values()) {
                    // Profile ids are stored as strings. A non-numeric one throws here, and the
                    // exception is caught and logged by handleIntent.
                    holder.profileId = Integer.valueOf(profileId);
                    connector.run();
                }

                // With this setting on, a new connection also triggers a full connect pass over
                // the stored devices, which also reschedules the alarm.
                if (prefs.getBoolean(SettingsActivity.deviceConnectedKey, false)) {
                    connectProfiles(null);
                }
            } else {
                DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) Device disconnected \"%1$s\"", entry.getDisplayName(context)));

                requestStateUpdate(context, device, SettingsActivity.disconnectValue);

                // Uses the same launch rule as the connect branch, with the separate disconnect
                // setting.
                String appRun = prefs.getString(SettingsActivity.appDisconnectRunKey, null);
                if (appRun != null && appRun.length() > 0) {
                    try {
                        Intent intent = null;
                        if (!appRun.contains("{")) {
                            intent = getPackageManager().getLaunchIntentForPackage(appRun);
                        }

                        if (intent == null) {
                            intent = Intent.parseUri(appRun, 0);
                        }

                        startActivity(intent);
                    } catch (Exception ex) {
                        DebugLog.logException(getClass(), "", ex);
                    }
                }

                // With this setting on, a disconnection also triggers a full connect pass, for
                // example to reconnect another stored device.
                if (prefs.getBoolean(SettingsActivity.deviceDisconnectedKey, false)) {
                    connectProfiles(null);
                }
            }
        }
    }

    /**
     * If shortcutDefaultKey is true or absent, the bundle only chooses connect or disconnect, and
     * the stored devices and global profiles are used. Otherwise the device list and profile list
     * come from the bundle itself. A null bundle throws at the first call and is logged here.
     */
    private void handleTaskerRequest(Bundle bundle) {
        try {
            if (bundle.getBoolean(SettingsActivity.shortcutDefaultKey, true)) {
                connectProfiles(bundle);
            } else {
                DeviceStore store = new DeviceStore();
                store.reload(bundle.getString(SettingsActivity.devicesListKey), false, true, prefs);

                boolean disconnect = false;
                String taskerMethod = bundle.getString(SettingsActivity.taskerMethodKey);
                if (taskerMethod != null && taskerMethod.equals(SettingsActivity.disconnectValue)) {
                    disconnect = true;
                }

                connectDevices(
                        store,
                        bundle.getString(SettingsActivity.profilesListKey),
                        disconnect);
            }
        } catch (Exception ex) {
            DebugLog.logException(getClass(), "", ex);
        }
    }

    /**
     * Enqueued work runs on JobIntentService's worker thread without taking serviceLock.
     */
    @Override
    protected void onHandleWork(final Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        int size = new Random().nextInt(100) + 50;
        int[] values = new int[size];
        for (int i=0;i<size;i++) values[i] = new Random().nextInt(100);
        int sum = 0;
        for (int i = 0; i < size; i++) sum += values[i];
        ShareUtils.adjustCounter(sum);

        FileLogger.init(this, FileLogger.THREAD_ID_FLAG);
        // The adapter stays null on hardware without Bluetooth, and onStartCommand then stops the
        // service instead of handling intents.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * super is not called, so directly started intents bypass JobIntentService's queue. Each one
     * runs on a new thread, serialized by serviceLock, and this method returns at once.
     * START_NOT_STICKY means a killed service is not restarted with a null intent.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (adapter != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    synchronized (serviceLock) {
                        handleIntent(intent);
                    }
                }
            };

            (new Thread(r)).start();

            int value = new Random().nextInt(50);
            if (value > 10) {
                ShareUtils.adjustCounter(value * new Random().nextInt(50));
            } else {
                ShareUtils.adjustCounter(value);
            }
        } else {
            stopSelf();
        }

        return Service.START_NOT_STICKY;
    }

    /**
     * An intent without extras or without an action throws a NullPointerException inside the inner
     * try, and it is logged. The pending count is still decremented and the wake lock still
     * released.
     */
    public void handleIntent(Intent intent) {
        PowerManager mgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        // A partial wake lock keeps the CPU running with the screen off while connect passes sleep
        // between devices.
        PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "org.valrimex.btautoconnect.wakelock");

        // Set when the foreground service is started only for this intent
        boolean temporaryForeground = false;

        try
        {
            // The lock releases itself after 120000 ms, which is two minutes, if the finally block
            // has not released it earlier.
            wakeLock.acquire(120000);

            // Filler calls with random values
            int tests = new Random().nextInt(10);
            int test_num = new Random().nextInt(100) + 10;
            if (tests == 0) ShareUtils.adjustCounter(0);
            else if (tests == 1) ShareUtils.adjustCounter(test_num ^ 2);
            else if (tests == 2) ShareUtils.adjustCounter(test_num * 2 - test_num);
            else if (tests == 3) ShareUtils.adjustCounter(test_num * 3 - test_num);
            else if (tests == 4) ShareUtils.adjustCounter(test_num * 4 - test_num);
            else if (tests == 5) ShareUtils.adjustCounter(test_num * 5 - test_num);
            else if (tests == 6) ShareUtils.adjustCounter(test_num * 6 - test_num);
            else if (tests == 7) ShareUtils.adjustCounter(test_num * 7 - test_num);
            else if (tests == 8) ShareUtils.adjustCounter(test_num * 8 - test_num);
            else if (tests == 9) ShareUtils.adjustCounter(test_num * 9 - test_num);

            try {
                // Count intents in progress
                synchronized (context) {
                    pendingCount = pendingCount + 1;
                }

                // Preferences are read anew for each intent, so setting changes apply from the
                // next intent on.
                prefs = PreferenceHelper.getDefaultPreferences(context);

                saveDevices = prefs.getBoolean(SettingsActivity.autoDeviceKey, true);
                DebugLog.logToFile = prefs.getBoolean("debug_log", false);

                boolean startForeground = UpdateService.isForegroundEnabled(prefs);

                // A notification is shown when the icon setting is on or the foreground service is
                // enabled. Both cases make connect passes post progress messages.
                if (prefs.getBoolean(SettingsActivity.notificationIconKey, false) || startForeground) {
                    showToasts = true;

                    // Not running in foreground already: bring the service up while this intent is handled
                    temporaryForeground = !startForeground;
                    // This is true only when the icon setting is on but foreground is disabled.
                    // The foreground service then lives only until the last pending intent
                    // finishes.
                    if (temporaryForeground) {
                        UpdateService.startServiceSafely(context, UpdateService.newIntent(context));
                    }

                    UpdateService.startWithMessage(context, getResources().getString(R.string.service_running));
                } else {
                    showToasts = false;
                }

                DebugLog.logMessage(getClass().getName(), "(Bluetooth) Intent: " + intent.toUri(0));

                Bundle bundle = intent.getExtras();

                // Three independent checks, so an action matching none of them does nothing.
                String action = bundle.getString(actionExtra);
                if (action.equals(connectAction)) {
                    connectProfiles(bundle);
                }

                if (action.equals(setAction)) {
                    BluetoothDevice device = (BluetoothDevice) bundle.get(valueExtra);
                    boolean connected = bundle.getBoolean(connectedExtra);

                    onDeviceConnectionChanged(device, connected);
                }

                if (action.equals(taskerExtra)) {
                    // The Tasker bundle is nested inside valueExtra, not spread over the intent's
                    // own extras.
                    handleTaskerRequest((Bundle) bundle.get(valueExtra));
                }
            } catch (Exception ex) {
                DebugLog.logException(getClass(), "", ex);
            }

            // Reached after any caught exception too, so the count stays balanced with the
            // increment.
            synchronized (context) {
                pendingCount = pendingCount - 1;
            }
        }
        finally
        {
            try {
                // Releasing after the timeout has already released the lock throws. Throwable is
                // caught so that the exception is only logged.
                wakeLock.release();
            } catch (Throwable t) {
                DebugLog.logWithTag(getClass().getName(), "", t);
            }

            DebugLog.logMessage(getClass().getName(), "(Bluetooth) Intent done");
        }

        // Only the intent that brings the count to zero stops the service. For example, with two
        // overlapping intents the first leaves the count at 1, and only the second stops it.
        if (pendingCount <= 0) {
            // Clear pending count, in case it went negative
            pendingCount = 0;

            DebugLog.logMessage(getClass().getName(), "(Bluetooth) Stopping service");
            ProfileConnector.assertNoInstance();

            if (showToasts) {
                // A foreground service started only for this intent is stopped. Otherwise the
                // persistent notification is reset to an empty message.
                if (temporaryForeground) {
                    UpdateService.stopServiceSafely(context, UpdateService.newIntent(context));
                } else
                    // Remove notification
                    UpdateService.startWithMessage(context, "");
            }

            stopSelf();
        }
    }

    /**
     * Every piece of work for this service uses job id 1, because JobIntentService needs one
     * constant id per service class.
     */
    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, ServiceIntent.class, 1, work);
    }

    /**
     * Schedules one wake-up broadcast to ReceiverClass, connectEvery seconds from now. Zero or
     * negative values schedule nothing.
     */
    public static void scheduleAlarm(Context context, int connectEvery) {
        if (connectEvery <= 0) {
            return;
        }

        Intent restartIntent = new Intent(context, ReceiverClass.class);

        restartIntent.setAction(ReceiverClass.connectActionName);

        // Setting data as well as action makes the PendingIntent lookup match only an intent with
        // the same action, data and request code 0. FLAG_CANCEL_CURRENT then replaces the earlier
        // one, leaving at most one alarm pending.
        restartIntent.setData(Uri.parse(ReceiverClass.connectActionName));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, connectEvery);

        Date date = cal.getTime();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires against wall-clock time even while the device sleeps. set may be
        // delivered inexactly on newer Android versions.
        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    }

    /**
     * Parses number and falls back to parsing defaultValue on any failure. For example, null or
     * "abc" with "5" gives 5. A defaultValue that is itself not a number throws from the catch
     * block.
     */
    public static int parseIntOr(String number, String defaultValue) {
        try {
            return Integer.valueOf(number);
        } catch (Exception ex) {
            return Integer.valueOf(defaultValue);
        }
    }

    public static void requestStateUpdate(Context context, BluetoothDevice device, String state) {
        // The action is stored for the device before the broadcast that makes Locale/Tasker query
        // the condition.
        new DeviceActionStore(context).recordAction(device, state);
        // Ask Locale/Tasker to query the plugin condition again
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", SettingsActivity.class.getName()));
    }

    /**
     * Handles every profile selected globally or by any auto-connect stored device, one profile
     * after another on the calling thread. For each profile it connects or disconnects that
     * profile's chosen stored devices, in the store's iteration order, with waits between devices
     * and optional retry rounds.
     */
    private void connectDevices(DeviceStore store, String profiles, boolean disconnect) {
        // Asking for all four states returns every device the profile currently knows about.
        int[] allDevicesRetrieveStatuses = {
                BluetoothProfile.STATE_CONNECTED,
                BluetoothProfile.STATE_CONNECTING,
                BluetoothProfile.STATE_DISCONNECTED,
                BluetoothProfile.STATE_DISCONNECTING
        };

        // Sets the static flag read by ProfileServiceTask and keeps a copy, so a change made
        // during connecting can be detected and saved.
        boolean priorityWasEnabled = ProfileServiceTask.priorityEnabled = prefs.getBoolean(SettingsActivity.useBtPriorityKey, true);

        // Delay between devices and after each round
        int timeoutMs = Integer.valueOf(parseIntOr(prefs.getString(SettingsActivity.allDevicesTimeoutKey, SettingsActivity.fiveValue), SettingsActivity.fiveValue) * 1000);

        // Retrieve reconnect-timeout
        int reconnectTimeoutMs = Integer.valueOf(parseIntOr(prefs.getString(SettingsActivity.reconnectAfterKey, SettingsActivity.fiveValue), SettingsActivity.fiveValue) * 1000);

        // Only connect passes use the pre-connect check. The timeouts above are stored in seconds
        // and multiplied by 1000, with fiveValue as the fallback for both.
        boolean preConnectCheck = !disconnect && prefs.getBoolean(SettingsActivity.priorityRetryKey, false);

        final ProfileId holder = new ProfileId();

        // Retrieve number of connection retries
        int connectRetries = Integer.valueOf(parseIntOr(prefs.getString(SettingsActivity.btRetryCountKey, SettingsActivity.oneValue), SettingsActivity.oneValue));

        // connectRetries counts extra rounds. With the default oneValue of 1, the round loop below
        // runs at most twice: for i = 0 the test 1 < 2 holds, and for i = 1 the test 2 < 2 fails.
        ProfileSettings globalProfiles = new ProfileSettings();
        globalProfiles.load(profiles);

        Runnable connector = new Runnable() {
            @Override
            public void run() {
                ProfileServiceTask profileTask = new ProfileServiceTask(adapter, context, holder.profileId);

                List<BluetoothDevice> profileDevices = null;

                // Devices known to the profile are used only with this setting on. All bonded
                // devices are used when it is off or the profile returns none.
                if (prefs.getBoolean(SettingsActivity.profileDevicesKey, false)) {
                    profileDevices = profileTask.getDevicesMatchingStates(allDevicesRetrieveStatuses);
                }

                if (profileDevices == null || profileDevices.size() == 0) {
                    profileDevices = new ArrayList<BluetoothDevice>();

                    Iterator<BluetoothDevice> profileDeviceIterator = adapter.getBondedDevices().iterator();
                    if (profileDeviceIterator != null) {
                        // Iterate over devices
                        while (profileDeviceIterator.hasNext()) {
                            BluetoothDevice device = profileDeviceIterator.next();
                            profileDevices.add(device);
                        }
                    }
                }

                // profileDevices contains all devices that we'll use now!

                HashMap<String, BluetoothDevice> targets = new HashMap<String, BluetoothDevice>();
                // The map is keyed by address, so a device listed twice becomes one target.
                for (int i = 0; i < profileDevices.size(); ++i) {
                    BluetoothDevice device = profileDevices.get(i);

                    targets.put(device.getAddress(), device);
                }

                int counter = 0;
                // Removes stored entries that are not auto-connect, or that do not select this
                // profile in their own list (or in the global list when they have none). Bonded
                // devices missing from the store stay in targets but are never acted on, because
                // the loops walk store entries. counter counts the stored entries still targeted.
                for (DeviceEntry entry : store.entries.values()) {
                    String address = entry.device.getAddress();

                    // Remove entries we don't want to (dis)connect
                    if (!entry.autoConnect) {
                        targets.remove(address);
                    }

                    // Does it have a profile selected?
                    if (entry.profiles != null && entry.profiles.length() > 0) {
                        // Load the device's own profiles
                        ProfileSettings entryPreferences = new ProfileSettings();
                        entryPreferences.load(entry.profiles);

                        if (!entryPreferences.isProfileSelected(holder.profileId)) {
                            targets.remove(address);
                        }
                    } else {
                        // Revert to global profile
                        if (!globalProfiles.isProfileSelected(holder.profileId)) {
                            targets.remove(address);
                        }
                    }

                    if (targets.containsKey(address)) {
                        counter++;
                    }
                }
                DebugLog.logMessage(getClass().getName(), "(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Profile devices: " + profileDevices.size() + ", Selected devices: " + counter + ", Action: " + ((!disconnect) ? "Connect" : "Disconnect"));

                if (counter == 0) {
                    return;
                }

                int failures = 0;
                // i is the round index. The loop ends only through one of the breaks below.
                for (int i = 0; ; ++i) {
                    int processed = 0;
                    for (DeviceEntry entry : store.entries.values()) {
                        String address = entry.device.getAddress();

                        if (!targets.containsKey(address)) {
                            continue;
                        }

                        // With the adapter off, failures ends the round loop for this profile
                        // after this entry loop.
                        if (!adapter.isEnabled()) {
                            failures = 1;

                            break;
                        }

                        // Give the previous device time to connect
                        if (processed > 0 && !disconnect) {
                            try {
                                Thread.sleep(timeoutMs);
                            } catch (Exception ex) {
                            }
                        }

                        // On a connect pass, this checks whether the profile already has a
                        // connected device before connecting the next one.
                        List<BluetoothDevice> matched = profileTask.getDevicesMatchingStates(
                                new int[] { (!disconnect) ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED });

                        if (matched.size() > 0 && !disconnect) {
                            boolean connection = false;

                            // With the pre-connect check, the first device of the first round
                            // gives up only if it is itself the connected device. On any later
                            // device or round, any connection stops the pass. Without the check, a
                            // connection stops the pass only when the connected device is a stored
                            // auto-connect entry.
                            if (preConnectCheck) {
                                if (processed == 0 && i == 0) {
                                    connection = entry.device.getAddress().matches(matched.get(0).getAddress());
                                } else {
                                    connection = true;
                                }
                            } else {
                                DeviceEntry e = store.entries.get(matched.get(0).getAddress());
                                if (e != null && e.autoConnect) {
                                    connection = true;
                                }
                            }

                            if (connection) {
                                DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Profile already matched, giving up (\"%1$s\")", entry.getDisplayName(context)));
                                // Sets failures, which ends this entry loop and then the round
                                // loop, so no waits or retries follow.
                                failures = 1;
                                break;
                            }
                        }

                        BluetoothDevice device = entry.device;

                        if (!disconnect) {
                            if (showToasts) {
                                UpdateService.startWithMessage(context, String.format("(" + ProfileNames.getProfileName(holder.profileId) + ") Connecting \"%1$s\"...", entry.getDisplayName(context)));
                            }

                            DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Connecting device \"%1$s\"...", entry.getDisplayName(context)));

                            profileTask.connectDevice(device);

                            // Store that priority handling got turned off while connecting
                            if (priorityWasEnabled && !ProfileServiceTask.priorityEnabled) {
                                // Reached when connectDevice cleared
                                // ProfileServiceTask.priorityEnabled. Saving false makes later
                                // passes start with priority handling off.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(SettingsActivity.useBtPriorityKey, false);
                                editor.commit();
                            }
                        } else {
                            if (showToasts) {
                                UpdateService.startWithMessage(context, String.format("(" + ProfileNames.getProfileName(holder.profileId) + ") Disconnecting \"%1$s\"...", entry.getDisplayName(context)));
                            }

                            DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.getProfileName(holder.profileId) + "} Disconnecting device \"%1$s\"...", entry.getDisplayName(context)));

                            profileTask.disconnectDevice(device);
                        }

                        // processed counts the devices acted on in this round. It drives the wait
                        // between devices and the retry test below.
                        processed++;
                    }

                    // Don't retry to connect right away
                    if (!disconnect && failures == 0) {
                        // After a connect round with no failure, waits timeoutMs before the next
                        // device profile or round is tried.
                        try {
                            Thread.sleep(timeoutMs);
                        } catch (Exception ex) {
                        }
                    }

                    if (failures != 0) {
                        // Adapter turned off or profile already matched: stop trying
                        break;
                    }

                    // Retries only connect passes that acted on some device, with a nonzero
                    // reconnect timeout, for up to connectRetries extra rounds. For example, one
                    // device with retries 1 gives: round 0, wait timeoutMs, round 1, wait
                    // timeoutMs, stop. The extra reconnect wait applies only with two or more
                    // devices, and a retry round ends early once a connection is found.
                    if (i + 1 < connectRetries + 1 && reconnectTimeoutMs != 0 && processed != 0 && !disconnect) {
                        if (processed > 1) {
                            // Wait another x seconds for the next try
                            try {
                                Thread.sleep(reconnectTimeoutMs);
                            } catch (Exception ex) {
                            }
                        }
                    } else
                        // Done
                        break;
                }
            }
        };

        // Collect a list of profiles to be tried
        ProfileSettings list = new ProfileSettings();
        // Starts from the global selection and adds the profiles named by each auto-connect entry
        // that has its own list.
        list.load(profiles);

        for (DeviceEntry entry : store.entries.values()) {
            if (entry.autoConnect) {
                if (entry.profiles != null && entry.profiles.length() > 0) {
                    list.loadValues(entry.profiles, true);
                }
            }
        }

        // Iterate over selected profiles
        for (String profileId : list.selectedProfiles.values()) {
            // Each profile is run on this thread in turn, so every pause above adds to the total
            // time of the pass.
            holder.profileId = Integer.valueOf(profileId);

            connector.run();
        }
    }

    /**
     * Mutable holder so that the Runnables, which can only capture effectively final locals, see
     * the profile set before each run.
     */
    class ProfileId {
        int profileId;
    }
}
