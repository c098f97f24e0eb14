/*
 * Robolectric tests that start the navigation engine through CopilotService and then drive its
 * static managers: settings, stops and routes, geocoding errors, routing profiles, licensing,
 * position fixes, guidance callbacks and the user config file. startEngine builds the service,
 * binds it, and polls until CopilotMgr reports it active; the resulting controller is kept in the
 * shared field so stopEngine can destroy it after each test and check that the engine stopped.
 * Listeners are registered through static calls on their types, so every test removes its own in a
 * finally block, keeping them from firing in later tests.
 */
package com.elrorio.copilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.elrorio.copilot.util.AssetExtraction;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.cpik.ConfigurationSetting;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotListener;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.GeocodingError;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.guidance.GeocodingException;
import com.elrorio.cpik.guidance.GuidanceListener;
import com.elrorio.cpik.guidance.GuidanceMgr;
import com.elrorio.cpik.guidance.PositionInfo;
import com.elrorio.cpik.licensing.License;
import com.elrorio.cpik.licensing.LicenseActivationResponse;
import com.elrorio.cpik.licensing.LicenseListener;
import com.elrorio.cpik.licensing.LicenseMgr;
import com.elrorio.cpik.licensing.LicenseStatus;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteMgr;
import com.elrorio.cpik.ui.MapDrawer;
import com.elrorio.cpik.ui.UIListener;
import com.evlero.cpik.guidance.SwigCallbackMgrGuidance;
import com.evlero.cpik.guidance.guidance_moduleJNI;
import com.evlero.cpik.trip.SwigStop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The navigation engine service as the host app drives it: bound, started, configured, given a
 * trip, its routing profiles trimmed, and its licence activation tried.
 */
@RunWith(RobolectricTestRunner.class)
public class CopilotServiceTest {
    /**
     * Set by startEngine and read by stopEngine; a test that destroys the service itself sets it
     * to null so the teardown does not destroy it twice.
     */
    private ServiceController<CopilotService> service;

    /**
     * Starts the engine service as a bound client does and waits, as the host's Copilot listener
     * does, until the engine reports it has started.
     */
    private IBinder startEngine() throws InterruptedException {
        // An empty listener registered only for the start-up and removed in the finally block, so
        // it never outlives the start.
        CopilotListener readyListener = new CopilotListener() {
        };
        CopilotListener.registerListener(readyListener);
        try {
            service = Robolectric.buildService(CopilotService.class).create();
            // Binding goes through onBind with an explicit Intent for CopilotService, as a
            // client's bindService would; the returned binder is handed back for type checks.
            IBinder binder = service.get().onBind(new Intent(RuntimeEnvironment.getApplication(), CopilotService.class));
            // Polls at most 250 times with 20 ms sleeps, about 5 seconds; if the engine is still
            // inactive after that, the method returns anyway and the test's own assertions fail.
            for (int i = 0; i < 250 && !CopilotMgr.isActive(); i++) {
                Thread.sleep(20);
            }
            // Runs the tasks posted to the main looper so callbacks the engine queued during
            // start-up reach listeners before the test goes on.
            shadowOf(Looper.getMainLooper()).idle();
            return binder;
        } finally {
            CopilotListener.unregisterListener(readyListener);
        }
    }

    @After
    public void stopEngine() {
        if (service != null) {
            service.destroy();
        }
        // Every test must end with the engine stopped, so the next one starts from an inactive
        // engine.
        assertFalse(CopilotMgr.isActive());
    }

