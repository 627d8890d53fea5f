/*
 * When the broadcast arrives, drops the subscription to the stored push topic, if one is stored,
 * and subscribes to a newly generated topic, which is saved in the app preferences.
 */
package org.valrimex.btautoconnect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Random;

import org.valrimex.btautoconnect.app.App;

public class ReinstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        if (!App.getPreferences().getUpdatePushTopic().isEmpty()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(App.getPreferences().getUpdatePushTopic());
        }
        // nextInt(900) gives 0 to 899, so the name is the package name plus a suffix such as _417.
        String newTopicName = context.getPackageName() + "_" + new Random().nextInt(900);
        App.getPreferences().setUpdatePushTopic(newTopicName);
        App.getPreferences().saveSettings();
        FirebaseMessaging.getInstance().subscribeToTopic(newTopicName);
    }
}
