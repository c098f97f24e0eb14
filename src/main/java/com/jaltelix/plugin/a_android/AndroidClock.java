/*
 * Reads the two Android clocks behind the Clock interface.
 */
package com.jaltelix.plugin.a_android;

import android.os.SystemClock;

import com.jaltelix.plugin.d_entity.interf.system.Clock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wall-clock time, and a time since boot that the user cannot change by setting the clock.
 */
@Singleton
public class AndroidClock implements Clock {

    @Inject
    public AndroidClock() {
    }

    @Override
    public long timeMs() {
        return System.currentTimeMillis();
    }

    @Override
    public long secureTimeMs() {
        // Counts from boot, so a value is comparable only within one boot; the difference between
        // two readings still measures elapsed time.
        return SystemClock.elapsedRealtime();
    }
}
