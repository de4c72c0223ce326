// Stand-in for com.google.firebase.messaging.FirebaseMessaging: keeps the subscribed topics in memory and logs changes.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only records the topic locally; Firebase returns a Task and subscribes on the server.
     */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribe " + topic + " -> " + topics);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "unsubscribe " + topic + " -> " + topics);
    }
}
