package com.vellaria.transflonowplus.ui.activities.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;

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
 * Job 4, classic home: the menu is built from the fleet's configuration on the server, and a
 * menu entry opens its feature's screen through the feature factory.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private BackendServer backend;

    @Before
    public void registeredUserWithServerConfig() throws Throwable {
        backend = new BackendServer();
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":["
                + "{\"functionClass\":\"Notifications\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Alerts\"}}]}}}")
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
    public void menuFromServerConfigOpensTheFeatureScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        int alerts = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object row = menu.getAdapter().getItem(i);
            if (row instanceof IconAndTextDelegate.IconAndTextDataModel) {
                alerts = i;
            }
        }
        menu.performItemClick(null, alerts, alerts);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
    }
}
