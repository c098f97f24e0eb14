/*
 * Checks the DOT sync path from the receiver to the dashboard's ELD dial. It registers a driver
 * with the ELD dial enabled and seeds a local GeotabServer with a duty status and two
 * availabilities. It signs in, opens the dashboard, fires DOTSyncReceiver, and runs the
 * DOTForegroundService it starts. The test then waits for the dial to show the fetched status and
 * checks what was stored. DOTManager's singleton is cleared before each run, and Chest and both
 * servers are torn down after it.
 */
package com.vellaria.transflonowplus.receivers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.operations.GetUserSessionOperation;
import com.vellaria.transflonowplus.services.foreground.dot.DOTForegroundService;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;
import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.geotab.GeotabServer;
import standin.tls.SelfSignedTls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DOT sync timer fetches the signed-in driver's duty status and availability from the
 * telematics service, stores them, and the timer lights the dashboard's ELD dial.
 */
@RunWith(RobolectricTestRunner.class)
public class DOTSyncReceiverTest {
    private GeotabServer geotab;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The static DOTManager instance is cleared by reflection, so a manager left by an earlier
        // test cannot supply stale state.
        Field instance = DOTManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
        geotab = new GeotabServer();
        backend = new BackendServer();
    }

    @After
    public void tearDown() {
        Chest.clear();
        geotab.stop();
        backend.stop();
    }

    @Test
    public void theSyncTimerFetchesAndStoresTheDriversTimesAndLightsTheDial() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // The config turns on the eld feature and a Modern dashboard whose only dial is eld, so
        // the dial widget's first child is the ELD dial read below.
        RegisteredDriver.register(backend, "{\"features\":{\"eld\":true},\"dashboardV2Options\":{\"mode\":\"Modern\",\"dials\":[\"eld\"],\"mainMenu\":[]},"
                + "\"menuConfiguration\":{\"items\":[{\"functionClass\":\"TransfloEld\",\"dashTag\":\"eld\",\"styleClass\":\"IconAndLabel\","
                + "\"styleAttributes\":{\"text\":\"Hours\"}}]}}");
        // addUser returns the driver id, which the duty records below reference so they belong to
        // this user.
        String driver = geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"status\":\"ON\",\"dateTime\":\"2026-12-14T07:00:00.000Z\","
                + "\"driver\":{\"id\":\"" + driver + "\"}}").getAsJsonObject());
        // The two availabilities, Duty and Driving, are what the final assertion counts in the
        // store.
        geotab.add("DutyStatusAvailability", JsonParser.parseString("{\"driver\":{\"id\":\"" + driver + "\"},\"availabilities\":["
                + "{\"type\":\"Duty\",\"duration\":\"05:30:00\"},{\"type\":\"Driving\",\"duration\":\"03:00:00\"}]}").getAsJsonObject());
        // Sign-in blocks until the session exists, because the sync below needs it.
        Observable.create(new GetUserSessionOperation(app, "cloud_only", "driver@example.com", "secret", geotab.path(), "fleetdb"))
                .toBlocking().first();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new UIModeRoute().createHomeIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dial = ((ViewGroup) dashboard.findViewById(R.id.dialWidget)).getChildAt(0);
        TextView duty = dial.findViewById(R.id.eld_status);

        // Earlier started services are cleared, so the next call returns the one the receiver
        // starts.
        shadowOf(app).clearStartedServices();
        new DOTSyncReceiver().onReceive(app, new Intent());
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(DOTForegroundService.class.getName(), sync.getComponent().getClassName());
        // The service is created and started by hand, because the receiver only records the start
        // intent.
        Robolectric.buildService(DOTForegroundService.class, sync).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        // The loop polls for up to 10 seconds until the dial shows "ON", idling the main looper so
        // UI updates are applied.
        while (!"ON".contentEquals(duty.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("ON", duty.getText().toString());
        // Accepts 5:29 or 5:30 for the stored 05:30:00 Duty availability, so a one-minute
        // difference in what the dial shows still passes.
        assertTrue(((TextView) dial.findViewById(R.id.timeValue)).getText().toString().trim().matches("5:(29|30)"));
        assertEquals("DUTY", ((TextView) dial.findViewById(R.id.violation)).getText().toString());
        // The store is read through a fresh DOTStoreImpl over the default preferences, which
        // proves both availabilities were saved and not only shown.
        assertEquals(2, new DOTStoreImpl(PreferenceManager.getDefaultSharedPreferences(app), Chest.AUTHORITY)
                .getLastKnownDOTData().getAvailabilityList().size());
    }
}
