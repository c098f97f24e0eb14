/*
 * Runs the registration and config operations through Processor against a BackendServer. setUp
 * initialises Chest, registers the content provider, adds one fleet with an empty configuration,
 * selects the server's URL as the manual server and caches a user. The config test registers first
 * and then adds a behaviour that GetConfigOperation must bring back into BehaviorHelper. run
 * connects the asynchronous Processor to the test thread: it collects the observer's callbacks and
 * idles the main looper until one of them ends the operation.
 */
package com.vellaria.transflonowplus.processor;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.TransFloProvider;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.util.BehaviorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration and config run through Processor against the backend stand-in, chosen as the
 * manual server (needs the whole host block compiled: these operations reach TransFloApp).
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessorBackendTest {
    private static final String EMAIL = "driver@example.com";
    private static final String FLEET = "F100";

    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Throwable {
        context = RuntimeEnvironment.getApplication();
        Chest.init(context);
        // Registered under its authority so that operations writing through the provider can find
        // it under Robolectric.
        Robolectric.setupContentProvider(TransFloProvider.class, TransFloProvider.AUTHORITY);
        backend = new BackendServer();
        // FLEET is both this fleet's recipientId and the recipient that user() adds.
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"" + FLEET + "\",\"name\":\"Fleet 100\","
                + "\"config\":{\"name\":\"Fleet 100\",\"features\":{},\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[]}}}").getAsJsonObject());

        // The URL goes into the manual slot, and then the manual index is selected, so requests in
        // these tests go to the backend.
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
        Chest.RegistrationInfo.cacheUser(new UserHelper().setFirstName("Ann").setLastName("Lee")
                .setEmail(EMAIL).setPhone("5550100"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registrationStoresTheTokenTheServerIssued() throws Throwable {
        // The operation's final RegistrationModel is compared with the password stored afterwards,
        // which shows that the issued token was saved.
        RegistrationModel model = run(new UpdateRegistrationOperation(context, user(), true));

        assertNotNull(backend.registration(EMAIL));
        assertEquals(model.getAuthorizationToken(), Chest.RegistrationInfo.getPassword());
    }

    @Test
    public void configBringsTheServerBehaviours() throws Throwable {
        register();
        // Added after registration and before the config call; its value is a URL under the
        // server's own address.
        backend.addBehavior("TfmpWeatherUrl", backend.url() + "/weather");

        assertTrue(run(new GetConfigOperation(context, user())));

        assertEquals(backend.url() + "/weather", BehaviorHelper.getWeatherUrl());
    }

    private void register() throws Throwable {
        run(new UpdateRegistrationOperation(context, user(), true));
    }

    private static UserHelper user() {
        UserHelper user = new UserHelper().setFirstName("Ann").setLastName("Lee").setEmail(EMAIL).setPhone("5550100");
        user.addRecipient(new RecipientHelper(FLEET));
        return user;
    }

    /** Runs the operation through a Processor and waits for its result on the main thread. */
    private static <T> T run(Observable.OnSubscribe<T> operation) throws Throwable {
        // Arrays act as mutable holders because the anonymous observer can only capture
        // effectively final locals. onError and onCompleted both end the wait. A stored error is
        // rethrown unchanged; otherwise the last onNext value is returned, so an operation that
        // completes without emitting throws IndexOutOfBoundsException.
        List<T> results = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        boolean[] done = new boolean[1];
        // Results arrive later through the observer, which is why the wait follows instead of
        // reading results at once.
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
        idleUntil(done);
        if (error[0] != null) {
            throw error[0];
        }
        return results.get(results.size() - 1);
    }

    private static void idleUntil(boolean[] done) throws InterruptedException {
        // Each pass sleeps 10 ms and then runs the due main-looper tasks, for up to 20 seconds;
        // the assertion fails if neither ending callback came.
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("operation did not finish in time", done[0]);
    }
}
