package com.vellaria.transflonowplus.v2.view.launch;

import android.content.Intent;
import android.os.Looper;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, start: the launcher sends an unregistered user to registration, and a registered one
 * whose email is unconfirmed to pending activation.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private static String nextScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher waits a second before it reads the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launch).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void startGoesToRegistrationOrPendingActivation() {
        assertEquals(BeginRegistrationActivity.class.getName(), nextScreen());

        Chest.RegistrationInfo.setRegistrationSend(true);
        assertEquals(PendingActivationActivity.class.getName(), nextScreen());
    }
}
