/*
 * Runs before each test's application is set up and clears two kinds of process-wide leftovers
 * from earlier tests: it drops the static broadcast manager instance and interrupts the processor
 * pool's threads.
 */
package com.vellaria.transflonowplus;

import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Every test starts without what earlier tests in the same process left running. LocalBroadcastManager
 * keeps its receivers in a static instance, so screens left resumed would still hear the broadcasts
 * of a test that never registered their driver. And the Processor's shared pool may still run their
 * work: a drive-safety connection waits 10 s before it begins, and the next test's requests would
 * queue behind it; interrupted, it ends at once.
 */
public class EachTestStartsClean implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // Setting the static field to null lets the next getInstance build a fresh manager
            // with no receivers. If the field cannot be found or set, the
            // ReflectiveOperationException is rethrown as IllegalStateException, so the setup
            // stops.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Threads are matched by name prefix, so every thread of that pool is interrupted, whether
        // idle or busy, and all other threads are left running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("ProcessorPool-")) {
                thread.interrupt();
            }
        }
    }
}
