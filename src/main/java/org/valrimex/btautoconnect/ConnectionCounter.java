/*
 * Tracks how many Bluetooth devices are connected, keeping the count in preferences under
 * device_connected_counter. When the count is zero or below and a positive off timeout is set, it
 * schedules a wake-up alarm that broadcasts ReceiverClass's timer action after that many minutes.
 * The static connectedCounter mirrors the stored value and has to be loaded or set before it is
 * read.
 */
package org.valrimex.btautoconnect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Calendar;

class ConnectionCounter {

    /**
     * In-memory copy of the stored count; scheduleAlarm reads it without reloading.
     */
    private static int connectedCounter = 0;


    public static boolean shouldScheduleAlarm(SharedPreferences prefs) {
        loadCounter(prefs);
        return readMinutes(prefs, SettingsActivity.btOffTimeoutKey) > 0 && connectedCounter <= 0;
    }

    /**
     * Minutes are stored as strings: "15" gives 15, while a missing key or unparsable text gives
     * 0, which disables the alarm.
     */
    public static int readMinutes(SharedPreferences prefs, String key) {
        int result = 0;

        try {
            result = Integer.valueOf(prefs.getString(key, "0"));
        } catch (Exception e) {
            // ignore
        }

        return result;
    }

    public static int loadCounter(SharedPreferences prefs) {
        return connectedCounter = prefs.getInt("device_connected_counter", 0);
    }

    /**
     * Schedules an alarm to send a timer
     * @param context
     */
    public static void scheduleAlarm(Context context, SharedPreferences prefs) {
        int minutes = readMinutes(prefs, SettingsActivity.btOffTimeoutKey);

        if (minutes > 0 && connectedCounter <= 0) {
            Intent alarmIntent = new Intent(context, ReceiverClass.class);
            alarmIntent.setAction(ReceiverClass.timerActionName);
            // The fixed data URI makes every scheduled intent equal, so AlarmManager.set replaces
            // any earlier alarm rather than adding another.
            alarmIntent.setData(Uri.parse("custom://" + ReceiverClass.timerActionName));
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, minutes);
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTime().getTime(), PendingIntent.getBroadcast(context, 0, alarmIntent, 0));
        }

    }

    public static void resetCounter(Context context, SharedPreferences prefs) {
        connectedCounter = 0;
        saveCounter(prefs);
        scheduleAlarm(context, prefs);
    }

    public static void saveCounter(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("device_connected_counter", connectedCounter);
        // commit writes synchronously, so the new count is stored before any alarm check that
        // follows.
        editor.commit();

    }

    /**
     * Adds and stores a device connected count
     *
     * @param context
     * @param device
     * @param prefs
     * @param count   the number to add
     */
    public static void addConnectedCount(Context context, BluetoothDevice device, SharedPreferences prefs, int count) {
        loadCounter(prefs);
        // Example: a stored 1 with count -1 gives 0, which is saved and then schedules the timeout
        // alarm.
        connectedCounter += count;
        saveCounter(prefs);

        if (connectedCounter <= 0) {
            scheduleAlarm(context, prefs);
        }


    }

}
