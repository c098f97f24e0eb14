// Stand-in for the Crashlytics crash-reporting library (not served by any registry): keeps the custom keys and writes logs and reported exceptions to logcat.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> sKeys = new ConcurrentHashMap<>();

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    /**
     * Only logs to logcat; Crashlytics itself records a non-fatal report for later upload.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal " + sKeys, throwable);
    }

    public static void setString(String key, String value) {
        if (value == null) {
            sKeys.remove(key);
        } else {
            sKeys.put(key, value);
        }
    }
}
