// Test support: a driver registered against the backend stand-in, with the fleet's configuration fetched as the program does at sign-in.
package standin;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;

import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Everything set up here lives in statics elsewhere (in Chest, in the Database helper's field and
 * on the backend), so a registration stays in effect for later code in the same process.
 */
public final class RegisteredDriver {
    private RegisteredDriver() {
    }

    public static final String EMAIL = "driver@example.com";

    /** Registers EMAIL with fleet FLEET1 whose "config" is given, on the backend chosen as the manual server. */
    public static UserHelper register(BackendServer backend, String fleetConfigJson) throws Throwable {
        JsonObject fleet = JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\"}").getAsJsonObject();
        JsonObject config = JsonParser.parseString(fleetConfigJson).getAsJsonObject();
        // Missing members are added empty and given ones are kept: a config of "{}" becomes
        // {features:{}, loadWorkflowCustomization:{}, menuConfiguration:{items:[]},
        // recipientId:FLEET1, name:Fleet One}.
        for (String part : new String[]{"features", "loadWorkflowCustomization"}) {
            if (!config.has(part)) {
                config.add(part, new JsonObject());
            }
        }
        if (!config.has("menuConfiguration")) {
            config.add("menuConfiguration", JsonParser.parseString("{\"items\":[]}"));
        }
        // These are set after the caller's JSON is parsed, so a recipientId or name in it is
        // overwritten and the config always names FLEET1, like its fleet.
        config.addProperty("recipientId", "FLEET1");
        config.addProperty("name", "Fleet One");
        fleet.add("config", config);
        // This overload sets no phone or driver token and leaves Chest's recipient id alone; the
        // fleetId overloads set both.
        return register(backend, fleet, new UserHelper().setEmail(EMAIL).setFirstName("Dana").setLastName("Driver"));
    }

    /** Registers EMAIL, with a phone and driver token, with the fleet whose whole "config" is given (see config). */
    public static UserHelper register(BackendServer backend, String fleetId, String configJson) throws Throwable {
        return register(backend, fleetId, configJson, "");
    }

    /** As above, with more members of the fleet document (its "fields", "validation", ...). */
    public static UserHelper register(BackendServer backend, String fleetId, String configJson, String fleetExtra) throws Throwable {
        // The fleet is joined as text: configJson goes in as given, and fleetExtra must be empty
        // or start with a comma, e.g. ,"fields":[] ends the fleet with
        // "config":{...},"fields":[]}; malformed text makes parseString throw.
        JsonObject fleet = JsonParser.parseString("{\"recipientId\":\"" + fleetId + "\",\"name\":\"Fleet One\","
                + "\"config\":" + configJson + fleetExtra + "}").getAsJsonObject();
        UserHelper user = new UserHelper().setEmail(EMAIL).setFirstName("Dana").setLastName("Driver").setPhone("5550100");
        user.setDriverToken("DT-1");
        register(backend, fleet, user);
        Chest.RegistrationInfo.setRecipientId(fleetId);
        return user;
    }

    /** A fleet's "config" with no features, workflow or menu items, and more members (",name:value..."). */
    public static String config(String fleetId, String extra) {
        // extra goes in raw before the closing brace: config("F2", ",\"a\":1") ends in
        // "items":[]},"a":1}.
        return "{\"recipientId\":\"" + fleetId + "\",\"name\":\"Fleet One\",\"features\":{},\"loadWorkflowCustomization\":{},"
                + "\"menuConfiguration\":{\"items\":[]}" + extra + "}";
    }

    private static UserHelper register(BackendServer backend, JsonObject fleet, UserHelper user) throws Throwable {
        // the app keeps one database helper per process; each test starts with a new database
        java.lang.reflect.Field shared = Database.class.getDeclaredField("sTransFloDatabase");
        // Sets the static field to null before the backend or Chest is touched; if Database has no
        // such field, getDeclaredField throws NoSuchFieldException.
        shared.setAccessible(true);
        shared.set(null, null);
        // The fleet and the manual server URL are in place before either operation below runs.
        backend.putFleet(fleet);
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, EMAIL);
        user.addRecipient(new RecipientHelper(fleet.get("recipientId").getAsString()));
        // toBlocking().single() waits for the operation and returns its one item; an error, no
        // item or more than one item is thrown here and aborts the registration.
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        // EMAIL is confirmed on the backend after the registration update has returned and before
        // GetConfigOperation runs.
        backend.confirmEmail(EMAIL);
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
        return user;
    }

    /** Forgets the registered user the app keeps in memory, so later tests start unregistered. */
    public static void forget() {
        // Only Chest is cleared; the Database field and the backend's records are left as they
        // are.
        Chest.clear();
    }

    /**
     * The device's position: a GPS fix given through its location manager. No permission comes with
     * it: the app asks for location and the user allows it then (or a test grants it beforehand).
     */
    public static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The fix claims the GPS provider, 5 m accuracy and the current wall-clock time;
        // simulateLocation on the Robolectric shadow hands it to the location manager as that
        // provider's newest fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
