/*
 * Wraps Android Logcat behind per-level static switches, all off by default, and mirrors messages
 * to Crashlytics. The two-argument v, d, i and w write only to Logcat and only when their flag is
 * set; the overloads taking a stack trace and every e variant also write to Crashlytics regardless
 * of the flags, and e with a Throwable always prints its stack trace.
 */
package com.vellaria.transflonowplus.util;

import com.crashlytics.android.Crashlytics;

public class Log {

    /**
     * Public mutable flags read on each call, so changing one at run time affects the next log
     * call.
     */
    public static boolean verboseEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean warningEnabled = false;
    public static boolean errorEnabled = false;

    public static String getNormalizedTag(Class clz) {
        String tag = clz.getSimpleName();
        return getNormalizedTag(tag);
    }

    /**
     * Trims the tag so that with the added square brackets it is at most 23 characters:
     * "VeryLongActivityNameForTesting" (30) keeps its first 21 characters and becomes
     * "[VeryLongActivityNameF]". A null tag throws.
     */
    public static String getNormalizedTag(String tag) {
        final int logTagAddings = "[]".length();
        int length = tag.length();
        if (length > (LOG_TAG_MAX_LENGTH - logTagAddings)) {
            tag = tag.substring(0, LOG_TAG_MAX_LENGTH - logTagAddings);
        }

        tag = "[" + tag + "]";
        return tag;
    }

    public static void v(final String TAG, final String message) {
        if (verboseEnabled)
            android.util.Log.v(TAG, message);
    }

    public static void v(final String TAG, final String message, final String stackTrace) {
        if (verboseEnabled)
            android.util.Log.v(TAG, message);

        Crashlytics.log(android.util.Log.VERBOSE, TAG, message + " || " + stackTrace);
    }

    public static void d(final String TAG, final String message) {
        if (debugEnabled)
            android.util.Log.d(TAG, message);
    }

    public static void d(final String TAG, final String message, final String stackTrace) {
        if (debugEnabled)
            android.util.Log.d(TAG, message);

        Crashlytics.log(android.util.Log.DEBUG, TAG, message + " || " + stackTrace);
    }

    public static void i(final String TAG, final String message) {
        if (infoEnabled)
            android.util.Log.i(TAG, message);
    }

    public static void i(final String TAG, final String message, final String stackTrace) {
        if (infoEnabled)
            android.util.Log.i(TAG, message);

        Crashlytics.log(android.util.Log.INFO, TAG, message + " || " + stackTrace);
    }

    public static void w(final String TAG, final String message) {
        if (warningEnabled)
            android.util.Log.w(TAG, message);
    }

    public static void w(final String TAG, final String message, final String stackTrace) {
        if (warningEnabled)
            android.util.Log.w(TAG, message);

        Crashlytics.log(android.util.Log.WARN, TAG, message + " || " + stackTrace);
    }

    /**
     * Unlike the other two-argument methods, this one always sends the message to Crashlytics.
     */
    public static void e(final String TAG, final String message) {
        if (errorEnabled)
            android.util.Log.e(TAG, message);

        Crashlytics.log(android.util.Log.ERROR, TAG, message);
    }

    public static void e(final String TAG, final String message, final String stackTrace) {
        if (errorEnabled)
            android.util.Log.e(TAG, message);

        Crashlytics.log(android.util.Log.ERROR, TAG, message + " || " + stackTrace);
    }

    public static void e(final String TAG, final String message, final Throwable ex) {
        if (errorEnabled)
            android.util.Log.e(TAG, message, ex);

        ex.printStackTrace();

        Crashlytics.log(android.util.Log.ERROR, TAG, message + " || " + ex.getMessage());
    }

    /**
     * Reports the exception object itself through Crashlytics.logException, whereas the overload
     * with a message only logs ex.getMessage() as text.
     */
    public static void e(final String TAG, final Throwable ex) {
        if (errorEnabled)
            android.util.Log.e(TAG, "", ex);

        ex.printStackTrace();

        Crashlytics.logException(ex);
    }

    /**
     * Attaches the key/value pair to Crashlytics before reporting the exception, so the report
     * carries that value; nothing goes to Logcat.
     */
    public static void c(String key, String value, Throwable ex){
        Crashlytics.setString(key, value);
        Crashlytics.logException(ex);
    }


    private static final int LOG_TAG_ADDINGS_LENGTH = 2;
    private static final int LOG_TAG_MAX_LENGTH = 23;
}
