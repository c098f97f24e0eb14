// Stand-in for the Raygun4Android crash-reporting client (not served): keeps uncaught crashes in a local file instead of sending them.
package main.java.com.mindscapehq.android.raygun4android;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class RaygunClient {
    private static Context context;
    private static String pulseActivity;

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * Writes each uncaught exception to raygun-crash.txt in the cache folder, then hands it to the
     * handler that was in place before.
     */
    public static void attachExceptionHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    /**
     * Only the activity's class name is remembered, for the crash file. No session or timing data
     * is kept or sent, unlike Raygun's Pulse.
     */
    public static void attachPulse(Activity activity) {
        pulseActivity = activity.getClass().getName();
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            if (context != null) {
                try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getCacheDir(), "raygun-crash.txt"), true))) {
                    out.println("activity: " + pulseActivity);
                    throwable.printStackTrace(out);
                } catch (Exception ignored) {
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