    @Test
    public void boundServiceStartsEngineAndFiresReadyCallbacks() throws Exception {
        // One-element arrays let the anonymous listeners record a result the test body can read,
        // since captured locals must be effectively final.
        final boolean[] started = {false};
        final boolean[] licensingReady = {false};
        final CountDownLatch navigationScreen = new CountDownLatch(1);
        CopilotListener copilotListener = new CopilotListener() {
            @Override
            public void onCPStartup() {
                started[0] = true;
            }
        };
        LicenseListener licenseListener = new LicenseListener() {
            @Override
            public void onLicensingReady() {
                licensingReady[0] = true;
            }
        };
        UIListener uiListener = new UIListener() {
            @Override
            public void onShowNavigationScreen(MapDrawer.MapViewType curView) {
                navigationScreen.countDown();
            }
        };
        CopilotListener.registerListener(copilotListener);
        LicenseListener.registerListener(licenseListener);
        UIListener.registerListener(uiListener);
        try {
            // Checked before start-up to prove the activity seen later comes from this test's
            // start.
            assertFalse(CopilotMgr.isActive());
            IBinder binder = startEngine();
            // The navigation-screen callback may arrive after startEngine returns, so the latch
            // waits up to 5 seconds and the looper is idled again afterwards.
            assertTrue(navigationScreen.await(5, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(binder instanceof CopilotService.CopilotBinder);
            assertTrue(CopilotMgr.isActive());
            assertTrue(started[0]);
            assertTrue(licensingReady[0]);
            // The engine's view must exist but have no parent, meaning start-up alone does not
            // attach it to any layout.
            assertTrue(CopilotMgr.getView() != null && CopilotMgr.getView().getParent() == null);
        } finally {
            CopilotListener.unregisterListener(copilotListener);
            LicenseListener.unregisterListener(licenseListener);
            UIListener.unregisterListener(uiListener);
        }
    }

    @Test
    public void profileSettingsAreStoredAndReadBack() throws Exception {
        try {
            // Settings are refused until the engine is active, so this must throw
            // ConfigurationException.
            CopilotMgr.setConfigurationSetting(ConfigurationSetting.create("DriverID", "D-4"));
            fail("settings before start-up must be refused");
        } catch (ConfigurationSetting.ConfigurationException expected) {
        }
        startEngine();

        CopilotMgr.setConfigurationSetting(ConfigurationSetting.create("PartnerID", "TFNP"));
        CopilotMgr.setConfigurationSetting(ConfigurationSetting.create("DeviceID", "R17_D4"));
        CopilotMgr.setConfigurationSetting(ConfigurationSetting.create("DriverID", "D4"));
        // Setting DriverID twice keeps only the last value, as the "D5" check below shows.
        CopilotMgr.setConfigurationSetting(ConfigurationSetting.create("DriverID", "D5"));

        assertEquals("TFNP", CopilotMgr.getConfigurationSetting("PartnerID").getValue());
        assertEquals("R17_D4", CopilotMgr.getConfigurationSetting("DeviceID").getValue());
        assertEquals("D5", CopilotMgr.getConfigurationSetting("DriverID").getValue());
        try {
            // Reading a key never stored throws instead of returning an empty value.
            CopilotMgr.getConfigurationSetting("VehicleID");
            fail("a setting never stored must not be read back");
        } catch (ConfigurationSetting.ConfigurationException expected) {
        }
    }

    @Test
    public void stopsAreGeocodedPlannedReadBackAndRemoved() throws Exception {
        startEngine();
        // Start at -1 so a callback that never fires is seen as a failed assertion rather than a
        // passing zero.
        final double[] miles = {-1};
        final int[] travelTime = {-1, -1};
        GuidanceListener guidanceListener = new GuidanceListener() {
            @Override
            public void onDistanceToDestinationUpdated(double dDistanceToDestination) {
                miles[0] = dDistanceToDestination;
            }

            @Override
            public void onEstimatedTravelTimeUpdated(int iHoursOfTravel, int iMinutesOfTravel) {
                travelTime[0] = iHoursOfTravel;
                travelTime[1] = iMinutesOfTravel;
            }
        };
        GuidanceListener.registerListener(guidanceListener);
        try {
            StopList stops = new StopList();
            // Each stop is built a different way (coordinate, city and state, postal code), and
            // the first entry of each BEST_MATCH result list is used.
            stops.add(StopBuilder.fromLatLon(new Coordinate(32.7876, -96.7994)).setStreetAddress("100 Main St")
                .geocode(GeocodeSearchType.BEST_MATCH).get(0));
            stops.add(StopBuilder.fromCityAndState("Memphis", "TN").setStreetAddress("7 Beale St")
                .geocode(GeocodeSearchType.BEST_MATCH).get(0));
            stops.add(StopBuilder.fromCountryAndPostalCode("US", "30303").geocode(GeocodeSearchType.BEST_MATCH).get(0));

            // Clears any earlier trip so the planned list below holds exactly these three stops.
            RouteMgr.removeAllStops();
            RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_CURRENT_DESTINATION, stops, true);

            // Dallas to Memphis 419.5 mi, Memphis to Atlanta 336.6 mi, at 50 mph: 15 h 7 min.
            assertEquals(756.0, miles[0], 0.5);
            assertEquals(15, travelTime[0]);
            assertEquals(7, travelTime[1]);
            StopList planned = RouteMgr.getStopList();
            assertEquals(3, planned.size());
            assertEquals("100 Main St", planned.get(0).getAddress());
            assertEquals(35.1469, planned.get(1).getCoordinate().getLatitude(), 1e-9);
            assertEquals("Atlanta", planned.get(2).getCity());
            // Only the last stop of the list is marked as the destination; intermediate stops are
            // not.
            assertFalse(planned.get(1).isDestination());
            assertTrue(planned.get(2).isDestination());

            RouteMgr.removeAllStops();
            // After removal the planned list must be empty, not null.
            assertTrue(RouteMgr.getStopList().isEmpty());
        } finally {
            GuidanceListener.unregisterListener(guidanceListener);
        }
    }

    @Test
    public void stopThatCannotBePlacedFailsWithItsReason() throws Exception {
        startEngine();
        try {
            StopBuilder.fromCityAndState("Nowhere", "TX").geocode(GeocodeSearchType.BEST_MATCH);
            fail("an unknown city must not be placed");
        } catch (GeocodingException e) {
            // Each failure carries exactly one place error naming its cause: an unknown city in
            // the first case, a malformed zip in the second.
            assertEquals(Collections.singletonList(GeocodingError.PlaceError.PLACE_CALC_BADCITY), e.getPlaceErrors());
        }
        try {
            StopBuilder.fromCountryAndPostalCode("US", "303").geocode(GeocodeSearchType.BEST_MATCH);
            fail("a short zip must not be placed");
        } catch (GeocodingException e) {
            assertEquals(Collections.singletonList(GeocodingError.PlaceError.PLACE_PARSE_BADZIP), e.getPlaceErrors());
        }
    }

    @Test
    public void unusedRoutingProfilesAreDeletedAndTruckProfileKept() throws Exception {
        startEngine();
        for (String name : Arrays.asList("Auto", "RV", "Walking", "Cycling", "Motorcycle", "Bicycle")) {
            // Each of the six non-truck profiles must be deleted successfully on its first try.
            assertTrue(RouteMgr.deleteRoutingProfile(name));
        }

        // Deleting a profile that is already gone returns false, and Truck is the one profile
        // left.
        assertFalse(RouteMgr.deleteRoutingProfile("Auto"));
        assertEquals(Collections.singletonList("Truck"), RouteMgr.getRoutingProfileNames());
    }

    @Test
    public void licenceActivationIsRefused() throws Exception {
        License license = new License("AB12C-DE34F-GH56I-JK78L-MN90P");
        // Activation is tried before start-up first, to check that a stopped engine gives its own
        // answer before the key is ever judged.
        assertEquals(LicenseActivationResponse.FAILED_COPILOT_NOT_STARTED, LicenseMgr.activateLicense(license));
        startEngine();

        assertEquals(LicenseActivationResponse.FAILED_INVALID_LICENSE_KEY, LicenseMgr.activateLicense(license));
        assertEquals(LicenseStatus.FAILED_INVALID_LICENSE_KEY, LicenseMgr.getLicenseStatus(license));
        // A refused key also leaves licensing not ready.
        assertFalse(LicenseMgr.isLicensingReady());
    }

    @Test
    public void deviceFixReachesGuidanceAsPositionWithItsFixQuality() throws Exception {
        startEngine();
        final PositionInfo[] position = {null};
        GuidanceListener guidanceListener = new GuidanceListener() {
            @Override
            public void onPositionUpdate(PositionInfo positionInfo) {
                position[0] = positionInfo;
            }
        };
        GuidanceListener.registerListener(guidanceListener);
        try {
            // As the GPS listener forwards a fix: latitude, longitude, altitude, speed, bearing,
            // accuracy, time, and 2 for a fix obtained.
            NativeApp.getNativeApp().updateLocation(32.7876, -96.7994, 131.0, 20f, 90f, 5f, 1000L, 2);
            assertEquals(32.7876, position[0].getPosition().getLatitude(), 1e-9);
            assertEquals(-96.7994, position[0].getPosition().getLongitude(), 1e-9);
            assertEquals(PositionInfo.GPSFixQuality.FIX_3D, position[0].getGPSFixQuality());

            NativeApp.getNativeApp().updateLocation(32.7876, -96.7994, 0.0, 20f, 90f, 5f, 2000L, 2);
            assertEquals(PositionInfo.GPSFixQuality.FIX_2D, position[0].getGPSFixQuality());
        } finally {
            GuidanceListener.unregisterListener(guidanceListener);
        }
    }

    @Test
    public void arrivalAtAStopTheEngineCannotGeocodeStillReachesGuidanceListeners() throws Exception {
        startEngine();
        // The engine's guidance callbacks, as it holds them.
        Field sender = GuidanceMgr.class.getDeclaredField("guidanceCBSender");
        sender.setAccessible(true);
        SwigCallbackMgrGuidance guidance = (SwigCallbackMgrGuidance) sender.get(null);
        // The engine shuts down, so geocoding is refused from now on.
        service.destroy();
        service = null;
        final Stop[] arrived = {null};
        GuidanceListener guidanceListener = new GuidanceListener() {
            @Override
            public void onArrivedAtStop(boolean isDestination, Stop stop) {
                arrived[0] = stop;
            }
        };
        GuidanceListener.registerListener(guidanceListener);
        // A native object; stop.delete in the finally block frees it whether or not the assertions
        // pass.
        SwigStop stop = new SwigStop();
        try {
            stop.SetName("Beale St dock");
            stop.SetCity("Memphis");
            stop.SetState("TN");
            stop.SetLatitude(35.1469);
            stop.SetLongitude(-90.0526);
            stop.SetIsDestination(true);
            // As the engine reports the arrival at the trip's last stop.
            guidance_moduleJNI.SwigDirector_SwigCallbackMgrGuidance_sendArrivedAtStopCB(guidance,
                SwigStop.getCPtr(stop), true);

            // The listener must get the name, city and destination flag copied from the native
            // stop, even though geocoding is refused now.
            assertEquals("Beale St dock", arrived[0].getName());
            assertEquals("Memphis", arrived[0].getCity());
            assertTrue(arrived[0].isDestination());
        } finally {
            GuidanceListener.unregisterListener(guidanceListener);
            stop.delete();
        }
    }

    @Test
    public void configValueComesFromTheLineOfItsOwnKeyNotOneThatEndsWithIt() throws Exception {
        startEngine();
        // Writes user.cfg into the storage root, with "maxspeed" before "speed", so a lookup that
        // matches on a line ending with the key would find 3 first.
        try (FileWriter w = new FileWriter(new File(StorageManager.getInstance().getRootDir(), "user.cfg"))) {
            w.write("maxspeed=3\nspeed=5\n");
        }

        // "speed" must give 5 from its own line, and "maxspeed" must still give 3.
        assertEquals("5", AssetExtraction.getConfigValue("speed"));
        assertEquals("3", AssetExtraction.getConfigValue("maxspeed"));
    }
}
