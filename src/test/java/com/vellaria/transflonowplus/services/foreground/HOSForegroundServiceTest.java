/*
 * Starts HOSForegroundService with breadcrumbs enabled and location permission granted. It waits
 * until the service's notification shows the tracking message, then feeds one device location fix.
 * The test checks that the fix is kept both as Chest's last known location and as one row in the
 * breadcrumb provider.
 */
package com.vellaria.transflonowplus.services.foreground;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * With breadcrumbs on, the foreground service starts location tracking, and each fix the
 * the device gives (through the fused provider) is kept as the last known location and as a breadcrumb.
 */
@RunWith(RobolectricTestRunner.class)
public class HOSForegroundServiceTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "{}");
        // The tracking flag is set before the service starts, so START_LOCATIONS sees breadcrumbs
        // enabled.
        Chest.putBoolean("breadcrumb_tracking_enabled_key", true);
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
    }

    @Test
    public void trackingKeepsEachFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted first, because location tracking needs it before updates can
        // start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HOSForegroundService service = Robolectric.buildService(HOSForegroundService.class,
                new Intent(app, HOSForegroundService.class).setAction(HOSForegroundService.START_LOCATIONS))
                .create().startCommand(0, 1).get();
        String tracking = app.getString(R.string.foreground_location_message);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 20000;
        // The loop polls for up to 20 seconds until the notification with this id shows the
        // tracking text, idling the main looper between checks.
        while (!tracking.equals(text(shadowOf(notifications).getNotification(123410)))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the tracking notice replaces the service's default one
        assertEquals(tracking, text(shadowOf(notifications).getNotification(123410)));

        // the device's fix reaches the tracking through the fused provider
        Location fix = new Location("gps");
        fix.setLatitude(41.5);
        fix.setLongitude(-88.25);
        fix.setTime(5000L);
        // The fix is simulated on LocationManager, and the expected path to the tracking goes
        // through the fused provider, as the class comment states.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the posted location callbacks before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(41.5, Chest.getLastKnowLocation().getLatitude(), 1e-4);
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor trail = app.getContentResolver().query(TransFloContract.Breadcrumb.CONTENT_URI,
                TransFloContract.Breadcrumb.PROJECTION_ALL, null, null, null)) {
            // Exactly one breadcrumb row is expected for the single fix.
            assertEquals(1, trail.getCount());
            trail.moveToFirst();
            assertEquals(-88.25, trail.getDouble(trail.getColumnIndexOrThrow(TransFloContract.Breadcrumb.LONGITUDE)), 1e-9);
        }
    }

    /**
     * Returns null for a missing notification. A notification without text yields the string
     * "null", which never equals the tracking message.
     */
    private static String text(Notification notification) {
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
