/*
 * Fetches a fleet's loads through Processor from a BackendServer and then reads them again from
 * the local cache. It runs with a plain Application. setUp registers by calling the registration
 * API directly rather than through an operation, and stores the returned authorization token as
 * the password so that later requests carry it. The second fetch asks for the cache only, so the
 * test passes only if the first fetch stored both loads. run collects the observer's callbacks
 * while idling the main looper and returns the last result.
 */
package com.vellaria.transflonowplus.processor;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.provider.TransFloProvider;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveriesByRecipientOperation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fleet's loads fetched through Processor from the backend stand-in (the manual server), then
 * read back from the local cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessorLoadsTest {
    private static final String EMAIL = "driver@example.com";
    private static final String FLEET = "F100";

    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Throwable {
        context = RuntimeEnvironment.getApplication();
        Chest.init(context);
        // Registered under its authority so the cache_only read has a provider to query.
        Robolectric.setupContentProvider(TransFloProvider.class, TransFloProvider.AUTHORITY);
        backend = new BackendServer();
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        UserHelper user = new UserHelper().setFirstName("Ann").setLastName("Lee").setEmail(EMAIL).setPhone("5550100");
        user.addRecipient(new RecipientHelper(FLEET));
        Chest.RegistrationInfo.cacheUser(user);
        // The answer is raw JSON; its authorizationToken becomes the stored password for the
        // operations below.
        String answer = TransFloApi.updateRegistration(context, user.getRegisterUserModel(), true);
        Chest.RegistrationInfo.setPassword(new JsonHandler<RegistrationModel>()
                .fromJsonString(answer, RegistrationModel.class).getAuthorizationToken());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadsFetchedFromTheServerAreThenReadFromTheCache() throws Throwable {
        // Two loads for the same fleet, so both fetches are expected to return exactly two.
        backend.addLoad(FLEET, load(42, "L-42"));
        backend.addLoad(FLEET, load(43, "L-43"));

        // Order matters: cloud_only runs first, and cache_only then reads what it left behind.
        LoadShortListModel fromCloud = run(new GetDeliveriesByRecipientOperation(context, FLEET, "cloud_only"));
        LoadShortListModel fromCache = run(new GetDeliveriesByRecipientOperation(context, FLEET, "cache_only"));

        assertEquals(2, fromCloud.size());
        assertEquals(2, fromCache.size());
    }

    private static JsonObject load(long id, String number) {
        // The nested short model repeats the id and load number and sets recipientId to FLEET; the
        // id is written as a bare JSON number.
        String shortModel = "{\"id\":" + id + ",\"recipientId\":\"" + FLEET + "\",\"loadNumber\":\"" + number
                + "\",\"state\":\"Active\",\"loadStatus\":\"In Transit\",\"shippingDate\":\"12/14/2026\"}";
        return JsonParser.parseString("{\"id\":" + id + ",\"loadNumber\":\"" + number + "\",\"status\":\"active\","
                + "\"shortModel\":" + shortModel + "}").getAsJsonObject();
    }

    /** Runs the operation through a Processor and waits for its last result on the main thread. */
    private static <T> T run(Observable.OnSubscribe<T> operation) throws Throwable {
        // Arrays hold the results, the error and the done flag because the anonymous observer can
        // only capture effectively final locals; onError and onCompleted both set done.
        List<T> results = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        boolean[] done = new boolean[1];
        new Processor<T>().performOperation(Processor.getId(), operation, new SimpleObserver<T>() {
            @Override
            public void onNext(T t) {
                results.add(t);
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
                done[0] = true;
            }

            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        // Polls for up to 20 seconds, sleeping 10 ms and then running the due main-looper tasks. A
        // stored error is rethrown, otherwise the last onNext value is returned, and an empty
        // result list makes get throw.
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the operation did not finish in time", done[0]);
        if (error[0] != null) {
            throw error[0];
        }
        return results.get(results.size() - 1);
    }
}
