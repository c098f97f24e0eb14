package com.vellaria.transflonowplus.eld.geotab.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import com.vellaria.transflonowplus.eld.RegisteredDriver;

import standin.backend.BackendServer;
import standin.geotab.GeotabServer;
import standin.tls.SelfSignedTls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-2: the driver's web app asks for the telematics sign-in, the server refuses a wrong
 * password, and a right one opens the web app with the session.
 */
@RunWith(RobolectricTestRunner.class)
public class GTWebActivityTest {
    private GeotabServer geotab;
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "{\"eld\":true}");
        for (String name : new String[]{"sInstance", "sSession"}) {
            Field f = GeotabManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
        geotab = new GeotabServer();
        geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_SERVER_PATH_KEY, geotab.path());
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_DATABASE_NAME_KEY, "fleetdb");
    }

    @After
    public void tearDown() {
        geotab.stop();
        backend.stop();
    }

    @Test
    public void wrongPasswordIsRefusedThenTheWebAppOpensWithTheSession() {
        GTWebActivity activity = Robolectric.buildActivity(GTWebActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GTLoginDialog login = (GTLoginDialog) ShadowDialog.getLatestDialog();

        signIn(login, "wrong");
        waitFor(() -> login.isShowing() && activity.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);

        signIn(login, "secret");
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(com.vellaria.transflonowplus.R.id.wv_browser)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("sessionId"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://" + geotab.path() + "/drive/"));
        assertEquals("driver@example.com", Chest.getString(Chest.RegistrationInfo.GT_EMAIL));
    }

    private static void signIn(GTLoginDialog login, String password) {
        login.getEmail().setText("driver@example.com");
        login.getPassword().setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
