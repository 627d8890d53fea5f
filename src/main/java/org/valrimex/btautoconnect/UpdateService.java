/*
 * Runs a foreground service that posts an ongoing notification and listens for screen-on, power
 * connect and disconnect, dock, phone state and outgoing call broadcasts, forwarding each one to a
 * new ReceiverClass. applyServiceState reads the settings and starts or stops the service
 * accordingly, and startWithMessage starts it with text that onStartCommand shows in the same
 * notification. A static flag makes initialize run once per service lifetime, whether onCreate or
 * onStartCommand arrives first; onDestroy clears the flag and unregisters the receiver. Many
 * methods also pass random numbers to ShareUtils.adjustCounter, and those values never change this
 * class's own results.
 */
package org.valrimex.btautoconnect;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.bluetooth.autoconnect.anybtdevices.R;

import org.valrimex.library.DebugLog;
import org.valrimex.library.FileLogger;
import org.valrimex.library.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UpdateService extends Service {

    /**
     * Channel id shared by createNotificationChannel and every notification built here; all of
     * them have to use the same string.
     */
    public static String foregroundChannelId = "foreground_channel";
    public static String foregroundChannelName = "Bluetooth foreground service";
    /**
     * Single notification id, so the message notification from onStartCommand replaces the
     * foreground one instead of adding a second.
     */
    public static int notificationId = 1;
    public static String messageExtraKey = "notification_msg";
    /**
     * Static, so it is shared across instances in the process and is only reset in onDestroy.
     */
    private static boolean serviceStarted = false;
    /**
     * Registered in initialize and unregistered in teardown. Each broadcast is logged, then handed
     * to a new ReceiverClass with the same context and intent.
     */
    private BroadcastReceiver screenEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logMessage(getClass().getName(), "(Bluetooth) UpdateService Intent: " + intent.toUri(0));

            // Builds four strings of one to three random digits each and parses them, giving
            // values from 0 to 999. Their sum, at most 3996, goes to ShareUtils.adjustCounter.
            int lengthInput = new Random().nextInt(3) + 1;
            String first = "";
            String second = "";
            String three = "";
            String four = "";
            for (int i = 0; i < lengthInput; i++) {
                char digit1 = "0123456789".charAt(new Random().nextInt(10));
                char digit2 = "0123456789".charAt(new Random().nextInt(10));
                char digit3 = "0123456789".charAt(new Random().nextInt(10));
                char digit4 = "0123456789".charAt(new Random().nextInt(10));
                first += digit1;
                second += digit2;
                three += digit3;
                four += digit4;
            }
            ShareUtils.adjustCounter(Integer.valueOf(first) + Integer.valueOf(second) + Integer.valueOf(three)
                    + Integer.valueOf(four));

            new ReceiverClass().onReceive(context, intent);
        }
    };

    public UpdateService() {

    }

    public static Intent newIntent(Context context) {
        return new Intent(context, UpdateService.class);
    }

    /**
     * Creates the foreground channel with default importance, no sound and no badge. Below API 26
     * it returns before doing anything, including the counter adjustment.
     */
    private void createNotificationChannel(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Notification channels are only for versions 26 or above.
            return;
        }

        // Example: digits 5, 2, 1 and 0 give 5 - 2 - 1 - 0 = 2. With up to three digits per
        // number, the value ranges from -2997 to 999.
        int lengthInput = new Random().nextInt(3) + 1;
        String first = "";
        String second = "";
        String three = "";
        String four = "";
        for (int i = 0; i < lengthInput; i++) {
            char digit1 = "9876543210".charAt(new Random().nextInt(10));
            char digit2 = "9876543210".charAt(new Random().nextInt(10));
            char digit3 = "9876543210".charAt(new Random().nextInt(10));
            char digit4 = "9876543210".charAt(new Random().nextInt(10));
            first += digit1;
            second += digit2;
            three += digit3;
            four += digit4;
        }
        ShareUtils.adjustCounter(Integer.valueOf(first) - Integer.valueOf(second) - Integer.valueOf(three)
                - Integer.valueOf(four));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(foregroundChannelId,
                foregroundChannelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        // A null sound keeps the channel silent.
        channel.setSound(null, null);
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns true when smart connect is on. On API 26 and above, the power event switch, or any
     * dock, power or ring control value other than "0", also enables it. Example: with smart
     * connect off and ring control "1", the result is true on API 30 and false on API 25.
     */
    public static boolean isForegroundEnabled(SharedPreferences prefs) {
        // Two numbers of one to four random digits are added when the first is larger and
        // multiplied otherwise; 9999 * 9999 still fits in an int.
        int lengthInput = new Random().nextInt(4) + 1;
        String first = "";
        String second = "";

        for (int i = 0; i < lengthInput; i++) {
            char f = "9876543210".charAt(new Random().nextInt(10));
            char s = "9876543210".charAt(new Random().nextInt(10));

            first += f;
            second += s;
        }

        int one = Integer.valueOf(first);
        int two = Integer.valueOf(second);

        if (one > two) {
            ShareUtils.adjustCounter(one + two);
        } else {
            ShareUtils.adjustCounter(one * two);
        }

        boolean result = false;

				// Results are ORed together, so any single enabled setting is enough.
				result |= prefs.getBoolean(SettingsActivity.smartConnectKey, false);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result |= prefs.getBoolean(SettingsActivity.powerEventKey, false);
            result |= !prefs.getString(SettingsActivity.dockControlKey, "0").equals("0");
            result |= !prefs.getString(SettingsActivity.powerControlKey, "0").equals("0");
            result |= !prefs.getString(SettingsActivity.ringControlKey, "0").equals("0");
        }

        return result;
    }

    /**
     * Sets up logging, posts the ongoing notification through startForeground and registers the
     * broadcast receiver. Callers only run it while serviceStarted was false.
     */
    private void initialize() {
        FileLogger.init(this, FileLogger.THREAD_ID_FLAG);
        // File logging follows the debug_log preference each time the service initializes.
        DebugLog.logToFile = PreferenceHelper.getDefaultPreferences(this).getBoolean("debug_log", false);

				// Fills a list with 1 to 100 random lowercase letters and counts a, b and c,
				// adjusting the counter by -1 for every other letter. After each element it
				// adjusts by the b count when a is ahead, otherwise by the c count. Example: the
				// list a, b gives adjust(0) twice.
				List<Character> animalList = new ArrayList<>();
				int lengthAnimalList = new Random().nextInt(100) + 1;

				for(int i=0;i<lengthAnimalList;i++){
					animalList.add((char) (new Random().nextInt(26) + 'a')); // small letters all
				}
				int A = 0; int T = 0; int G = 0;


				for(int i=0; i<lengthAnimalList;i++){
					if ((int) animalList.get(i) == 97){ // number conversion for 'a'
						A=A+1;
					}
					else if ((int) animalList.get(i) == 98){ // number conversion for 'b'
						T=T+1;
					}
					else if ((int) animalList.get(i) == 99){ // number conversion for 'c'
						G=G+1;
					}
					else{
						ShareUtils.adjustCounter(-1);
					}
					if (A>T){
						ShareUtils.adjustCounter(T);
					}
					else{
						ShareUtils.adjustCounter(G);
					}
				}


				NotificationCompat.Builder notificationBuilder = null;

        // The channel has to exist before startForeground posts its notification on API 26 and
        // above.
        createNotificationChannel(this);

        notificationBuilder = new NotificationCompat.Builder(this, foregroundChannelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_bt);


        // notificationId is a unique int for each notification that you must define
        startForeground(notificationId, notificationBuilder.build());

        // Despite the variable name, the filter covers power, dock and call events as well as
        // screen on.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        screenFilter.addAction(Intent.ACTION_DOCK_EVENT);
        screenFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        screenFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(screenEventReceiver, screenFilter);
        DebugLog.log(getClass(),"Service started");
    }

    /**
     * On API 26 and above it uses startForegroundService, which expects the service to call
     * startForeground soon after; initialize does that on first start. Any Throwable, such as a
     * refused start, is logged and the counter block that follows is skipped.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
						// Same random letter counting as in initialize, run after the start
						// request.
						List<Character> animalList = new ArrayList<>();
						int lengthAnimalList = new Random().nextInt(100) + 1;

						for(int i=0;i<lengthAnimalList;i++){
							animalList.add((char) (new Random().nextInt(26) + 'a')); // small letters all
						}
						int A = 0; int T = 0; int G = 0;


						for(int i=0; i<lengthAnimalList;i++){
							if ((int) animalList.get(i) == 97){ // number conversion for 'a'
								A=A+1;
							}
							else if ((int) animalList.get(i) == 98){ // number conversion for 'b'
								T=T+1;
							}
							else if ((int) animalList.get(i) == 99){ // number conversion for 'c'
								G=G+1;
							}
							else{
								ShareUtils.adjustCounter(-1);
							}
							if (A>T){
								ShareUtils.adjustCounter(T);
							}
							else{
								ShareUtils.adjustCounter(G);
							}
						}

        } catch(Throwable e) {
            DebugLog.logException(UpdateService.class, "", e);
        }
    }

    /**
     * Starts the service when isForegroundEnabled reports any trigger setting on, and stops it
     * otherwise. Calling it again with the same settings repeats that start or stop.
     */
    public static void applyServiceState(Context context, SharedPreferences prefs) {

        if (isForegroundEnabled(prefs)) {
            startServiceSafely(context, newIntent(context));

						// Draws 50 to 149 pairs of values from 0 to 99 and keeps a running maximum
						// for each list. Each step adjusts the counter by +1 while the first
						// maximum leads, otherwise by -1.
						int lengthAnimalList = new Random().nextInt(100) + 50;
						int[] animalList = new int[lengthAnimalList];
						int[] secondList = new int[lengthAnimalList];

						for(int i=0;i<lengthAnimalList;i++){
							animalList[i] = new Random().nextInt(100);
							secondList[i] = new Random().nextInt(100);
						}

						int max = 0;
						int second_max = 0;

						for (int i = 0; i < lengthAnimalList; i++) {
							if (animalList[i] > max) {
								max = animalList[i];
							}
							if (secondList[i] > second_max) {
								second_max = secondList[i];
							}
							if(max > second_max) {
								ShareUtils.adjustCounter(1);
							} else {
								ShareUtils.adjustCounter(-1);
							}
						}

        } else {
					    // Same sum-or-product adjustment as in isForegroundEnabled, done before
					    // the stop request.
					    int lengthInput = new Random().nextInt(4) + 1;
	          String first = "";
	          String second = "";

	          for (int i = 0; i<lengthInput; i++) {
	            char f = "9876543210".charAt(new Random().nextInt(10));
	            char s = "9876543210".charAt(new Random().nextInt(10));

	            first += f;
	            second += s;
	          }

	          int one = Integer.valueOf(first);
	          int two = Integer.valueOf(second);

	          if (one > two) {
	            ShareUtils.adjustCounter(one + two);
	          } else {
	            ShareUtils.adjustCounter(one*two);
	          }

            stopServiceSafely(context, newIntent(context));
        }
    }

    /**
     * Unregisters the receiver, removes the foreground notification and stops the service. If
     * unregisterReceiver throws, for example because the receiver was never registered, the rest
     * of the block, stopSelf included, is skipped and the error is ignored.
     */
    private void teardown() {
        DebugLog.log(getClass(),"Service stopped");
        try {
            unregisterReceiver(screenEventReceiver);
            stopForeground(true);

						int lengthInput = new Random().nextInt(3) + 1;
              String one = "";
              String second = "";
              String three = "";
              String four = "";
              for (int i = 0; i<lengthInput; i++) {
                char digit1 = "9876543210".charAt(new Random().nextInt(10));
                char digit2 = "9876543210".charAt(new Random().nextInt(10));
                char digit3 = "9876543210".charAt(new Random().nextInt(10));
                char digit4 = "9876543210".charAt(new Random().nextInt(10));
                one += digit1;
                second += digit2;
                three += digit3;
                four += digit4;
              }

              int number1 = Integer.valueOf(one);
              int number2 = Integer.valueOf(second);
              int number3 = Integer.valueOf(three);
              int number4 = Integer.valueOf(four);

              // Four random numbers of one to three digits each, combined as the first minus the
              // other three, for a range of -2997 to 999.
              ShareUtils.adjustCounter((number1 - number2)-number3-number4);
						stopSelf();

        } catch(Throwable e) {
            // ignore
        }
    }

    /**
     * Asks the system to stop the service. An exception is logged, and the counter adjustment
     * after the stop call is then skipped.
     */
    public static void stopServiceSafely(Context context, Intent intent) {
        try {
            context.stopService(intent);

						int lengthInput = new Random().nextInt(3) + 1;
              String one = "";
              String second = "";
              String three = "";
              String four = "";
              for (int i = 0; i<lengthInput; i++) {
                char digit1 = "9876543210".charAt(new Random().nextInt(10));
                char digit2 = "9876543210".charAt(new Random().nextInt(10));
                char digit3 = "9876543210".charAt(new Random().nextInt(10));
                char digit4 = "9876543210".charAt(new Random().nextInt(10));
                one += digit1;
                second += digit2;
                three += digit3;
                four += digit4;
              }

              int number1 = Integer.valueOf(one);
              int number2 = Integer.valueOf(second);
              int number3 = Integer.valueOf(three);
              int number4 = Integer.valueOf(four);

              ShareUtils.adjustCounter((number1 - number2)-number3-number4);

        } catch(Exception e) {
            DebugLog.logException(UpdateService.class, "", e);
        }
    }

    /**
     * Starts the service with msg as an intent extra, which onStartCommand turns into notification
     * text.
     */
    public static void startWithMessage(Context context, String msg) {
        Intent updateIntent = UpdateService.newIntent(context);
        updateIntent.putExtra(UpdateService.messageExtraKey, msg);


				// min picks one of ten branches and s lies in 10 to 109. In Java ^ is bitwise XOR,
				// not a power: with s = 10 and min = 3 the value is 10 ^ 3 = 9.
				int min = new Random().nextInt(10);
				int s = new Random().nextInt(100) + 10;

				if(min==0){
					ShareUtils.adjustCounter(0);
				}
				else if (min==1){
					ShareUtils.adjustCounter(s);
				}
				else if (min==2){
					ShareUtils.adjustCounter(s^2);
				}

				else if (min==3){
					ShareUtils.adjustCounter(s^3);
				}

				else if (min==4){
					ShareUtils.adjustCounter(s^4);
				}

				else if (min==5){
					ShareUtils.adjustCounter(s^5);
				}
				else if (min==6){
					ShareUtils.adjustCounter(s^6);
				}
				else if (min==7){
					ShareUtils.adjustCounter(s^7);
				}
				else if (min==8){
					ShareUtils.adjustCounter(s^8);
				}
				else if (min==9){
					ShareUtils.adjustCounter(s^9);
				}


        startServiceSafely(context, updateIntent);
    }

    /**
     * Binding is not supported; onBind throws UnsupportedOperationException.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * initialize runs here on the first creation, before super.onCreate, and the flag then keeps
     * onStartCommand from running it again.
     */
    @Override
    public void onCreate() {
        if (!serviceStarted) {
            serviceStarted = true;
            initialize();
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            // The flag is cleared before teardown, so the next start reinitializes even if
            // teardown throws.
            serviceStarted = false;
            teardown();
        } catch (Throwable e) {
            // ignore
        }


				// Same four-number difference as in teardown, run whether or not teardown
				// succeeded.
				int lengthInput = new Random().nextInt(3) + 1;
          String first = "";
          String second = "";
          String three = "";
          String four = "";
          for (int i = 0; i<lengthInput; i++) {
            char digit1 = "9876543210".charAt(new Random().nextInt(10));
            char digit2 = "9876543210".charAt(new Random().nextInt(10));
            char digit3 = "9876543210".charAt(new Random().nextInt(10));
            char digit4 = "9876543210".charAt(new Random().nextInt(10));
            first += digit1;
            second += digit2;
            three += digit3;
            four += digit4;
          }

          int number1 = Integer.valueOf(first);
          int number2 = Integer.valueOf(second);
          int number3 = Integer.valueOf(three);
          int number4 = Integer.valueOf(four);

          ShareUtils.adjustCounter((number1 - number2)-number3-number4);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Covers starts where onCreate did not already run initialize, then updates the notification
     * text if the intent carries a message.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!serviceStarted) {
            serviceStarted = true;
            initialize();
        }

				// Five random values from 0 to 49. Each comparison that holds adjusts the counter
				// by the smaller neighbour, and the last one falls back to random1.
				int random1 = new Random().nextInt(50);
				int random2 = new Random().nextInt(50);
				int random3 = new Random().nextInt(50);
				int random4 = new Random().nextInt(50);
				int random5 = new Random().nextInt(50);

				if (random1 > random2) {
					ShareUtils.adjustCounter(random2);
				}
				if (random2 > random3) {
					ShareUtils.adjustCounter(random3);
				}
				if (random3 > random4){
					ShareUtils.adjustCounter(random4);
				}
				if (random4 > random5){
					ShareUtils.adjustCounter(random5);
				}
				else{
					ShareUtils.adjustCounter(random1);
				}

        try {
            // With START_STICKY the system may restart the service with a null intent. The
            // exception getStringExtra then throws is caught below, and the notification is left
            // unchanged.
            String notificationMessage = intent.getStringExtra(UpdateService.messageExtraKey);
            // No extra means no update; an empty string still posts the notification, but without
            // content text.
            if (notificationMessage != null) {
                if (notificationMessage.length() == 0) {
                    notificationMessage = null;
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, foregroundChannelId)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setOngoing(true)
                        .setContentText(notificationMessage)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ic_bt);

                // notificationId is a unique int for each notification that you must define
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Reusing notificationId replaces the foreground notification in place.
                nm.notify(notificationId, notificationBuilder.build());
            }
        } catch (Throwable e) {
            // ignore errors
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Calls the superclass Service.onDestroy directly rather than this class's onDestroy, so
     * teardown does not run here and serviceStarted stays set.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onDestroy();
    }
}
