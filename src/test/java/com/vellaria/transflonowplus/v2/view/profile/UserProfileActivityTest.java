/*
 * Checks the profile screen for a driver whose fleet leaves the UI mode to the user. The screen
 * shows the classic/modern switch and five entries, each with text and on screen. Confirming the
 * warning stores modernMode and sends exactly one event to the backend. The user info and licence
 * entries start their screens.
 */
package com.vellaria.transflonowplus.v2.view.profile;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.profile.EditProfileActivity;
import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile: a fleet that lets the driver choose gets the classic/modern switch; the
 * switch, once confirmed, stores the choice and logs the event on the server; the entries open
 * the profile editor and the licence text.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private BackendServer backend;

    @Before
    public void driverOfAFleetThatLetsTheUserChoose() throws Throwable {
        backend = new BackendServer();
        // The fleet config adds dashboardV2Options in User mode with no dials or menu. This is
        // what makes the switch appear.
        RegisteredDriver.register(backend, "FLEET1",
                RegisteredDriver.config("FLEET1", ",\"dashboardV2Options\":{\"mode\":\"User\",\"dials\":[],\"mainMenu\":[]}"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void modeSwitchConfirmedIsStoredAndEntriesOpenTheirScreens() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The switch is visible as soon as the screen is set up, before any pending work runs.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.skin_toggle_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.btn_user_info, R.id.btn_fleet_settings, R.id.btn_additional_settings,
                R.id.btn_view_license, R.id.btn_view_privacy}) {
            TextView entry = (TextView) profile.findViewById(id); // each entry has a word and shows in the default window
            // Each entry needs text, a height and a visible rectangle in the default window.
            assertTrue(entry.getText().length() > 0 && entry.getHeight() > 0 && entry.getGlobalVisibleRect(new Rect()));
        }

        ((Switch) profile.findViewById(R.id.skin_toggle)).setChecked(true);
        // Turning the switch on opens a warning dialog first. The choice is stored only when the
        // positive button is pressed.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // false is the default, so the assertion passes only if the switch stored true.
        assertTrue(Chest.getBoolean("modernMode", false));
        // The event is sent in the background. This waits up to 50 rounds of 100 ms of real time
        // for the backend to receive it.
        for (int i = 0; i < 50 && backend.eventCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one event, so confirming the switch reports once.
        assertEquals(1, backend.eventCount());

        profile.findViewById(R.id.btn_user_info).performClick();
        // Each click is checked right away, so each queued start is the one for the entry just
        // clicked.
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.btn_view_license).performClick();
        assertEquals(LicenseAgreementActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
