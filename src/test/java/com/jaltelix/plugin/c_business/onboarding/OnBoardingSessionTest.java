/*
 * Builds a graph without logging in, then drives OnBoardingUseCase and checks its results through
 * AuthProvider and the backend's session map. A good login stores the user name and a token the
 * backend knows, and verification keeps that pair valid. A wrong password raises LoginException
 * with AUTH_FAILED and stores no token. An expired session makes verification raise TOKEN_INVALID
 * and leaves the state logged out, and logout drops the token but keeps the last user name.
 */
package com.jaltelix.plugin.c_business.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.d_entity.exception.LoginException;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Login, session expiry and logout through the onboarding state machine, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnBoardingSessionTest {

    private PluginBackendGraph graph;
    private OnBoardingUseCase onBoarding;
    /**
     * Taken from the same graph as onBoarding, so it reads the session that login stores.
     */
    private AuthProvider auth;

    @Before
    public void setUp() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
        onBoarding = graph.get(OnBoardingUseCase.class);
        auth = graph.get(AuthProvider.class);
    }

    @After
    public void tearDown() {
        graph.close();
    }

    @Test
    public void loginStoresTheSessionAndMovesToLogged() {
        assertFalse(onBoarding.isLoggedIn());
        onBoarding.onLogin(PluginBackendGraph.USER, PluginBackendGraph.PASSWORD).toBlocking().first();

        assertTrue(onBoarding.isLoggedIn());
        assertEquals(PluginBackendGraph.USER, auth.getAuthUserName());
        // The stored token must be a live key in the backend's sessions, not just a non-null
        // value.
        assertTrue(graph.backend.sessions.containsKey(auth.getAuthToken()));
        // a verified session stays logged in, its refreshed session stored in the same order
        onBoarding.onVerifyLogin().toBlocking().first();
        assertTrue(onBoarding.isLoggedIn());
        assertEquals(PluginBackendGraph.USER, auth.getAuthUserName());
        // The token is read again after verification, and it must still be a key the backend
        // holds.
        assertTrue(graph.backend.sessions.containsKey(auth.getAuthToken()));
    }

    @Test
    public void wrongPasswordFailsAndStaysInLogin() {
        try {
            onBoarding.onLogin(PluginBackendGraph.USER, "wrong").toBlocking().first();
            // Reaching this line means the login succeeded, so the test fails.
            fail();
        } catch (LoginException e) {
            assertEquals(LoginException.AUTH_FAILED, e.reason);
        }
        assertFalse(onBoarding.isLoggedIn());
        // A failed login leaves no token behind.
        assertNull(auth.getAuthToken());
    }

    @Test
    public void expiredSessionFailsVerificationAndReturnsToLogin() throws InterruptedException {
        // Shortens the backend's session lifetime to one second so expiry can happen within the
        // test.
        graph.backend.sessionSeconds = 1;
        onBoarding.onLogin(PluginBackendGraph.USER, PluginBackendGraph.PASSWORD).toBlocking().first();
        assertTrue(onBoarding.isLoggedIn());
        // 1100 ms outlasts the one-second session by a 100 ms margin.
        Thread.sleep(1100);
        assertNull(auth.getLoggedInUser());

        try {
            onBoarding.onVerifyLogin().toBlocking().first();
            fail();
        } catch (LoginException e) {
            // The reason field tells expiry apart from a wrong password.
            assertEquals(LoginException.TOKEN_INVALID, e.reason);
        }
        assertFalse(onBoarding.isLoggedIn());
    }

    @Test
    public void logoutClearsTheSessionButKeepsTheLastUser() {
        onBoarding.onLogin(PluginBackendGraph.USER, PluginBackendGraph.PASSWORD).toBlocking().first();
        onBoarding.onLogout().toBlocking().first();

        assertFalse(onBoarding.isLoggedIn());
        assertNull(auth.getAuthToken());
        // The last user name survives logout, while the token does not.
        assertEquals(PluginBackendGraph.USER, onBoarding.getLastUser());
    }
}
