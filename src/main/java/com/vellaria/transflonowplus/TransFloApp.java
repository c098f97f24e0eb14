/*
 * The application entry point. It initializes, in order, the preference stores, the logging
 * switches, helper singletons, the dependency graph and third-party services, so later components
 * find them ready. It also counts started activities to tell whether the app is in the foreground.
 * Its static state (the instance, the counter and the behavior flag) is shared with FileLogger and
 * with callers of isAppInForeground.
 */
package com.vellaria.transflonowplus;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.data.CloudLogisticsChest;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.inject.application.DaggerAppComponent;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule;
import com.vellaria.transflonowplus.v2.view.TypefaceMgr;

import com.zopim.android.sdk.api.ZopimChat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application: sets up the stores, the injection graph and the helpers every screen and
 * service expects before any of them runs, and tracks whether a screen is showing.
 */
public class TransFloApp extends Application {
    private static final String TAG = Log.getNormalizedTag(TransFloApp.class);

    /**
     * Set first thing in onCreate; FileLogger uses it to find the files folder and does nothing
     * while it is null.
     */
    private static TransFloApp sInstance;
    /**
     * BehaviorHelper refuses a second init, so it is made once per process.
     */
    private static boolean sBehaviorsReady;
    /**
     * Holds the number of the app's activities between onStart and onStop. onCreate resets it and
     * the lifecycle callbacks change it.
     */
    private static int sStartedActivities;
    /**
     * Keeps the file logger in step with Chest's remote logging switch; held here because the
     * preferences keep their listeners weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mRemoteLoggingListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // A null key reaches this listener when the preferences are cleared on newer
                    // platform versions. Rereading the switch then turns file logging off, since a
                    // cleared switch reads as false.
                    if (key == null || Chest.REMOTE_LOGGING.equals(key)) {
                        FileLogger.shouldLog = Chest.getRemoteLogging();
                    }
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sStartedActivities = 0;
        // Logcat output is for debug builds only.
        Log.verboseEnabled = Log.debugEnabled = Log.infoEnabled = Log.warningEnabled = Log.errorEnabled = BuildConfig.DEBUG;

        // Chest must be initialized before anything reads preferences: the next lines, the
        // listener registration and the storage module all use its SharedPreferences.
        Chest.init(this);
        CloudLogisticsChest.init(this);
        // Sets the logger switch once now, because the listener only reacts to later changes.
        FileLogger.shouldLog = Chest.getRemoteLogging();
        Chest.registerOnSharedPrefsChangeListener(mRemoteLoggingListener);
        synchronized (TransFloApp.class) {
            // The class lock and the flag ensure that only the first onCreate in a process calls
            // BehaviorHelper.init.
            if (!sBehaviorsReady) {
                BehaviorHelper.init(this);
                sBehaviorsReady = true;
            }
        }
        ProcessorHelper.init(this);
        ALKManager.instance.init(this);
        TypefaceMgr.getInstance().setContext(this);

        // The dependency graph gets the same default preferences and Chest's key prefix, so the v2
        // stores read and write the same keys Chest does.
        AppComponentProvider.setAppComponent(DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .storageModule(new StorageModule(PreferenceManager.getDefaultSharedPreferences(this), Chest.AUTHORITY, this))
                .build());

        // Analytics drops every event until start runs, so nothing sent before this point is
        // recorded.
        Analytics.getAnalyticsProvider().start();
        Crashlytics.setString("build_type", BuildConfig.BUILD_TYPE);
        Crashlytics.setString("version", BuildConfig.VERSION_NAME);
        ZopimChat.init(getString(R.string.support_chat_account_key));
        NotificationAlertHelper.createNotificationChannels(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /**
     * True while at least one of the app's activities is started.
     */
    public static boolean isAppInForeground() {
        // For example: A started (1), B started (2), A stopped (1) is still the foreground; once B
        // stops too the count is 0.
        return sStartedActivities > 0;
    }

    private static class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            sStartedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The floor at zero stops a stop without a counted start from making the count
            // negative.
            if (sStartedActivities > 0) {
                sStartedActivities--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Appends time-stamped lines to text files in the app's files folder ("logs/"), while
     * shouldLog is on (Chest's remote logging switch).
     */
    public static class FileLogger {
        public static final String DEFAULT_FILE = "log.txt";
        /**
         * Off until onCreate copies Chest's switch; after that the preference listener keeps it
         * current.
         */
        public static boolean shouldLog = false;

        public static void appendLog(String msg) {
            appendLog(msg, DEFAULT_FILE);
        }

        /**
         * Synchronized on the class, so lines from different threads are written whole and one
         * after another.
         */
        public static synchronized void appendLog(String msg, String fileName) {
            if (!shouldLog || sInstance == null) {
                return;
            }
            File dir = new File(sInstance.getFilesDir(), "logs");
            // The folder is made on first use; if it can be neither found nor made, the line is
            // dropped.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            // A new formatter per call gives local time with milliseconds; the US locale keeps the
            // digits Western whatever the device language.
            String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // The true flag opens the file in append mode. Each call adds one line, "stamp
            // message", and try-with-resources closes the file even when writing fails.
            try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
                writer.append(stamp).append(' ').append(msg).append('\n');
            } catch (IOException e) {
                // Write errors go only to Log, and the line is lost.
                Log.e(TAG, "appendLog: " + e.getMessage());
            }
        }

    }
}
