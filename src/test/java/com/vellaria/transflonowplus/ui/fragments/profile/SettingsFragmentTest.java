/*
 * Checks the settings screen for a registered driver whose backend gives a demo mode password. A
 * switch writes its new value to Chest, and repeated taps reveal the server selection and pilot
 * options. The demo password field shows the demo toggle only when the typed text matches the
 * behaviour's value. The demo state is then read back through Chest.Configs.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.profile.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings: a switch is stored in Chest; sixteen taps on the version line show the hidden
 * options; demo mode opens only with the password the server's behaviours give.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private BackendServer backend;

    @Before
    public void driverWhoseServerGivesADemoPassword() throws Throwable {
        backend = new BackendServer();
        backend.addBehavior("TfmpDemoModePassword", "open-sesame");
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ""));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void switchStoredHiddenOptionsShownDemoOnlyWithTheServersPassword() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Reading the value first, with the same default, lets the check hold whatever was stored
        // before the click.
        boolean borders = Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true);
        settings.findViewById(R.id.ctv_settings_autodetect_borders).performClick();
        assertEquals(!borders, Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true));

        for (int i = 0; i < 16; i++) {
            settings.findViewById(R.id.tv_transflo_version).performClick();
            settings.findViewById(R.id.demo_container).performClick();
        }
        // After sixteen rounds, the server selection and pilot rows must both be visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ctv_settings_select_server).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pilot_container).getVisibility());

        EditText password = (EditText) settings.findViewById(R.id.demo_password);
        CheckBox demo = (CheckBox) settings.findViewById(R.id.demo_toggle);
        password.setText("guess");
        settings.findViewById(R.id.submit_demo_btn).performClick();
        // A wrong password leaves the toggle invisible and demo not enabled.
        assertEquals(View.INVISIBLE, demo.getVisibility());
        assertFalse(Chest.Configs.getHasEnabledDemo());

        password.setText("open-sesame");
        settings.findViewById(R.id.submit_demo_btn).performClick();
        // The matching password shows the toggle, and clicking it turns on demo mode in
        // Chest.Configs.
        assertEquals(View.VISIBLE, demo.getVisibility());
        demo.performClick();
        assertTrue(Chest.Configs.getUseDemoMode());
    }
}
