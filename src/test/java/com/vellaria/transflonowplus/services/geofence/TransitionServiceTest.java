package com.vellaria.transflonowplus.services.geofence;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import standin.playservices.GeofencingService;
import java.time.Duration;
import java.util.Arrays;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.GetGeofenceLocationByIdOperation;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.RefreshGeofenceLocationOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.services.geofence.helper.FenceRepoHelper;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceManager;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import standin.RegisteredDriver;
import standin.StartInHost;
import standin.device.JobScheduling;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fences are refreshed from the server (the fleet's event locations and its loads'
 * stops), and a device fix entering a stop's registered arrive fence sends the arrive message once, shows its
 * notification and keeps the fence as completed; a transition whose load can't be fetched is
 * queued (kept in the database) for the geofence job.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionServiceTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        backend.addGeofenceLocation(JsonParser.parseString("{\"eventId\":1,\"name\":\"Yard\",\"address\":\"1 Yard Rd\",\"intersection\":\"\",\"customMessage\":\"\",\"latitude\":41.7,\"longitude\":-87.7,\"radius\":300}").getAsJsonObject());
        JsonObject load = JsonParser.parseString("{\"id\":7,\"loadNumber\":\"L7\",\"recipientId\":\"FLEET1\",\"state\":\"inTransit\","
                + "\"stops\":[{\"id\":31,\"address\":{\"name\":\"Dock A\",\"lat\":41.6,\"lng\":-87.9}}]}").getAsJsonObject();
        load.add("shortModel", JsonParser.parseString("{\"id\":7,\"loadNumber\":\"L7\",\"recipientId\":\"FLEET1\",\"state\":\"inTransit\"}"));
        backend.addLoad("FLEET1", load);
        backend.addBehavior("TfmpGeofenceRefreshLocationTimeInSeconds", "900");
        UserHelper user = RegisteredDriver.register(backend, "{\"features\":{\"enableLoadGeofence\":true},"
                + "\"geoFenceOptions\":{\"radiusArriveFeet\":500,\"radiusDepartFeet\":800,\"arriveEvent\":\"ARRIVED\",\"arriveMessage\":\"Arrived at Dock A\"},"
                + "\"loadWorkflowCustomization\":{\"workflow\":[{\"workflowStepKey\":\"arrivedAtSimpleStop\",\"stepType\":\"stopWorkflowOperation\"}]}}");
        // the fleet then takes on a geofence event, which the next config refresh brings
        backend.addGeofenceEvent(JsonParser.parseString("{\"id\":1,\"notificationTitle\":\"Yard\",\"notificationText\":\"At the yard\"}").getAsJsonObject());
        Observable.create(new GetConfigOperation(RuntimeEnvironment.getApplication(), user)).toBlocking().single();
        Chest.RefreshUserConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
    }

    @Test
    public void enteringAStopSendsTheArriveMessageOnceAndNotifies() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refreshFences(app);
        assertNotNull(new GetGeofenceLocationByIdOperation(app, -1).doWork());
        registerFences();

        RegisteredDriver.deviceAt(41.6, -87.9);
        Intent arrived = handleTransitions(app, Geofence.GEOFENCE_TRANSITION_ENTER);

        assertEquals(1, backend.messages("FLEET1").size());
        assertEquals("ARRIVED", backend.messages("FLEET1").get(0).get("message").getAsString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(shown -> "Arrived at Dock A".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        assertTrue(new FenceRepoHelper(app).hasFenceBeenCompleted("31=a"));

        // after a restart the completed fence is not handled again
        Robolectric.buildService(TransitionService.class).create().get().onHandleWork(arrived);
        assertEquals(1, backend.messages("FLEET1").size());
    }

    @Test
    public void aTransitionWhoseLoadCannotBeFetchedIsQueued() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refreshFences(app);
        registerFences();
        RegisteredDriver.deviceAt(41.6, -87.9);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearBroadcastIntents();
        backend.stop();

        RegisteredDriver.deviceAt(42.0, -88.5); // leaving the stop
        handleTransitions(app, Geofence.GEOFENCE_TRANSITION_EXIT);

        assertTrue(new FenceRepoHelper(app).isFenceQueued("31=d"));
    }

    @Test
    public void anArriveMessageTheServerCannotTakeIsQueuedAndSentByTheJob() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refreshFences(app);
        registerFences();

        backend.refuseMessages(true);
        RegisteredDriver.deviceAt(41.6, -87.9);
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 20000;
        while (!new FenceRepoHelper(app).isFenceQueued("31=a") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(new FenceRepoHelper(app).hasFenceBeenCompleted("31=a"));

        backend.refuseMessages(false);
        awaitJobs();
        assertEquals(1, backend.messages("FLEET1").size());
        assertEquals("ARRIVED", backend.messages("FLEET1").get(0).get("message").getAsString());
    }

    @Test
    public void aRestartWithNoKnownPositionCancelsTheRegisteredFences() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refreshFences(app);
        registerFences();
        assertTrue(GeofencingService.FENCES.containsKey("-1"));

        // the driver's data is cleared, so no position is known any more
        Chest.clear();
        registerFences();
        assertFalse(GeofencingService.FENCES.containsKey("-1"));
    }

    @Test
    public void theCollectJobWithNoKnownPositionFetchesNoFences() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RefreshGeofenceLocationService.class).create().get().onStartJob(null);

        long end = System.currentTimeMillis() + 3000;
        while (GeofenceManager.getInstance().locationShouldBeRefreshed() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(GeofenceManager.getInstance().locationShouldBeRefreshed());
        assertNull(new GetGeofenceLocationByIdOperation(app, 31).doWork());
    }

    @Test
    public void theFencesAreRegisteredAndAQueuedFenceIsReplayedByItsJob() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refreshFences(app);
        registerFences();
        assertTrue(GeofencingService.FENCES.keySet().containsAll(Arrays.asList("31=a", "31=d")));

        // the arrival comes while the server can't be reached: it is queued for the job
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, "http://127.0.0.1:1");
        RegisteredDriver.deviceAt(41.6, -87.9);
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 20000;
        while (!new FenceRepoHelper(app).isFenceQueued("31=a") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, backend.messages("FLEET1").size());

        // the server is back when the device runs the job: it replays the queued fence through the
        // receiver's "::fence_job" broadcast, whose work runs in the transition service
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        awaitJobs();
        assertEquals(1, backend.messages("FLEET1").size());
        assertEquals("ARRIVED", backend.messages("FLEET1").get(0).get("message").getAsString());
    }

    @Test
    public void aRefreshThatCannotReachTheServerKeepsTheStoredFences() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refreshFences(app);
        backend.stop();

        assertThrows(JustThrowable.class, () -> new RefreshGeofenceLocationOperation(app).doWork());

        assertNotNull(new GetGeofenceLocationByIdOperation(app, -1).doWork());
        assertNotNull(new GetGeofenceLocationByIdOperation(app, 31).doWork());
    }

    @Test
    public void fromTheStartTheStopsAreFencedOnceTheRefreshWindowPassesAndArrivingSendsTheArriveMessage() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        StartInHost.installApp();
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        // the home screen asks for the location; the driver allows it, and the answer refreshes the fences:
        // no position is stored yet, so none is near
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitJobs();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(GeofencingService.FENCES.containsKey("31=a"));

        // the truck nears the stop; once the fleet's refresh window (900 s) has passed the stops are fenced
        RegisteredDriver.deviceAt(41.62, -87.9);
        long end = System.currentTimeMillis() + 20000;
        while (!GeofencingService.FENCES.containsKey("31=a") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            Thread.sleep(20);
        }
        assertTrue(GeofencingService.FENCES.keySet().containsAll(Arrays.asList("31=a", "31=d")));
        awaitJobs();

        // the truck reaches the stop: Play services sends the transition, the system runs the receiver's work
        RegisteredDriver.deviceAt(41.6, -87.9);
        handleTransitions(app, Geofence.GEOFENCE_TRANSITION_ENTER);
        assertEquals(1, backend.messages("FLEET1").size());
        assertEquals("ARRIVED", backend.messages("FLEET1").get(0).get("message").getAsString());
    }

    /** The fences registered with Play services, as the app does after a restart. */
    private static void registerFences() {
        Robolectric.buildService(TransitionService.class).create().get().onHandleWork(new Intent("::restart_geofences"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The transitions Play services sent to the app's receiver since the last device fix, handled
     * by the transition service as the system runs the receiver's enqueued work; returns the last one.
     */
    private static Intent handleTransitions(Application app, int transition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = null;
        for (Intent each : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) { // the app's work may broadcast meanwhile
            GeofencingEvent event = GeofencingEvent.fromIntent(each);
            if (event != null && !event.hasError() && event.getGeofenceTransition() == transition) {
                sent = each;
            }
        }
        assertNotNull(sent);
        awaitJobs();
        return sent;
    }

    /** Lets the work enqueued for the app's job services run to its end (at most 20 s). */
    static void awaitJobs() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (JobScheduling.isRunning() && System.currentTimeMillis() < end);
        assertFalse("the enqueued work is still running", JobScheduling.isRunning());
    }

    /**
     * Refreshes the fences from the server as the app does, and waits for the load stop's fence and
     * for the fences' restart that the finished refresh enqueues.
     */
    private static void refreshFences(Application app) throws Throwable {
        Location here = new Location("gps");
        here.setLatitude(41.6);
        here.setLongitude(-87.9);
        Chest.putLastKnowLocation(here);
        GeofenceManager.getInstance().triggerGeofenceLocationsUpdate(app);
        long end = System.currentTimeMillis() + 20000;
        while ((new GetGeofenceLocationByIdOperation(app, 31).doWork() == null || GeofenceManager.getInstance().locationShouldBeRefreshed())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(new GetGeofenceLocationByIdOperation(app, 31).doWork());
        awaitJobs();
    }
}
