/*
 * Signs a driver in to a local GeotabServer whose Duty availability is running low, syncs DOT
 * data, and starts HOSForegroundService's violations watch. The test waits for an "HOS Alert"
 * notification that mentions Duty. setUp clears the static singletons and the running flag the
 * watch and its managers keep, so nothing from an earlier test leaks in. waitFor polls with the
 * main looper idled and fails after 10 seconds.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.eld.ELDViolationsHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.operations.GetUserSessionOperation;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;
import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.geotab.GeotabServer;
import standin.tls.SelfSignedTls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the driver signed in, the violations watch of the foreground service raises a
 * warning notification for an hours-of-service limit that is drawing near.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationServiceManagerTest {
    private BackendServer backend;
    private GeotabServer geotab;

    @Before
    public void setUp() throws Throwable {
        // DOTManager, ELDViolationsHelper and GeotabManager keep static instances and the Geotab
        // session, and ViolationServiceManager keeps isRunning. Clearing them makes each test
        // build fresh ones and lets the watch start.
        reset(DOTManager.class, "instance", null);
        reset(ELDViolationsHelper.class, "sInstance", null);
        reset(GeotabManager.class, "sInstance", null);
        reset(GeotabManager.class, "sSession", null);
        reset(ViolationServiceManager.class, "isRunning", false);
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
        backend = new BackendServer();
        // The eld feature is on, so the ELD parts of the app run for this driver.
        RegisteredDriver.register(backend, "{\"features\":{\"eld\":true}}");
        geotab = new GeotabServer();
    }

    @After
    public void tearDown() {
        RegisteredDriver.forget();
        geotab.stop();
        backend.stop();
    }

    @Test
    public void aLimitDrawingNearIsRaisedAsAWarningNotification() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        String driver = geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"status\":\"ON\",\"dateTime\":\"2026-12-14T07:00:00.000Z\","
                + "\"driver\":{\"id\":\"" + driver + "\"}}").getAsJsonObject());
        // The one-hour Duty availability is dated 40 minutes back, and Cycle has 40 hours. Duty is
        // therefore the near limit the warning must name. Truncating to milliseconds keeps finer
        // digits out of the date string.
        geotab.add("DutyStatusAvailability", JsonParser.parseString("{\"driver\":{\"id\":\"" + driver + "\"},\"dateTime\":\""
                + Instant.now().minus(40, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MILLIS) + "\",\"availabilities\":["
                + "{\"type\":\"Duty\",\"duration\":\"01:00:00\"},{\"type\":\"Cycle\",\"duration\":\"40:00:00\"}]}").getAsJsonObject());
        // the server's clock ticks in whole seconds: its time always has 0 ms
        geotab.setClock(Clock.tickSeconds(ZoneOffset.UTC));
        // Sign-in blocks until the session exists, so the sync and the watch can use it.
        Observable.create(new GetUserSessionOperation(app, "cloud_only", "driver@example.com", "secret", geotab.path(), "fleetdb"))
                .toBlocking().first();
        boolean[] synced = {false};
        // The sync reports success through its callback, and the test waits for it before starting
        // the watch.
        DOTManager.getInstance().fetchAndSync(ok -> synced[0] = ok);
        waitFor(() -> synced[0]);

        Robolectric.buildService(HOSForegroundService.class, new Intent(app, HOSForegroundService.class)
                .setAction("startViolations")).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait succeeds on any notification titled "HOS Alert" whose text contains "Duty".
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if ("HOS Alert".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Duty")) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Sets a static field through reflection, using a null target, whether or not the field is
     * private.
     */
    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Checks the condition, then fails with "timed out" once 10 seconds have passed. Between
     * checks it idles the main looper and sleeps 20 ms, so posted work can change the result.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
