/*
 * An alert screen that schedules its own finish on the main looper after the event's maximum
 * display time. One static handler holds the pending close, so any caller can cancel it before a
 * new alert comes in.
 */
package com.pridatra;

import com.pridatra.providers.UiProvider;

import android.os.Handler;
import android.os.Looper;

/**
 * The "alert" frame: each alert closes by itself after its maximum display time. A new alert on
 * the way stops the pending close through {@link #stopCloseTimer()}.
 */
public class AlertActivity extends FrameActivity {

    private static Handler closeTimer;

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public AlertActivity() {
        super(UiProvider.ALERT_FRAME);
    }

    public static void stopCloseTimer() {
        Handler timer = closeTimer;
        if (timer != null) {
            // A null token removes every pending callback and message of the last handler,
            // including a close posted by an earlier instance.
            timer.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void show(String event, boolean isNew) {
        super.show(event, isNew);
        if (isNew && event != null) {
            stopCloseTimer();
            closeTimer = new Handler(Looper.getMainLooper());
            // Seconds become milliseconds as a long: 8 seconds give 8000 ms. Only new events
            // restart the timer, and updates keep the one already running.
            closeTimer.postDelayed(close, uiProvider().getMaxDisplaySeconds(event) * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        Handler timer = closeTimer;
        if (timer != null) {
            // Removes only this instance's close runnable.
            timer.removeCallbacks(close);
        }
        super.onDestroy();
    }
}
