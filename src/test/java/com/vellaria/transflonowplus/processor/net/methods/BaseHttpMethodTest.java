/*
 * Checks the error codes that BaseHttpMethod.perform raises as JustThrowable when run against a
 * BackendServer. There are three cases: 401 for a password the server never issued, 5000 carrying
 * the server's own message, and 1500 when nothing listens on the configured port. setUp points the
 * manual server slot at the backend and caches a user, and the message test first obtains a real
 * token through register.
 */
package com.vellaria.transflonowplus.processor.net.methods;

import android.app.Application;
import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * How a request's failure reaches the caller: refused credentials, a message from the server,
 * and a server that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHttpMethodTest {
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        Chest.init(context);
        backend = new BackendServer();
        useServer(backend.url());
        Chest.RegistrationInfo.cacheUser(new UserHelper().setFirstName("Ann").setLastName("Lee")
                .setEmail("driver@example.com").setPhone("5550100"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void refusedCredentialsGive401() {
        Chest.RegistrationInfo.setPassword("never-issued");

        // No registration happened in this test, so the password sent is one the server has no
        // record of.
        assertEquals(401, failure(new MethodGet(null, "recipients", "F1")).getErrorCode());
    }

    @Test
    public void theServersMessageIsPassedOnWithCode5000() throws JustThrowable {
        String token = register();
        Chest.RegistrationInfo.setPassword(token);

        // The request is authenticated, so the failure comes from the server's answer about the
        // recipient and not from the credentials.
        JustThrowable error = failure(new MethodGet(null, "recipients", "unknown"));

        assertEquals(5000, error.getErrorCode());
        assertEquals("Unknown recipient", error.getMessage());
    }

    @Test
    public void anUnreachableServerGives1500() throws IOException {
        int freePort;
        // Port 0 lets the system choose a free port. The socket closes when the try block ends, so
        // that port is left without a listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        useServer("http://127.0.0.1:" + freePort);

        assertEquals(1500, failure(new MethodGet(null, "recipients", "F1")).getErrorCode());
    }

    private String register() throws JustThrowable {
        // An anonymous MethodPut whose addAuthHeader sends the base authorization header built
        // from the cached user, because no token exists before registration.
        String answer = new MethodPut("{\"firstName\":\"Ann\"}", "registration") {
            @Override
            protected void addAuthHeader(java.net.HttpURLConnection connection) {
                connection.addRequestProperty("Authorization", Chest.RegistrationInfo.getBaseAuthorizationHeader());
            }
        }.perform(context);
        // The answer is JSON, and its authorizationToken is the password the test's later request
        // uses.
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("authorizationToken").getAsString();
    }

    private void useServer(String url) {
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, url);
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
    }

    private JustThrowable failure(BaseHttpMethod method) {
        // perform must throw JustThrowable. If it returns, fail raises an AssertionError, so the
        // final return null is never reached; the compiler still needs it.
        try {
            method.perform(context);
        } catch (JustThrowable e) {
            return e;
        }
        fail("the request should have failed");
        return null;
    }
}
