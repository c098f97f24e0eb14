package com.vellaria.transflonowplus.services.config;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.services.fcm.FCMTokenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import rx.Observable;
import standin.RegisteredDriver;
import standin.StandIns;
import standin.StartInHost;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background work: the push token reaches the server; the periodic configuration job
 * fetches the configuration, has the registration validated and finishes even when the server
 * finds the driver's fields no longer valid, and runs again each period.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobServiceTest {

    private BackendServer backend;
    /**
     * Message expected under IS_VALID_DRIVER_FOR_DIVISION_ACTIVED while the driver's field is
     * rejected; null means valid.
     */
    private static final String NOT_VALID = "The driver's details are not valid for FLEET1";

    @Before
    public void driverOfAFleetThatValidatesItsDrivers() throws Throwable {
        // as the start runs it: its backend, where the fleet and its driver are put in
        StandIns.startAll();
        StartInHost.installApp();
        backend = StandIns.backend();
        // The fleet requires a DRV field and validates it against "D42", while the driver is given
        // "D41" below, so validation fails.
        UserHelper user = RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ",\"performRegistrationValidation\":true"),
                ",\"fields\":[{\"id\":\"DRV\",\"name\":\"Driver Id\",\"dataType\":\"Alpha\",\"required\":true}],\"validation\":{\"DRV\":\"D42\"}");
        // Registered with a driver id the fleet no longer accepts.
        Application app = RuntimeEnvironment.getApplication();
        // Reads the fleet's recipient info from the backend so its registration fields can be
        // filled in.
        RecipientHelper fleet = Observable.create(new GetRecipientInfoOperation(app, "FLEET1")).toBlocking().single();
        fleet.getRegistrationFields().get(0).setFieldValue("D41");
        user.setRecipient(fleet, 0);
        // The user is cached with the rejected value before the config refresh, so the refresh and
        // later job runs send it.
        ProviderHelper.getInstance(app).cacheModel(user);
        // The comment in the second test says this fetch schedules the daily config job.
        Chest.RefreshUserConfig(app);
    }

    @After
    public void tearDown() {
        RegisteredDriver.forget();
    }

    @Test
    public void tokenSentAndTheConfigJobFinishesWhenValidationFails() throws Exception {
        Robolectric.buildService(FCMTokenService.class).create().get().onTokenRefresh();

        ConfigJobService job = Robolectric.buildService(ConfigJobService.class).create().get();
        // The job is started with null parameters, and the shadow's finished flag shows whether it
        // called jobFinished.
        job.onStartJob(null);
        // The loop polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each
        // pass.
        for (int i = 0; i < 100 && !shadowOf(job).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(job).getIsJobFinished());
        assertEquals(NOT_VALID, Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null));
        // The token the FCM instance holds must be among those the backend recorded for the
        // registered email.
        assertTrue(backend.pushTokens(RegisteredDriver.EMAIL).contains(FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void theDeviceRunsTheConfigJobEachTimeItsPeriodHasPassed() throws Throwable {
        // the registration's configuration fetch scheduled the job, every day by default
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertNull(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null));

        // One more hour completes the 24-hour period and triggers the run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        awaitValidation(NOT_VALID);
        assertEquals(NOT_VALID, Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null));

        // the fleet now accepts the driver's id: the next day's run brings the change
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"config\":"
                + RegisteredDriver.config("FLEET1", ",\"performRegistrationValidation\":true")
                + ",\"fields\":[{\"id\":\"DRV\",\"name\":\"Driver Id\",\"dataType\":\"Alpha\",\"required\":true}],\"validation\":{\"DRV\":\"D41\"}}").getAsJsonObject());
        // At 23 hours into the second day the old message is still there, which shows nothing ran
        // early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertEquals(NOT_VALID, Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        awaitValidation(null);
        assertNull(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null));
    }

    /**
     * Polls about 5 seconds until the stored message equals expected, where null is valid. It
     * never fails by itself, so the caller's assertion reports a timeout.
     */
    private static void awaitValidation(String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !java.util.Objects.equals(expected, Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
