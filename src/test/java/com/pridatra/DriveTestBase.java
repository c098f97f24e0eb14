/*
 * Base for the engine tests: before each test it takes the Robolectric application and starts a
 * ReplicationServer. After each test it closes whichever manager the test assigned and stops the
 * server. Subclasses write the engine's JSON config, build credentials and poll conditions with
 * await. await also pumps the main looper, so broadcasts and timers run while the test waits.
 */
package com.pridatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pridatra.entities.CredentialEntity;
import com.pridatra.entities.EntityInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.drive.ReplicationServer;

/** Shared setup: the replication stand-in, the engine's config file, and a manager closed after each test. */
public abstract class DriveTestBase {
    protected Application context;
    protected ReplicationServer server;
    /**
     * Left null until a test creates it; closeAll only closes it when set.
     */
    protected DriveManager manager;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // where an installed app's native libraries are; SoLoader (used by the Yoga renderer) looks there
        context.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        server = new ReplicationServer();
    }

    @After
    public void closeAll() {
        if (manager != null) {
            manager.close();
        }
        // The server is stopped in every case, even when no manager was made.
        server.stop();
    }

    /** Writes the engine's config (its attributes) where the manager's default config path points. */
    protected void writeConfig(String json) throws Exception {
        File dir = new File(context.getFilesDir(), "config");
        // mkdirs comes first because a fresh files dir has no config folder; the FileWriter then
        // overwrites any earlier config.
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "osreplica.json"))) {
            w.write(json);
        }
    }

    /**
     * Wraps an id and token in the EntityInfo that DriveManager.start takes; an empty token is
     * used elsewhere to make start fail.
     */
    protected static EntityInfo credentials(String id, String token) throws Exception {
        EntityInfo info = new EntityInfo();
        CredentialEntity credential = new CredentialEntity();
        credential.setId(id);
        credential.setToken(token);
        info.setCredential(credential);
        return info;
    }

    /** Runs the main looper (local broadcasts, timers) until the condition holds, for up to 5 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            // The assertion ends the wait with "timed out" once 5000 ms have passed. Otherwise
            // idle runs whatever is queued on the main looper, and the 10 ms sleep gives other
            // threads time between polls.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next activity the program started, waited for. */
    protected Intent nextStarted() throws Exception {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            // getNextStartedActivity removes the intent it returns, so each call yields the
            // following one. The value is stored on every poll so the non-null intent survives
            // past the lambda.
            started.set(shadowOf(context).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }
}
