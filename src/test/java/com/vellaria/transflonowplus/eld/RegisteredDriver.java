package com.vellaria.transflonowplus.eld;

import android.app.Application;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;

import com.vellaria.transflonowplus.data.provider.db.Database;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import rx.Observable;
import standin.backend.BackendServer;

/** A driver registered with fleet FLEET1 against the backend stand-in, with the given features (JSON). */
public final class RegisteredDriver {
    private RegisteredDriver() {
    }

    public static void register(BackendServer backend, String features) throws Throwable {
        register(backend, features, "", "");
    }

    /** With more members of the fleet's config (",name:value...") and its menu items. */
    public static void register(BackendServer backend, String features, String moreConfig, String menuItems) throws Throwable {
        // the app keeps one database helper per process; each test starts with a new database
        Field shared = Database.class.getDeclaredField("sTransFloDatabase");
        shared.setAccessible(true);
        shared.set(null, null);
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":" + features + moreConfig
                + ",\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[" + menuItems + "]}}}").getAsJsonObject());
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
        UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
        user.addRecipient(new RecipientHelper("FLEET1"));
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        backend.confirmEmail("driver@example.com");
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
    }

    /** Forgets the registered user the app keeps in memory, so later tests start unregistered. */
    public static void forget() {
        Chest.clear();
    }
}
