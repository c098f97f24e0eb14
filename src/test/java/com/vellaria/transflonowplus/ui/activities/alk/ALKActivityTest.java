/*
 * Runs the navigation screen against the test backend. setUp registers a driver whose config
 * carries navigation options and a portal licence, then installs the app so its services bind.
 * Each test opens ALKActivity from the menu or for a load, then polls with waitFor, idling the
 * main looper, until the engine reaches the expected state. tearDown forgets the driver and
 * unbinds every remaining connection, so the engine service is gone before the next test.
 */
package com.vellaria.transflonowplus.ui.activities.alk;

import android.app.Application;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.elrorio.copilot.gps.CopilotGpsLocationListener;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.guidance.GuidanceListener;
import com.elrorio.cpik.guidance.PositionInfo;
import com.elrorio.cpik.licensing.License;
import com.elrorio.cpik.licensing.LicenseMgr;
import com.elrorio.cpik.licensing.LicenseStatus;
import com.elrorio.cpik.route.RouteMgr;
import com.vellaria.transflonowplus.R;
import com.elrorio.cpik.StopList;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.v2.widget.controller.ALKController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.RegisteredDriver;
import standin.StartInHost;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Navigation opened from the menu binds the engine service, registers the
 * listeners, sends the driver profile and deletes the unused routing profiles; the portal's
 * licence is offered for activation and the engine stand-in refuses it; a load's stops are placed
 * by coordinates, by city and state, then by zip, routed, and the dial shows the trip in route; the
 * started engine follows the device's fixes and reports its position from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ALKActivityTest {
    /**
     * The licence key the portal hands out; the first test checks that the engine reports it as
     * invalid.
     */
    static final String KEY = "AB12C-DE34F-GH56I-JK78L-MN90P";
    /**
     * A JSON fragment added after "features" in the registration config; it turns navigation on,
     * managed in the portal, and gives the partner id, default device id and licence.
     */
    static final String OPTIONS = ",\"alkOptions\":{\"enabled\":true,\"managedInPortal\":true,\"partnerId\":\"TFNP\","
            + "\"defaultDeviceId\":\"DEV9\",\"navigationLicense\":\"" + KEY + "\"}";

    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "{\"features\":{}" + OPTIONS + "}");
        // the start's binding of the app's own services (binding creates the engine service), the user allowing what the app asks for
        StartInHost.installApp();
    }

    @After
    public void tearDown() {
        RegisteredDriver.forget();
        // the last binding gone, the engine service is destroyed
        Application app = RuntimeEnvironment.getApplication();
        // The bound connections are copied before unbinding, because each unbind changes the list
        // being walked.
        for (ServiceConnection binding : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) app.unbindService(binding);
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void navigationFromTheMenuStartsTheEngineWithTheDriversProfile() throws Exception {
        ALKActivity activity = Robolectric.buildActivity(ALKActivity.class,
                ALKActivity.getIntentForManual(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout container = activity.findViewById(R.id.fl_container);
        // Waits for the engine view to be added and for the driver profile to be sent; hasSetting
        // tells the second by whether DriverID can be read.
        waitFor(() -> container.getChildCount() > 0 && hasSetting("DriverID"));
        // The container's first child is the engine's own view object.
        assertSame(CopilotMgr.getView(), container.getChildAt(0));
        // the engine's surface shows on the screen, not a blank
        ArrayList<View> map = new ArrayList<>();
        container.findViewsWithText(map, "Navigation map", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(map.get(0).isShown() && map.get(0).getHeight() > 0);
        assertEquals("driver@example.com", CopilotMgr.getConfigurationSetting("DriverID").getValue());
        // The device id joins the fleet id and the driver id with an underscore.
        assertEquals("FLEET1_driver@example.com", CopilotMgr.getConfigurationSetting("DeviceID").getValue());
        assertEquals("TFNP", CopilotMgr.getConfigurationSetting("PartnerID").getValue());
        // Every routing profile except "Truck" was deleted.
        assertEquals(Collections.singletonList("Truck"), RouteMgr.getRoutingProfileNames());
        // the portal's navigation licence was offered and refused, and the screen says so
        assertEquals(LicenseStatus.FAILED_INVALID_LICENSE_KEY, LicenseMgr.getLicenseStatus(new License(KEY)));
        // The failure toast appears asynchronously, so the test waits for one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("License activation failed"));
    }

    @Test
    public void aLoadsStopsArePlacedAndRoutedAndTheDialShowsInRoute() throws Exception {
        // Each of the three stops is placed by a different rule: the first has coordinates, the
        // second only a street, city and state, the third a city and state that match nothing plus
        // a zip.
        LoadFullModel load = new JsonHandler<LoadFullModel>().fromJsonString("{\"id\":77,\"stops\":["
                + "{\"address\":{\"lat\":32.7876,\"lng\":-96.7994,\"rawLine1\":\"100 Main St\"}},"
                + "{\"address\":{\"rawLine1\":\"7 Beale St\",\"city\":\"Memphis\",\"state\":\"TN\"}},"
                + "{\"address\":{\"city\":\"Nowhere\",\"state\":\"TX\",\"country\":\"US\",\"zip\":\"30303\"}}]}", LoadFullModel.class);
        // A one-element array lets the lambda record the dial's answer.
        boolean[] inRoute = {false};
        ALKController dial = new ALKController(null);
        // The listener receives a style and whether a trip is in route, and keeps only the second.
        dial.addListener((style, isInRoute) -> inRoute[0] = isInRoute);
        assertFalse(inRoute[0]);

        Robolectric.buildActivity(ALKActivity.class, ALKActivity.getIntentForLoad(RuntimeEnvironment.getApplication(), load)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 10 s until the manager reports a route.
        waitFor(() -> ALKManager.instance.isInRoute());

        StopList planned = RouteMgr.getStopList();
        assertEquals("100 Main St", planned.get(0).getAddress());
        // The second stop came without coordinates and got a latitude from its city and state.
        assertEquals(35.1469, planned.get(1).getCoordinate().getLatitude(), 1e-9);
        // The third stop's city comes from its zip and replaces the city that matched nothing.
        assertEquals("Atlanta", planned.get(2).getCity());
        // Refreshing the dial makes it report the route state to its listener, which sets the
        // flag.
        dial.onRefresh();
        assertTrue(inRoute[0]);
    }

    @Test
    public void theDevicesFixesMoveTheEnginesPosition() throws Exception {
        AtomicReference<Coordinate> position = new AtomicReference<>();
        GuidanceListener guidance = new GuidanceListener() {
            @Override
            public void onPositionUpdate(PositionInfo info) {
                position.set(info.getPosition());
            }
        };
        // The listener is registered statically, so the finally block removes it before later
        // tests.
        GuidanceListener.registerListener(guidance);
        try {
            Robolectric.buildActivity(ALKActivity.class, ALKActivity.getIntentForManual(RuntimeEnvironment.getApplication())).setup();
            LocationManager device = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            // the started engine asks for the device's fixes
            waitFor(() -> shadowOf(device).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).stream()
                    .anyMatch(l -> l instanceof CopilotGpsLocationListener));

            shadowOf(device).simulateLocation(fix(32.7876, -96.7994));
            waitFor(() -> position.get() != null && position.get().getLatitude() == 32.7876);
            assertEquals(-96.7994, position.get().getLongitude(), 0);
            // Moves the main looper's clock on 2 s before the second fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            shadowOf(device).simulateLocation(fix(32.8, -96.8));
            waitFor(() -> position.get().getLatitude() == 32.8);
            assertEquals(-96.8, position.get().getLongitude(), 0);
        } finally {
            GuidanceListener.unregisterListener(guidance);
        }
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Stamps both wall-clock time and elapsed-realtime time, so the fix reads as current by
        // either clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /**
     * Tells whether the engine has the named configuration setting; a read that throws counts as
     * absent.
     */
    static boolean hasSetting(String name) {
        try {
            CopilotMgr.getConfigurationSetting(name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the condition every 20 ms, idling the main looper before each sleep, and throws an
     * AssertionError after 10 s of real time.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
