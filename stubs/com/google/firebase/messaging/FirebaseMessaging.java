// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): there is no push
// server here, so it only keeps the set of subscribed topics.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        if (topic != null && topics.add(topic)) {
            Log.d("FirebaseMessaging", "Subscribed to " + topic);
        }
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        if (topics.remove(topic)) {
            Log.d("FirebaseMessaging", "Unsubscribed from " + topic);
        }
    }
}
