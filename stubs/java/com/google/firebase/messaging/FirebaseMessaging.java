// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served here): keeps the topics this install is subscribed to.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the topic in memory; no server learns of it.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
