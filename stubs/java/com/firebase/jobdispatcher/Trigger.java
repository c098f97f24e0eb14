// Stand-in for the Firebase JobDispatcher library (not served by any registry): when a job may run, as a window in seconds from now.
package com.firebase.jobdispatcher;

public final class Trigger {
    private final int windowStart;
    private final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Invalid window " + windowStart + ".." + windowEnd);
        }
        return new Trigger(windowStart, windowEnd);
    }

    /** Seconds from scheduling until the job may run. */
    int getWindowStart() {
        return windowStart;
    }

    /** Seconds from scheduling until the job must have run; for a recurring job, its period. */
    int getWindowEnd() {
        return windowEnd;
    }
}
