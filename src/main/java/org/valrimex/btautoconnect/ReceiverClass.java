/*
 * Turns system, Bluetooth and automation-plugin broadcasts into Bluetooth actions, choosing a
 * branch by the intent's action string. Many branches either hand a job to ServiceIntent, naming
 * the job in an extra, or switch the default adapter on or off directly. Dock, power and call
 * events share one path. The event picks a control-mode preference and whether Bluetooth should be
 * on, and may then enable or disable the adapter. A connect job is queued only when the event
 * calls for Bluetooth on, this receiver left the adapter unchanged, the adapter is already on and
 * the power-event setting is true. A paused-by-call flag in shared preferences carries state
 * between separate broadcasts, so a ringing call blocks a later power-off until the phone returns
 * to idle.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.valrimex.library.DebugLog;
import org.valrimex.library.FileLogger;
import org.valrimex.library.PreferenceHelper;

public class ReceiverClass extends BroadcastReceiver {
    /**
     * Action of the inactivity-timer broadcast; on receipt the adapter is switched off, but only
     * if ConnectionCounter.shouldScheduleAlarm allows it.
     */
    public static String timerActionName = "org.valrimex.btautoconnect.ACTION_TIMER";
    /**
     * Action of the periodic connect broadcast; it queues a connect job only while the
     * connect-every setting holds a positive number.
     */
    public static String connectActionName = "org.valrimex.btautoconnect.ACTION_CONNECT";

    /**
     * Reads the flag that is set while a call rings or is dialled; it is false when the key has
     * never been written.
     */
    private boolean isPausedByCall(SharedPreferences settings) {
        return settings.getBoolean(SettingsActivity.lastPhoneStateKey, false);
    }

    /**
     * commit writes synchronously, so the flag is stored before onReceive returns; the receiver
     * has no instance fields, so preferences are the only state carried from one broadcast to the
     * next.
     */
    private void setPausedByCall(SharedPreferences settings, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SettingsActivity.lastPhoneStateKey, value);
        editor.commit();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whether the event calls for Bluetooth on; only the dock, power and call branch below
        // assigns it.
        boolean shouldBePowered = false;
        SharedPreferences settings = PreferenceHelper.getDefaultPreferences(context);

        // The logger is set up on every broadcast before the first log call below.
        FileLogger.init(context, FileLogger.THREAD_ID_FLAG);
        DebugLog.logMessage(getClass().getName(), "(Bluetooth) OnReceive Intent: " + intent.toUri(0));
        // Plugin fire request: the plugin's setting bundle is passed unchanged to ServiceIntent as
        // the value extra, tagged as a plugin task.
        if (intent.getAction().equals("com.twofortyfouram.locale.intent.action.FIRE_SETTING")) {
            Intent worker = new Intent(context, ServiceIntent.class);
            worker.putExtra(ServiceIntent.actionExtra, ServiceIntent.taskerExtra );
            worker.putExtra(ServiceIntent.valueExtra, intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE"));
            ServiceIntent.enqueue(context, worker);
        } else if (intent.getAction().equals("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")) {
            // Plugin condition query: the condition holds only when the bundle is present and
            // DeviceStore.isAutoConnectAllowed approves its device list and method, so a missing
            // bundle reports unsatisfied.
            DeviceActionStore deviceActionStore = new DeviceActionStore(context);
            Bundle data = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            boolean isConditionMet = false;
            if (data != null) {
                String deviceList = data.getString(SettingsActivity.devicesListKey);
                String action = data.getString(SettingsActivity.taskerMethodKey);
                isConditionMet = DeviceStore.isAutoConnectAllowed(deviceList, action, deviceActionStore);
            }
            if (isConditionMet) {
                // condition satisfied
                setResultCode(16);
            } else {
                // condition unsatisfied
                setResultCode(17);
            }
        } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED) || intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            // ACL link changes: the per-device connection count goes up by 1 on connect and down
            // by 1 on disconnect, and only then are the device and the direction handed to
            // ServiceIntent.
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            boolean connected = false;
            if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                connected = true;
            }
            ConnectionCounter.addConnectedCount(context, btDevice, settings, connected ? 1 : -1);
            Intent worker = new Intent(context, ServiceIntent.class);
            worker.putExtra(ServiceIntent.actionExtra, ServiceIntent.setAction );
            worker.putExtra(ServiceIntent.valueExtra, btDevice);
            worker.putExtra(ServiceIntent.connectedExtra, connected);
            ServiceIntent.enqueue(context, worker);
        } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED) || intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED) || intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) || intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED) || (intent.getAction().equals(Intent.ACTION_DOCK_EVENT))) {
            // Each mode is a string preference where "0" means ignore; dock events use
            // dockControlKey, power events use powerControlKey, and call events use
            // ringControlKey.
            String dockControlMode = settings.getString(SettingsActivity.dockControlKey, "0");
            String powerControlMode = settings.getString(SettingsActivity.powerControlKey, "0");
            String ringControlMode = settings.getString(SettingsActivity.ringControlKey, "0");
            // Dock mode is the default; the call and power branches below replace it, so only a
            // dock event keeps it.
            String usedControlMode = dockControlMode;
            // Stays true while the event may still lead to a connect attempt
            boolean isControlled = true;
            if (intent.getAction().equals(Intent.ACTION_DOCK_EVENT)) {
                // Any dock state other than undocked asks for Bluetooth on; this includes a
                // missing extra, which is read as -1.
                shouldBePowered = intent.getIntExtra(android.content.Intent.EXTRA_DOCK_STATE, -1) != android.content.Intent.EXTRA_DOCK_STATE_UNDOCKED;
            } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Ringing sets the call pause and asks for on, and idle clears the pause and asks
                // for off. Any other state, such as off-hook, leaves the pause unchanged and stops
                // all further handling by clearing isControlled.
                if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    setPausedByCall(settings, true);
                    shouldBePowered = true;
                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    setPausedByCall(settings, false);
                    shouldBePowered = false;
                } else {
                    shouldBePowered = false;
                    isControlled = false;
                }
                usedControlMode = ringControlMode;
            } else if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                // Example: power disconnected gives false, so with power mode "2" Bluetooth is
                // switched off unless a call pause is set.
                shouldBePowered = intent.getAction().equals(Intent.ACTION_POWER_CONNECTED);
                usedControlMode = powerControlMode;
            } else {
                // An outgoing call is handled like ringing: it sets the pause and asks for
                // Bluetooth on under the ring mode.
                setPausedByCall(settings, true);
                usedControlMode = ringControlMode;
                shouldBePowered = true;
            }

            if (isControlled) {
                // An event that asks for off never leads to a connect, whether or not the adapter
                // is actually switched off.
                if (shouldBePowered == false) {
                    isControlled = false;
                }
                // "0" is the Ignore setting
                if (!"0".equals(usedControlMode)) {
                    // Any mode other than "0" may switch the adapter on; only mode "2" may also
                    // switch it off.
                    if (shouldBePowered) {
                        DebugLog.logMessage(getClass().getName(), "(Bluetooth) " + intent.toUri(0));
                        try {
                            BluetoothAdapter myAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (myAdapter != null) {
                                if (!myAdapter.isEnabled()) {
                                    DebugLog.logMessage(getClass().getName(), "(Bluetooth) Enabling Bluetooth");
                                    myAdapter.enable();
                                    // No connect is queued right after enabling; the STATE_ON
                                    // branch below can queue one once the adapter reports on, if
                                    // the Bluetooth-on setting allows it.
                                    isControlled = false;
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.logException(this.getClass(), "", e);
                        }
                    } else if (!shouldBePowered && "2".equals(usedControlMode)) {
                        DebugLog.logMessage(getClass().getName(), "(Bluetooth) " + intent.toUri(0));
                        // Bluetooth is not turned off while a call is in progress
                        if (!isPausedByCall(settings)) {
                            try {
                                BluetoothAdapter myAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (myAdapter != null) {
                                    if (myAdapter.isEnabled()) {
                                        DebugLog.logMessage(getClass().getName(), "(Bluetooth) Disabling Bluetooth");
                                        myAdapter.disable();
                                        isControlled = false;
                                    }
                                }
                            } catch (Exception e) {
                                DebugLog.logException(this.getClass(), "", e);
                            }
                        }
                    }
                }
            }

            // Reached with isControlled still true only when Bluetooth should be on and this
            // receiver did not just enable it. Example: power connected, power mode "0", adapter
            // already on and power-event setting true together queue one connect job.
            if (isControlled && settings.getBoolean(SettingsActivity.powerEventKey, false)) {
                DebugLog.logMessage(getClass().getName(), "(Bluetooth) " + intent.toUri(0));
                try {
                    BluetoothAdapter myAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (myAdapter != null) {
                        if (myAdapter.isEnabled()) {
                            Intent worker = new Intent(context, ServiceIntent.class);
                            worker.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction );
                            ServiceIntent.enqueue(context, worker);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logException(this.getClass(), "", e);
                }
            }
        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Missing extras skip the branch, and a missing state extra reads as 0, which is not
            // STATE_ON.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int state = extras.getInt(BluetoothAdapter.EXTRA_STATE);
                if (state == BluetoothAdapter.STATE_ON) {
                    // The connection counter restarts each time the adapter turns on, before any
                    // connect job is queued.
                    ConnectionCounter.resetCounter(context, settings);
                    // This setting defaults to true, so connecting when the adapter turns on stays
                    // enabled until it is turned off.
                    if (settings.getBoolean(SettingsActivity.bluetoothOnKey, true) == true) {
                        DebugLog.logMessage(getClass().getName(), "(Bluetooth) Bluetooth Enabled");
                        Intent worker = new Intent(context, ServiceIntent.class);
                        worker.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
                        ServiceIntent.enqueue(context, worker);
                    }
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // After boot, UpdateService.applyServiceState restores the service state from the
            // stored settings.
            UpdateService.applyServiceState(context, settings);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // Screen on triggers a connect only when the smart-connect setting is true and the
            // adapter is already on; here the job is started with context.startService instead of
            // ServiceIntent.enqueue.
            if (settings.getBoolean(SettingsActivity.smartConnectKey, false) == true) {
                try {
                    BluetoothAdapter myAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (myAdapter != null) {
                        if (myAdapter.isEnabled()) {
                            DebugLog.logMessage(getClass().getName(), String.format("(Bluetooth) Screen on"));
                            Intent worker = new Intent(context, ServiceIntent.class);
                            worker.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
                            context.startService(worker);

                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (intent.getAction().equals(timerActionName)) {
            // The adapter is turned off only when ConnectionCounter.shouldScheduleAlarm returns
            // true for the current settings; otherwise the timer does nothing.
            if (ConnectionCounter.shouldScheduleAlarm(settings)) {
                try {
                    BluetoothAdapter myAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (myAdapter != null) {
                        if (myAdapter.isEnabled()) {
                            DebugLog.logMessage(getClass().getName(), "(Bluetooth) Disabling Bluetooth Due To Inactivity Timeout");
                            myAdapter.disable();
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logException(this.getClass(), "", e);
                }
            }
        } else if (intent.getAction().equals(connectActionName)) {
            // The connect-every setting is stored as a string; an unset interval reads as "0", so
            // scheduled connects stay off until a positive interval is saved.
            if (Integer.valueOf(ServiceIntent.parseIntOr(settings.getString(SettingsActivity.connectEveryKey, "0"), "0")) > 0) {
                try {
                    DebugLog.logMessage(getClass().getName(), "(Bluetooth) Scheduled Connect");
                    BluetoothAdapter myAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (myAdapter != null) {
                        if (myAdapter.isEnabled()) {
                            Intent worker = new Intent(context, ServiceIntent.class);
                            worker.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
                            ServiceIntent.enqueue(context, worker);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logException(this.getClass(), "", e);
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) || intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            // A reinstall or update of the package reapplies the same service state as boot does.
            UpdateService.applyServiceState(context, settings);
        }
    }
}
