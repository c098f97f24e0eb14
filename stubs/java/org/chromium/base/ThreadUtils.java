// Stand-in for Chromium's org.chromium.base.ThreadUtils (shipped with the Crosswalk web view, which no registry serves): only the member the host calls.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the task now when on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }
}
