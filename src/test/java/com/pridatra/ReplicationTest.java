/*
 * Checks both outcomes of sending events to the replication server. With the normal URL, the login
 * is posted, held by the server for that driver, and acknowledged. The manager reports that ack as
 * a property change. With the path changed so the server refuses the post, the failure reaches the
 * registered ExceptionReceiver with a message naming REPLICATION.
 */
package com.pridatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridatra.providers.ExceptionReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplicationTest extends DriveTestBase {

    @Test
    public void loginIsReplicatedAndTheServerAckComesBack() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        manager = new DriveManager(server.url(), context);
        List<String> changes = new CopyOnWriteArrayList<>();
        // The observer is set before start so the ack's change is not missed; each change is
        // recorded as name=value.
        manager.setPropertyChangedObserver((name, value) -> changes.add(name + "=" + value));
        manager.start(credentials("driver-7", "token-7"));

        await(() -> changes.contains("replication.acked=1"));
        List<String> held = server.events("driver-7");
        // Exactly one event is held for the driver, and it is the IDENT from logging in.
        assertEquals(1, held.size());
        assertTrue(held.get(0).contains("\"IDENT\""));
    }

    @Test
    public void aRefusedPostReachesTheExceptionReceiver() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        // Swapping the path segment points the manager at a path the server refuses.
        manager = new DriveManager(server.url().replace("/eventrepl/", "/unknown/"), context);
        List<String> errors = new CopyOnWriteArrayList<>();
        manager.setExceptionReceiver(new ExceptionReceiver() {
            @Override
            public void receiveException(DriveException e) {
                errors.add(e.getMessage());
            }
        });
        manager.start(credentials("driver-8", "token-8"));

        await(() -> !errors.isEmpty());
        // Only the first error is checked; later ones may still be arriving from the worker.
        assertTrue(errors.get(0).contains("REPLICATION"));
    }
}
