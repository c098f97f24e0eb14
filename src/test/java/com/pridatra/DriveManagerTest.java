/*
 * Checks the DriveManager life cycle against the test server from the base class. A manager
 * started with a driver's credentials becomes ready, gets an installation id, stops and then
 * refuses calls once closed. A start with an empty token throws before the manager counts as
 * started and before any event reaches the server. Debug events aimed at a host that cannot be
 * found must not end the app. Each test builds the base class's manager field itself.
 */
package com.pridatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pridatra.internal.JDrive;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DriveManagerTest extends DriveTestBase {

    @Test
    public void startsWithCredentialsBecomesReadyThenStopsAndCloses() throws Exception {
        // The configuration is written before the manager is constructed. The debug-event test
        // writes the same setting.
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        manager = new DriveManager(server.url(), context);
        manager.start(credentials("driver-1", "secret"));

        await(manager::isReady);
        // The installation id is only checked after isReady has turned true.
        assertNotNull(JDrive.instance().getInstallationId());

        // Stop and close are separate steps: stop only clears isStarted, and showScreen is
        // expected to throw only after close.
        manager.stop();
        assertFalse(manager.isStarted());
        manager.close();
        assertThrows(RuntimeException.class, () -> manager.showScreen("dashboard", "dashboard"));
    }

    @Test
    public void startWithoutTokenFailsBeforeTheWorkerStarts() throws Exception {
        manager = new DriveManager(server.url(), context);
        // A token of "" must make start throw on the calling thread.
        assertThrows(RuntimeException.class, () -> manager.start(credentials("driver-1", "")));
        assertFalse(manager.isStarted());
        // No event for driver-1 may reach the server after the refused start.
        assertTrue(server.events("driver-1").isEmpty());
    }

    @Test
    public void debugEventsForAHostThatCannotBeFoundKeepTheAppRunning() throws Exception {
        // Each debug event is sent by a background task, here on a thread of its own; on a device,
        // an exception that a task lets through ends the app.
        List<Thread> sends = new CopyOnWriteArrayList<>();
        // Each task runs on a fresh thread and is recorded, so the test can wait for the first
        // send and see what it throws.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread send = new Thread(task);
            sends.add(send);
            send.start();
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The JVM-wide default handler is saved here and restored in finally, so later tests keep
        // it.
        Thread.UncaughtExceptionHandler device = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
            manager = new DriveManager(server.url(), context);
            // The option is set before start. Hosts under the reserved ".invalid" domain never
            // resolve.
            manager.setOption("debugEvents", "no-such-host.invalid:8888");
            manager.start(credentials("driver-1", "secret"));

            await(() -> !sends.isEmpty());
            // join gives up after 5000 ms without failing, so a send still running at that point
            // just leaves crashes empty.
            sends.get(0).join(5000);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(device);
        }
    }
}
