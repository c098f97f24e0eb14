/*
 * Logs a driver into a local HTTPS telematics server through GetUserSessionOperation and checks
 * what is persisted. A successful login returns the server's driver id and path and stores the
 * same session. A wrong password fails with error code 401 and stores nothing. setUp initialises
 * Chest and installs the client socket factory before starting the server, each test adds its
 * user, and tearDown stops the server.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.app.Application;
import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.JustThrowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;

import standin.geotab.GeotabServer;
import standin.tls.SelfSignedTls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * Logging into the telematics stand-in (https, reached through the server path the login is given).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetUserSessionOperationTest {
    private GeotabServer geotab;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Chest.init(context);
        // The default HTTPS socket factory is replaced for the whole process, so the operation's
        // connections can complete the TLS handshake with the local server.
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
        geotab = new GeotabServer();
    }

    @After
    public void tearDown() {
        geotab.stop();
    }

    @Test
    public void aLoginIsCachedWithTheDriverId() throws JustThrowable {
        String driverId = geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");

        ELDSessionData session = login("secret");
        // A new operation built from the context alone reads back the persisted session, which
        // shows that the login stored it.
        ELDSessionData cached = new GetUserSessionOperation(context).getPersisted();

        assertEquals(driverId, session.getDriverId());
        assertEquals(geotab.path(), session.getPath());
        assertEquals(session.getSessionId(), cached.getSessionId());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsCached() throws JustThrowable {
        geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");
        try {
            login("wrong");
            fail("the login should be refused");
        } catch (JustThrowable e) {
            assertEquals(401, e.getErrorCode());
        }
        assertNull(new GetUserSessionOperation(context).getPersisted());
    }

    /** As the login screen runs it: the operation's stream, "cloud_only". */
    private ELDSessionData login(String password) throws JustThrowable {
        try {
            // toBlocking().first() rethrows the stream's error wrapped in a RuntimeException. The
            // cause is unwrapped so callers catch the operation's JustThrowable, and any other
            // failure is rethrown unchanged.
            return Observable.create(new GetUserSessionOperation(context, "cloud_only",
                    "driver@example.com", password, geotab.path(), "fleetdb")).toBlocking().first();
        } catch (RuntimeException e) {
            if (e.getCause() instanceof JustThrowable) {
                throw (JustThrowable) e.getCause();
            }
            throw e;
        }
    }
}
