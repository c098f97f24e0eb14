/*
 * Checks the menu's PilotSDK item from end to end. The test stores an environment name, parses a
 * menu item from JSON and has the feature factory build its intent. It then checks the intent's
 * target screen and the environment the plugin singleton reports afterwards.
 */
package com.vellaria.transflonowplus.util.features;

import android.content.Intent;

import com.jaltelix.plugin.Plugin;
import com.jaltelix.plugin.PluginImpl;
import com.jaltelix.plugin.a_android.ui.component.landing.LandingActivity;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The plugin from the host: the menu's PilotSDK feature primes the plugin for the stored
 * environment and leads to its landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PilotFeatureTest {

    @Test
    public void pilotFeaturePrimesThePluginAndLeadsToItsLanding() {
        // The environment is stored before the intent is built, because building the intent is
        // what primes the plugin. The second assertion depends on this order.
        Chest.Pilot.setEnvironment("QA");
        // Only functionClass is set, so the factory picks the feature from that field alone.
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>()
                .fromJsonString("{\"functionClass\":\"PilotSDK\"}", MenuItemConfigModel.class);

        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                (RecipientHelper) null, item, "Fuel");

        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());
        // The stored string "QA" has to come out as the Plugin.QA constant on the singleton.
        assertEquals(Plugin.QA, PluginImpl.getInstance().getEnvironmentId());
    }
}
