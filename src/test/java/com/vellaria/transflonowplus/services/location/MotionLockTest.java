/*
 * Checks the motion lock from a device fix all the way to the screen. The test registers a fleet
 * with a 20 mph threshold and a 600 s timeout, starts the home screen and the tracking service,
 * and sends GPS fixes through the location manager. lock() finds the overlay among the decor
 * view's children, and the slider's stop-tracking callback lifts it for a passenger.
 * LegacyMotionDetectionSettings keeps its flags between tests, so they are reset before and after.
 */
package com.vellaria.transflonowplus.services.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayout;
import com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The motion lock: a device fix above the fleet's speed limit, reaching the tracking service
 * through the fused provider, covers the home screen; sliding the slider to the end lifts it and keeps it
 * off (passenger) until the fleet's motion timeout has passed, when moving covers it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionLockTest {

    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
        // Passenger mode would outlast the test in the settings instance, so it is switched off
        // for the next test.
        LegacyMotionDetectionSettings.getInstance().setPassenger(false);
    }

    @Test
    public void aboveTheLimitCoversTheScreenSlideToUnlockLiftsIt() throws Throwable {
        backend = new BackendServer();
        // A fix counts as motion above 20 mph.
        backend.addBehavior("TfmpMotionThresholdMph", "20");
        // A passenger unlock lasts 600 s, the span the looper is moved on by later.
        backend.addBehavior("TfmpMotionTimeoutSec", "600");
        RegisteredDriver.register(backend, "FLEET1", "{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},"
                + "\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[]}}");
        LegacyMotionDetectionSettings.getInstance().setPassenger(false);
        LegacyMotionDetectionSettings.getInstance().setMotionDetected(false); // as an earlier run's fixes left it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Grants location and enables GPS, so the service can subscribe to fixes.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LegacyTrackingService service = Robolectric.buildService(LegacyTrackingService.class,
                new Intent(LegacyTrackingService.ACTION_START_MONITORING)).create().startCommand(0, 1).get();
        // Runs the subscription that the start posted to the service's own looper.
        shadowOf(service.looper).idle();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        assertNull(lock(decor));

        // That is above the 20 mph threshold, so the fix counts as moving.
        device(service, fix(15f)); // 15 m/s, about 34 mph
        MotionRestrictionLayout lock = lock(decor);
        assertNotNull(lock);
        assertNotNull(lock.getChildAt(0).getBackground()); // the layer hides the screen beneath it

        // a stopped fix lifts it by itself (the same receiver); the slider lifts it for a passenger
        SeekBar slider = (SeekBar) lock.findViewById(R.id.sb_slide_to_unlock);
        slider.setProgress(slider.getMax());
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener the
        // way a finished drag would.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lock(decor));

        device(service, fix(15f));
        // The fix is still above the limit, but passenger mode keeps the lock off.
        assertNull(lock(decor));

        // Moves the clock on by exactly the 600 s timeout, which ends the passenger unlock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        device(service, fix(15f));
        assertNotNull(lock(decor));
    }

    /** A fix of the device's GPS, through the fused provider to the tracking service. */
    private static void device(LegacyTrackingService service, Location fix) {
        shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // A fix goes from the main looper to the service's looper, and the lock change comes back
        // to the main one; idling main, then service, then main runs all three steps in order.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(service.looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.88);
        location.setLongitude(-87.63);
        location.setSpeed(metresPerSecond);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Returns the first MotionRestrictionLayout directly under the decor view, or null when the
     * screen is not locked; deeper views are not searched.
     */
    private static MotionRestrictionLayout lock(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof MotionRestrictionLayout && child.getParent() != null) {
                return (MotionRestrictionLayout) child;
            }
        }
        return null;
    }
}
