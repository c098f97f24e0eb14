package com.jaltelix.plugin.a_android.ui.component;

import android.app.Fragment;

import com.jaltelix.plugin.Injection;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin._mock.MockLocationProvider;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.d_entity.interf.system.LocationProvider;

import org.junit.After;
import org.junit.Before;

import standin.plugin.PluginBackendStandIn;
import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * The plugin started as the host starts it, with the device position taken from the pfj.mock.*
 * properties (Play services can't give one here) and a payment card in the seeded user's wallet.
 */
public abstract class StationUiTestBase extends PluginUiTestBase {

    /** Inside the fence of the stand-in's station 301. */
    protected static final double AT_STATION_LAT = 35.965, AT_STATION_LON = -83.925;

    @Before
    public void useMockLocation() {
        Toothpick.openScope(Injection.PFJ_PLUGIN_BASE_SCOPE_NAME).installTestModules(new Module() {
            {
                bind(LocationProvider.class).to(MockLocationProvider.class);
            }
        });
        position(AT_STATION_LAT, AT_STATION_LON);
    }

    @After
    public void clearPosition() {
        System.clearProperty("pfj.mock.latitude");
        System.clearProperty("pfj.mock.longitude");
    }

    protected static void position(double latitude, double longitude) {
        System.setProperty("pfj.mock.latitude", String.valueOf(latitude));
        System.setProperty("pfj.mock.longitude", String.valueOf(longitude));
    }

    /** A fleet card with its required driver id prompt, as the wallet would have added it. */
    protected PluginBackendStandIn.PaymentCard addFleetCard() {
        PluginBackendStandIn.PaymentCard card = new PluginBackendStandIn.PaymentCard();
        card.id = "900";
        card.pan = "7081234567890123";
        card.token = "tok0123";
        card.type = backend.cardTypes.get(0);
        card.nickname = "My fleet";
        card.expiration = "12/30";
        backend.users.get(USER).paymentCards.put(card.id, card);
        return card;
    }

    protected static void waitForContent(FrameActivity frame, Class<? extends Fragment> content) {
        waitFor(content.getSimpleName() + " in the frame", () -> content.isInstance(frame.getFragmentManager().findFragmentById(R.id.container_view_id)));
    }

    protected static <F extends Fragment> F content(FrameActivity frame, Class<F> type) {
        return type.cast(frame.getFragmentManager().findFragmentById(R.id.container_view_id));
    }
}
