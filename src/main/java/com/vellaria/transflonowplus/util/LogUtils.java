package com.vellaria.transflonowplus.util;

import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Wrapper for Logcat methods that adds a common tag prefix.
 * Verbose logging is a no-op.
 */
public class LogUtils {

    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * CloudLogistics log prefix (for logs' filtering purposes)
     */
    private static final String LOG_PREFIX = "[CL]:";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * Don't allow instantiation of this class. All methods can be invoked in a static way.
     */
    private LogUtils() {
    }

    /**
     * Create a log TAG with the App prefix, truncating the original string if needed
     *
     * @param str The original string to be used in the TAG
     * @return Returns a log TAG
     */
    public static String makeLogTag(String str) {
        // Names longer than 18 characters are cut to 17, so the tag comes out at 22 characters.
        // For example, a 25-character class name gives "[CL]:" followed by its first 17
        // characters. A name of exactly 18 characters yields a full 23-character tag.
        if (str.length() > (MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH)) {
            return LOG_PREFIX + str.substring(0, (MAX_LOG_TAG_LENGTH -
                    LOG_PREFIX_LENGTH) - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * Create a log TAG from a Class
     *
     * @param cls A class name used to create the TAG
     * @return Returns a string log TAG
     */
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Logs a debug message if the TAG is loggable at debug level
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     */
    public static void LOGD(final String TAG, String message) {
        // Only debug output is gated by isLoggable; info, warning and error always reach logcat.
        // Tags from makeLogTag stay within 23 characters, which isLoggable requires on older
        // Android releases.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    /**
     * Logs a debug message if the TAG is loggable at debug level
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     * @param throwable Extras to be added to this debug message
     */
    public static void LOGD(final String TAG, String message, Throwable throwable) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message, throwable);
        }
    }

    /**
     * Verbose logging; does nothing
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     */
    public static void LOGV(final String TAG, String message) {
    }

    /**
     * Verbose logging; does nothing
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     * @param throwable Extras to be added to this debug message
     */
    public static void LOGV(final String TAG, String message, Throwable throwable) {
    }

    /**
     * Logs an info message
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     */
    public static void LOGI(final String TAG, String message) {
        Log.i(TAG, message);
    }

    /**
     * Logs an info message
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     * @param throwable Extras to be added to this debug message
     */
    public static void LOGI(final String TAG, String message, Throwable throwable) {
        Log.i(TAG, message, throwable);
    }

    /**
     * Logs a warning message
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     */
    public static void LOGW(final String TAG, String message) {
        Log.w(TAG, message);
    }

    /**
     * Logs a warning message
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     * @param throwable Extras to be added to this debug message
     */
    public static void LOGW(final String TAG, String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    /**
     * Reports the throwable to Crashlytics
     *
     * @param throwable The error to be reported
     */
    public static void LOGE(Throwable throwable) {
        // Goes only to Crashlytics; nothing is written to logcat.
        Crashlytics.logException(throwable);
    }

    /**
     * Logs an error message
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     */
    public static void LOGE(final String TAG, String message) {
        Log.e(TAG, message);
    }

    /**
     * Logs an error message
     *
     * @param TAG The TAG used for the entry message
     * @param message The message to be logged
     * @param throwable Extras to be added to this debug message
     */
    public static void LOGE(final String TAG, String message, Throwable throwable) {

        Log.e(TAG, message, throwable);
    }

    /**
     * Logs a crash report to Crashlytics adding device info
     *
     * @param exception Exception/Error info
     */
    public static void crashlyticsLog(Exception exception) {
        // The device keys are set before logException so that this report carries them.
        Crashlytics.setString("brand", Build.BRAND);
        Crashlytics.setString("model", Build.MODEL);
        Crashlytics.setString("serial", Build.SERIAL);

        Crashlytics.logException(exception);
    }
}
