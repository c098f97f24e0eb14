/*
 * Sets up a registered driver for the load, upload and on-demand screen tests, and builds the
 * loads they put on the BackendServer. register resets the database field and publishes the fleet
 * with its config. It then points the app at the server, runs the registration and config
 * operations blockingly and caches the user, so screens built afterwards find a registered driver.
 * forget must run after each test because the user and the active fleet live in static Chest
 * fields. until and nextStarted let background work finish by idling the main looper in a polling
 * loop.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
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

import static org.robolectric.Shadows.shadowOf;

/** The load and upload screens' tests: a driver registered on a new backend stand-in with one fleet, its features and a driver id; the fleet's loads. */
public final class RegisteredDriver {
    /**
     * The fleet's recipient id, used both inside the fleet JSON and as the key that tests add
     * loads and batches under.
     */
    public static final String FLEET = "FLEET1";

    private RegisteredDriver() {
    }

    /** Registers the driver with fleet FLEET, whose config carries the given "features" and extra config members. */
    public static BackendServer register(String features, String extraConfig) throws Throwable {
        return register(features, extraConfig, "");
    }

    /** As above, with extra members of the fleet as the server keeps it (e.g. its "indexValues"). */
    public static BackendServer register(String features, String extraConfig, String extraFleet) throws Throwable {
        // Nulls the static database field by reflection, dropping the instance a previous test
        // left there.
        Field db = Database.class.getDeclaredField("sTransFloDatabase");
        db.setAccessible(true);
        db.set(null, null);
        BackendServer backend = new BackendServer();
        // extraConfig is spliced inside config right after menuConfiguration, and extraFleet right
        // after the config object, so each must be empty or start with a comma. With both empty
        // the text ends "\"items\":[]}}", which closes config and then the fleet.
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"" + FLEET + "\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"" + FLEET + "\",\"name\":\"Fleet One\",\"features\":" + features
                + ",\"alkOptions\":{\"enabled\":false},\"loadWorkflowCustomization\":{\"disableCategories\":true},\"menuConfiguration\":{\"items\":[]}"
                + extraConfig + "}" + extraFleet + "}").getAsJsonObject());
        // Stores the server's URL under the selected server URI key and selects the manual entry,
        // so the app is pointed at this backend.
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
        UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
        RecipientHelper fleet = new RecipientHelper(FLEET);
        // The fleet's one registration field, driverId, filled with D-7.
        fleet.addRegistrationField(new FieldHelper().setFieldId("driverId").setFieldName("Driver id")
                .setDataType("String").setIntention("Text").setFieldValue("D-7"));
        user.addRecipient(fleet);
        // Sends the registration and waits for it; toBlocking().single() throws if the operation
        // errors or emits nothing, so a failed registration stops the test here.
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        // The user is cached in Chest and in the provider before the config fetch, which is given
        // the same user.
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        // Marks the registration as sent and the email as confirmed, the state of a driver past
        // sign-up.
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
        return backend;
    }

    /**
     * The pickup carries lat and lng. TO leaves them out, and TrackingActivityTest registers a
     * geocoder place built from TO's rawLine1, city, state, zip and country.
     */
    static final String FROM = "{\"company\":\"North Yard\",\"rawLine1\":\"1 Main St\",\"city\":\"Dallas\",\"state\":\"TX\","
            + "\"zip\":\"75201\",\"country\":\"US\",\"name\":\"Pat\",\"phoneNumber\":\"5550101\",\"lat\":32.78,\"lng\":-96.80}";
    /** A destination without coordinates: the tracking map has them found. */
    static final String TO = "{\"company\":\"South Dock\",\"rawLine1\":\"9 Dock Rd\",\"city\":\"Austin\",\"state\":\"TX\","
            + "\"zip\":\"78701\",\"country\":\"US\",\"name\":\"Sam\",\"phoneNumber\":\"5550102\"}";

    /** Stops the server and forgets the driver: Chest's cached user and fleet are static and outlive a test. */
    public static void forget(BackendServer backend) throws Exception {
        // Stops the server first, then nulls the two static Chest fields by reflection.
        backend.stop();
        for (String name : new String[]{"sUserHelper", "sRecipientActived"}) {
            Field field = Chest.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A load as the server keeps it: its full model (with its two stops) and the short model the lists show. */
    public static JsonObject load(long id, String number, String state) {
        // Shared by the full model and its shortModel. For load(42, "L-42", "Active") the id is
        // 42, all three load number fields read L-42, and state is Active while loadStatus stays
        // In Transit.
        String shortFields = "\"id\":" + id + ",\"recipientId\":\"" + FLEET + "\",\"loadNumber\":\"" + number
                + "\",\"displayLoadNumber\":\"" + number + "\",\"scanLoadNumber\":\"" + number + "\",\"callNumber\":\"5550199\""
                + ",\"state\":\"" + state + "\",\"loadStatus\":\"In Transit\",\"shippingDate\":\"2026-12-14T08:30:00\",\"shippingTime\":\"08:30\",\"loadMetadata\":{}"
                + ",\"from\":" + FROM + ",\"to\":" + TO + ",\"stopCount\":2";
        // Two stops, id 1 at FROM and id 2 at TO, matching stopCount.
        String stops = "[{\"id\":1,\"address\":" + FROM + "},{\"id\":2,\"address\":" + TO + "}]";
        // from and to appear both at the top level and in shortModel, so a test that removes a
        // field must remove it from both.
        return JsonParser.parseString("{" + shortFields + ",\"status\":\"active\",\"stops\":" + stops
                + ",\"shortModel\":{" + shortFields + "}}").getAsJsonObject();
    }

    /** Runs the background work and the main looper until the screen starts the given activity (at most 30 s); that intent, or null. */
    public static android.content.Intent nextStarted(android.app.Activity screen, Class<?> next) throws Exception {
        // A one-element array, so the lambda can hand the match back.
        android.content.Intent[] found = new android.content.Intent[1];
        until(() -> {
            android.content.Intent started;
            // Drains every queued intent on each pass. It keeps the last one that matches and
            // drops the rest, such as permission requests.
            while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && next.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the background work and the main looper run until the condition holds (at most 30 s). */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The deadline is 30 000 ms. When it passes, the method returns without error, so the
        // caller's next assertion reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, including results that background threads
            // delivered during the previous sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The 20 ms pause gives background threads time before the next idle and check.
            Thread.sleep(20);
        }
    }
}
