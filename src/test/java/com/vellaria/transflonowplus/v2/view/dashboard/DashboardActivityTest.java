package com.vellaria.transflonowplus.v2.view.dashboard;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5, the v2 dashboard: a fleet configured for the modern mode is sent to the dashboard, whose
 * tiles and dials come from the fleet's configuration on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private BackendServer backend;

    @Before
    public void registeredUserOfAModernFleet() throws Throwable {
        backend = new BackendServer();
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},\"loadWorkflowCustomization\":{},"
                + "\"dashboardV2Options\":{\"mode\":\"Modern\",\"dials\":[\"alerts\"],\"mainMenu\":[\"alerts\"]},"
                + "\"menuConfiguration\":{\"items\":[{\"functionClass\":\"Notifications\",\"dashTag\":\"alerts\","
                + "\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Alerts\"}}]}}}")
                .getAsJsonObject());
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
        UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
        user.addRecipient(new RecipientHelper("FLEET1"));
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void modernFleetGetsTheDashboardWithItsTilesAndDials() {
        Intent home = new UIModeRoute().createHomeIntent(RuntimeEnvironment.getApplication());
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = (RecyclerView) dashboard.findViewById(R.id.rvDashboard);
        assertEquals(1, tiles.getAdapter().getItemCount());
        ViewGroup dials = (ViewGroup) dashboard.findViewById(R.id.dialWidget);
        assertEquals(1, dials.getChildCount());
    }
}
