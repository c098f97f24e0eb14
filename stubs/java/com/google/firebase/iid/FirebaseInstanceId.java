// Stand-in for the Firebase instance-id service (not served here): one push token per process, made on first use.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    /**
     * The token is never null here and is new in each process, whereas the library's getToken can
     * return null before a token is made.
     */
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
