/*
 * Covers the manager's lifecycle: start with credentials, become ready, stop, close, after which
 * showScreen throws. A second test shows that an empty token makes start throw at once. The
 * manager then stays unstarted and the server holds no events for that driver.
 */
package com.pridatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pridatra.internal.JDrive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriveManagerTest extends DriveTestBase {

    @Test
    public void startsWithCredentialsBecomesReadyThenStopsAndCloses() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        manager = new DriveManager(server.url(), context);
        manager.start(credentials("driver-1", "secret"));

        await(manager::isReady);
        // Once ready, the engine singleton already has an installation id.
        assertNotNull(JDrive.instance().getInstallationId());

        manager.stop();
        assertFalse(manager.isStarted());
        manager.close();
        // After close, the manager rejects further screen requests with a RuntimeException.
        assertThrows(RuntimeException.class, () -> manager.showScreen("dashboard", "dashboard"));
    }

    @Test
    public void startWithoutTokenFailsBeforeTheWorkerStarts() throws Exception {
        manager = new DriveManager(server.url(), context);
        assertThrows(RuntimeException.class, () -> manager.start(credentials("driver-1", "")));
        assertFalse(manager.isStarted());
        // No events for the driver means nothing was sent before start failed.
        assertTrue(server.events("driver-1").isEmpty());
    }
}
