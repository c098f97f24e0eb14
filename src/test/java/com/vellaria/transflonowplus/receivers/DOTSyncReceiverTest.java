package com.vellaria.transflonowplus.receivers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.operations.GetUserSessionOperation;
import com.vellaria.transflonowplus.services.foreground.dot.DOTForegroundService;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;
import com.vellaria.transflonowplus.v2.view.framework.broadcast.TFMessageDispatcher;
import com.vellaria.transflonowplus.v2.widget.controller.ELDController;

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
import standin.geotab.GeotabServer;
import standin.tls.SelfSignedTls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the DOT sync timer fetches the signed-in driver's duty status and availability from the
 * telematics service, stores them, and the timer reaches the ELD dial.
 */
@RunWith(RobolectricTestRunner.class)
public class DOTSyncReceiverTest {
    private GeotabServer geotab;

    @Before
    public void setUp() throws Exception {
        Field instance = DOTManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
        geotab = new GeotabServer();
    }

    @After
    public void tearDown() {
        geotab.stop();
    }

    @Test
    public void theSyncTimerFetchesAndStoresTheDriversTimesAndLightsTheDial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String driver = geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"status\":\"ON\",\"dateTime\":\"2026-12-14T07:00:00.000Z\","
                + "\"driver\":{\"id\":\"" + driver + "\"}}").getAsJsonObject());
        geotab.add("DutyStatusAvailability", JsonParser.parseString("{\"driver\":{\"id\":\"" + driver + "\"},\"availabilities\":["
                + "{\"type\":\"Duty\",\"duration\":\"05:30:00\"},{\"type\":\"Driving\",\"duration\":\"03:00:00\"}]}").getAsJsonObject());
        Observable.create(new GetUserSessionOperation(app, "cloud_only", "driver@example.com", "secret", geotab.path(), "fleetdb"))
                .toBlocking().first();
        ELDController dial = new ELDController();
        dial.registerForEvents(new TFMessageDispatcher(LocalBroadcastManager.getInstance(app)));
        ELDController.ELDData[] shown = {null};
        dial.addListener(data -> shown[0] = data);

        new DOTSyncReceiver().onReceive(app, new Intent());
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(DOTForegroundService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(DOTForegroundService.class, sync).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (shown[0].dialStatus != ELDController.ONLINE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(ELDController.ONLINE, shown[0].dialStatus);
        assertEquals(1, shown[0].dutyStatus);
        assertTrue(shown[0].violationTimer.trim().matches("5:(29|30)"));
        assertEquals("DUTY", shown[0].timerLabel);
        assertEquals(2, new DOTStoreImpl(PreferenceManager.getDefaultSharedPreferences(app), Chest.AUTHORITY)
                .getLastKnownDOTData().getAvailabilityList().size());
    }
}
