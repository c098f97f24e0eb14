package com.vellaria.transflonowplus.testing;

import android.app.Application;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import rx.Observable;
import standin.backend.BackendServer;

/** Test set-up: a driver registered with one fleet on the backend stand-in, as the home screen tests do it. */
public final class Issue11Driver {
    public static final String EMAIL = "driver@example.com";

    private Issue11Driver() {
    }

    /** Seeds the fleet (its "config" given as JSON) and registers the driver with it. */
    public static UserHelper register(BackendServer backend, String fleetId, String configJson) throws Throwable {
        return register(backend, fleetId, configJson, "");
    }

    /** As above, with more members of the fleet document (its "fields", "validation", ...). */
    public static UserHelper register(BackendServer backend, String fleetId, String configJson, String fleetExtra) throws Throwable {
        Field db = Database.class.getDeclaredField("sTransFloDatabase");
        db.setAccessible(true);
        db.set(null, null);
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"" + fleetId + "\",\"name\":\"Fleet One\","
                + "\"config\":" + configJson + fleetExtra + "}").getAsJsonObject());
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, EMAIL);
        UserHelper user = new UserHelper().setEmail(EMAIL).setFirstName("Dana").setLastName("Driver").setPhone("5550100");
        user.setDriverToken("DT-1");
        user.addRecipient(new RecipientHelper(fleetId));
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        backend.confirmEmail("driver@example.com");
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.setRecipientId(fleetId);
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
        return user;
    }

    /** Taps the action bar's labelled button (the one that shows the given text). */
    public static void tapLabeledButton(android.app.Activity activity, int textRes) {
        android.view.View button = find(activity.getWindow().getDecorView(), activity.getString(textRes));
        if (button == null) {
            throw new AssertionError("no button " + activity.getString(textRes));
        }
        button.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String config(String fleetId, String extra) {
        return "{\"recipientId\":\"" + fleetId + "\",\"name\":\"Fleet One\",\"features\":{},\"loadWorkflowCustomization\":{},"
                + "\"menuConfiguration\":{\"items\":[]}" + extra + "}";
    }
}
