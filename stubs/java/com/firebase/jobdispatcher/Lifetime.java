// Stand-in for the Firebase JobDispatcher library (not served by any registry): how long a scheduled job lives.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    /**
     * Not honoured here: no job outlives the process, whatever its lifetime.
     */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
