/*
 * Checks where the launcher goes next. An unregistered user goes to registration. A user whose
 * registration was sent but whose email is unconfirmed goes to pending activation. A confirmed
 * user of a fleet in User mode goes to the classic home or the dashboard, depending on the stored
 * modernMode flag. Each check builds a fresh launcher and advances the main looper past its delay.
 * Another test shows that leaving the launcher during the delay holds the next screen back until
 * the launcher is resumed.
 */
package com.vellaria.transflonowplus.v2.view.launch;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import rx.Observable;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start: the launcher sends an unregistered user to registration, and a registered one
 * whose email is unconfirmed to pending activation; a confirmed one goes home in the stored UI mode
 * (classic home or the v2 dashboard) when the fleet leaves the mode to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Returns the class name of the screen the launcher starts. It throws if the launcher starts
     * nothing.
     */
    private static String nextScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher waits a second before it reads the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launch).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void startGoesToRegistrationOrPendingActivation() {
        // Nothing is stored yet, so the user counts as unregistered.
        assertEquals(BeginRegistrationActivity.class.getName(), nextScreen());

        // Registration sent but email not confirmed.
        Chest.RegistrationInfo.setRegistrationSend(true);
        assertEquals(PendingActivationActivity.class.getName(), nextScreen());
    }

    @Test
    public void launcherLeftWithinTheSecondOpensRegistrationOnlyOnceShownAgain() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Paused and stopped before the second has passed. The timer fires while the launcher is
        // not visible.
        launch.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Nothing is started while the launcher is hidden.
        assertNull(shadowOf(launch.get()).getNextStartedActivity());

        launch.restart().resume();
        // After restart and resume the wait runs again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BeginRegistrationActivity.class.getName(), shadowOf(launch.get()).getNextStartedActivity().getComponent().getClassName());
        // Exactly one start: the earlier, cancelled wait does not add a second one.
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
    }

    @Test
    public void confirmedUserGoesHomeInTheStoredUIMode() throws Throwable {
        // Clears the Database class's static sTransFloDatabase through reflection, so this test
        // does not reuse one kept from an earlier test.
        Field shared = Database.class.getDeclaredField("sTransFloDatabase");
        shared.setAccessible(true);
        shared.set(null, null);
        BackendServer backend = new BackendServer();
        try {
            // User mode leaves the choice to the stored modernMode flag.
            backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                    + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},\"loadWorkflowCustomization\":{},"
                    + "\"dashboardV2Options\":{\"mode\":\"User\",\"dials\":[],\"mainMenu\":[]},\"menuConfiguration\":{\"items\":[]}}}")
                    .getAsJsonObject());
            Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
            Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
            Application app = RuntimeEnvironment.getApplication();
            Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
            UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
            user.addRecipient(new RecipientHelper("FLEET1"));
            // Registration, caching and the config fetch run in this order, because the fetch
            // needs the registered user.
            Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
            Chest.RegistrationInfo.cacheUser(user);
            Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
            // setRegistrationSend is not called in this test, and the user still goes home. The
            // launcher decides here from the cached user and the confirmation flag.
            Chest.RegistrationInfo.setEmailConfirmed(true);

            // The same stored key the profile switch writes. true leads to the dashboard and false
            // to classic home.
            Chest.putBoolean("modernMode", true);
            assertEquals(DashboardActivity.class.getName(), nextScreen());
            Chest.putBoolean("modernMode", false);
            assertEquals(HomeActivity.class.getName(), nextScreen());
        } finally {
            // Stops the server even when an assertion fails.
            backend.stop();
        }
    }
}
