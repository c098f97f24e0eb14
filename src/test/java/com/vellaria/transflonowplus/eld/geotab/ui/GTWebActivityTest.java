/*
 * Drives GTWebActivity end to end under Robolectric against a local HTTPS telematics server and a
 * backend server: the login dialog, the web view loading the session URL, the script bridge, the
 * configuration job, sign-out, the odometer dialog, drive safety and the hours-of-service
 * violations watch. setUp registers a driver with the eld and pridaTra features, clears the
 * manager's static state, trusts the server's certificate and stores the server path and database
 * under the previous-login keys. Work that happens in the background is awaited with waitFor,
 * which idles the main looper between polls.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.app.AlertDialog;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Method;
import java.io.File;
import java.nio.file.Files;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.vellaria.transflonowplus.eld.ELDViolationsHelper;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.services.foreground.managers.ViolationServiceManager;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import standin.RegisteredDriver;
import standin.drive.ReplicationServer;
import com.sun.net.httpserver.HttpServer;
import com.vellaria.transflonowplus.pridatra.operation.net.PridatraELDConnectionOperation;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import rx.Observable;
import static org.junit.Assert.assertNull;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GetUserSessionOperation;
import com.vellaria.transflonowplus.services.config.ConfigJobService;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import org.robolectric.shadows.ShadowLooper;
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


import standin.StandIns;
import standin.backend.BackendServer;
import standin.geotab.GeotabServer;
import standin.tls.SelfSignedTls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's web app asks for the telematics sign-in, the server refuses a wrong
 * password, and a right one opens the web app with the session; its script bridge adds a duty
 * status, the configuration job refreshes the session, the logging-out page signs out, and a
 * device whose serial asks for it gets an odometer reading; drive safety starts by itself once
 * the web app is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class GTWebActivityTest {
    private GeotabServer geotab;
    private BackendServer backend;
    private String driverId;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "{\"features\":{\"eld\":true,\"pridaTra\":true}}");
        // The manager keeps its instance and session in static fields that outlive a test, so both
        // are set to null for each test.
        for (String name : new String[]{"sInstance", "sSession"}) {
            Field f = GeotabManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
        geotab = new GeotabServer();
        driverId = geotab.addUser("fleetdb", "driver@example.com", "secret", "Ann", "Lee");
        // The server path and database name are stored under the previous-login keys; signIn
        // itself types only the email and password.
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_SERVER_PATH_KEY, geotab.path());
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_DATABASE_NAME_KEY, "fleetdb");
    }

    @After
    public void tearDown() {
        RegisteredDriver.forget();
        geotab.stop();
        backend.stop();
    }

    @Test
    public void wrongPasswordIsRefusedThenTheWebAppOpensWithTheSession() throws Exception {
        // as the start runs it: its telematics server, with the user put in through its getter
        StandIns.startAll();
        GeotabServer geotab = StandIns.geotab();
        geotab.addUser(StandIns.GEOTAB_DATABASE, "driver@example.com", "secret", "Ann", "Lee");
        // setup() takes the activity through create, start and resume. The login dialog shows
        // later, so the test waits until it is showing.
        GTWebActivity activity = Robolectric.buildActivity(GTWebActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GTLoginDialog login = (GTLoginDialog) ShadowDialog.getLatestDialog();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) login.findViewById(R.id.password)).getInputType()); // the password is not shown in clear

        signIn(login, "wrong");
        // A refused password leaves the login dialog open and adds a fragment tagged error_dialog.
        waitFor(() -> login.isShowing() && activity.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);

        signIn(login, "secret");
        // The WebView is the first child of the wv_browser container, not the container itself.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.wv_browser)).getChildAt(0);
        // The session URL loads only once the login completes, so the test waits for a URL
        // containing sessionId.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("sessionId"));
        // The web app is loaded over https from the /drive/ directory under the server path.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://" + geotab.path() + "/drive/"));
        assertEquals("driver@example.com", Chest.getString(Chest.RegistrationInfo.GT_EMAIL));
        assertFalse(activity.findViewById(R.id.gt_close_btn).isShown()); // no close bar over the web app without an error
    }

    @Test
    public void theScriptBridgeAddsADutyStatusOnceTheWebAppIsOnItsMainPage() throws Exception {
        WebView web = openWebApp();
        // Robolectric's WebView loads no real page, so the page-finished callback is invoked
        // directly with the main-page URL before the bridge is used.
        web.getWebViewClient().onPageFinished(web, "https://" + geotab.path() + "/drive/default.html#main");

        addHosManual(web, "{\"status\":\"ON\",\"dateTime\":\"2026-12-14T20:00:00.000Z\"}");

        // Reading back through a new DOTStoreImpl over the default shared preferences shows that
        // the log was persisted.
        DutyStatusModel stored = new DOTStoreImpl(PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()), Chest.AUTHORITY).getLastKnownManualLog();
        assertEquals("ON", stored.getStatus());
    }

    @Test
    public void aDeviceWhoseSerialAsksForItGetsTheOdometerOnItsLatestLog() throws Exception {
        // The test gives the device a serial number and records a Login log and then an ON log for
        // this driver on dev1. Index 1 of the DutyStatusLog list is therefore the later ON log.
        geotab.add("Device", JsonParser.parseString("{\"id\":\"dev1\",\"serialNumber\":\"C1234\"}").getAsJsonObject());
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"id\":\"login1\",\"status\":\"Login\",\"dateTime\":\"2026-12-14T06:00:00.000Z\","
                + "\"device\":{\"id\":\"dev1\"},\"driver\":{\"id\":\"" + driverId + "\"}}").getAsJsonObject());
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"id\":\"on1\",\"status\":\"ON\",\"dateTime\":\"2026-12-14T07:00:00.000Z\","
                + "\"device\":{\"id\":\"dev1\"},\"driver\":{\"id\":\"" + driverId + "\"}}").getAsJsonObject());
        Location here = new Location("gps");
        here.setLatitude(41.5);
        here.setLongitude(-93.6);
        // The last known location stored here is what the server's log receives, with x as
        // longitude and y as latitude.
        Chest.putLastKnowLocation(here);
        WebView web = openWebApp();
        web.getWebViewClient().onPageFinished(web, "https://" + geotab.path() + "/drive/default.html#main");

        // Even an empty payload sent through the bridge leads to the odometer check, which shows
        // GTOdometerDialog.
        addHosManual(web, "");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GTOdometerDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog odometer = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) odometer.findViewById(R.id.gt_odometer_input)).setText("1000");
        odometer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The location reaches the server only after the update request is made, so the test polls
        // until the ON log has it.
        waitFor(() -> geotab.all("DutyStatusLog").get(1).has("location"));
        JsonObject at = geotab.all("DutyStatusLog").get(1).getAsJsonObject("location").getAsJsonObject("location");
        assertEquals(-93.6, at.get("x").getAsDouble(), 0.0001);
        assertEquals(41.5, at.get("y").getAsDouble(), 0.0001);
        JsonObject reading = geotab.all("StatusData").get(0);
        assertEquals(1609340.0, reading.get("data").getAsDouble(), 0.001);
    }

    @Test
    public void theConfigurationJobRefreshesTheSessionIntoTheWebApp() throws Throwable {
        // The HosSessionKeepAlive behavior is stored with the value all before the web app opens.
        BehaviorHelper.persistBehaviors(Collections.singletonList(new IdValueModel("HosSessionKeepAlive", "all")));
        WebView web = openWebApp();
        String first = new GetUserSessionOperation(RuntimeEnvironment.getApplication()).getPersisted().getSessionId();

        // onStartJob is called directly with null parameters. The refresh reloads the web view
        // with a new sessionId, so the test waits until the old id is gone from the URL.
        Robolectric.buildService(ConfigJobService.class).create().get().onStartJob(null);
        waitFor(() -> !shadowOf(web).getLastLoadedUrl().contains(first));

        String refreshed = new GetUserSessionOperation(RuntimeEnvironment.getApplication()).getPersisted().getSessionId();
        // The URL embeds the session as sessionId:'id', and that id must equal the one now
        // persisted.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("sessionId:'" + refreshed + "'"));
    }

    @Test
    public void signingOutOnTheLoggingOutPageRemovesTheSessionAndLeaves() throws Throwable {
        WebView web = openWebApp();
        GTWebActivity activity = (GTWebActivity) web.getContext();
        web.getWebViewClient().onPageFinished(web, "https://" + geotab.path() + "/drive/default.html#main");

        // After the main page, the logging-out hash and then the plain login page are reported in
        // turn, ending on the login page.
        web.getWebViewClient().onPageFinished(web, "https://" + geotab.path() + "/drive/default.html#login,(loggingout:!t)");
        web.getWebViewClient().onPageFinished(web, "https://" + geotab.path() + "/drive/default.html#ui/login");
        // Waits until no session is persisted. The Throwable that getPersisted may throw is
        // wrapped, because a BooleanSupplier cannot throw it.
        waitFor(() -> {
            try {
                return new GetUserSessionOperation(RuntimeEnvironment.getApplication()).getPersisted() == null;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        });
        // Advancing the main looper by five seconds runs the tasks posted with a delay up to then,
        // after which the activity must be finishing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void driveSafetyStartsByItselfForTheSignedInDriversTruck() throws Exception {
        // The replication server is stopped in finally, so a failed assertion does not leave it
        // running for later tests.
        ReplicationServer replication = new ReplicationServer();
        try {
            // The environment behavior points drive safety at the replication server's URL.
            BehaviorHelper.persistBehaviors(Collections.singletonList(new IdValueModel("PridatraEnvironment", replication.url())));
            Application app = RuntimeEnvironment.getApplication();
            // The native library directory is set to java.library.path, so native libraries looked
            // up through it resolve from the JVM running the tests.
            app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
            new File(app.getFilesDir(), "config").mkdirs();
            Files.write(new File(app.getFilesDir(), "config/osreplica.json").toPath(), "{}".getBytes());
            // The backend vehicle and the telematics device share the name TRUCK7 and the plate
            // IA-77, and the Login log ties dev1 to the driver, linking the driver to that truck.
            backend.addVehicle("FLEET1", JsonParser.parseString("{\"vehicleName\":\"TRUCK7\",\"licensePlate\":\"IA-77\",\"isInUse\":false}").getAsJsonObject());
            geotab.add("Device", JsonParser.parseString("{\"id\":\"dev1\",\"name\":\"TRUCK7\",\"licensePlate\":\"IA-77\"}").getAsJsonObject());
            geotab.add("DutyStatusLog", JsonParser.parseString("{\"id\":\"login1\",\"status\":\"Login\",\"dateTime\":\"2026-12-14T06:00:00.000Z\","
                    + "\"device\":{\"id\":\"dev1\"},\"driver\":{\"id\":\"" + driverId + "\"}}").getAsJsonObject());
            WebView web = openWebApp();
            web.getWebViewClient().onPageFinished(web, "https://" + geotab.path() + "/drive/default.html#main");

            // Drive safety starts in the background, so this wait allows 30 s instead of the
            // default 10 s.
            waitFor(Chest.PridaTra::isLoggedIn, 30000);
            assertEquals(1, backend.driveSessions().size());
            assertEquals("Ann", backend.driver("FLEET1").get("firstName").getAsString());
            // The drive manager is stopped explicitly so that its work does not continue into
            // later tests.
            DwManagerHelper.getInstanse().stopDriveManager(app);
        } finally {
            replication.stop();
        }
    }

    @Test
    public void theSignInStartsTheViolationsWatchWhichWarnsOnceTheDotSyncHasRunOnItsAlarm() throws Exception {
        // Each row names a class, one of its static fields and the value to put back. The running
        // flag and both singletons would otherwise carry state over from earlier tests in the
        // process.
        for (Object[] reset : new Object[][]{{ViolationServiceManager.class, "isRunning", false}, {DOTManager.class, "instance", null},
                {ELDViolationsHelper.class, "sInstance", null}}) {
            Field f = ((Class<?>) reset[0]).getDeclaredField((String) reset[1]);
            f.setAccessible(true);
            f.set(null, reset[2]);
        }
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"status\":\"ON\",\"dateTime\":\"2026-12-14T07:00:00.000Z\","
                + "\"driver\":{\"id\":\"" + driverId + "\"}}").getAsJsonObject());
        // The availability is dated 40 minutes ago with one hour of duty left. It is truncated to
        // milliseconds so its text carries no finer fraction than that.
        geotab.add("DutyStatusAvailability", JsonParser.parseString("{\"driver\":{\"id\":\"" + driverId + "\"},\"dateTime\":\""
                + Instant.now().minus(40, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MILLIS) + "\",\"availabilities\":["
                + "{\"type\":\"Duty\",\"duration\":\"01:00:00\"},{\"type\":\"Cycle\",\"duration\":\"40:00:00\"}]}").getAsJsonObject());
        geotab.setClock(Clock.tickSeconds(ZoneOffset.UTC));
        openWebApp();
        waitFor(() -> notified("Syncing hours of service\u2026")); // the watch runs; no hours synced yet

        // the DOT sync's alarm (every 5 minutes) brings the hours, and the watch's next round warns
        for (int i = 0; i < 40 && !notified("HOS Alert"); i++) {
            // Each round advances the main looper by 30 s, so 40 rounds cover 20 minutes, enough
            // for the 5-minute alarm to fire several times. The short sleep gives background
            // threads time between rounds.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertTrue(notified("HOS Alert"));
    }

    /**
     * Matches the exact title or text of any posted notification. String.valueOf turns a missing
     * extra into the text null instead of throwing.
     */
    private static boolean notified(String words) {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> words.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                || words.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    /** A driver upload that the server answers with nothing stops the start before the truck is looked up. */
    @Test
    public void anEmptyAnswerToTheDriverUploadStopsTheAutomaticStart() throws Throwable {
        geotab.add("Device", JsonParser.parseString("{\"id\":\"dev1\",\"name\":\"TRUCK7\",\"licensePlate\":\"IA-77\"}").getAsJsonObject());
        geotab.add("DutyStatusLog", JsonParser.parseString("{\"id\":\"login1\",\"status\":\"Login\",\"dateTime\":\"2026-12-14T06:00:00.000Z\","
                + "\"device\":{\"id\":\"dev1\"},\"driver\":{\"id\":\"" + driverId + "\"}}").getAsJsonObject());
        openWebApp();
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // server URI.
        HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        silent.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // Status 200 with length -1 sends headers and no body, so the driver upload gets an
            // empty answer.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        silent.start();
        try {
            Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, "http://127.0.0.1:" + silent.getAddress().getPort());
            // With the selected server pointing at the silent server, the operation emits a single
            // null, and the recorded requests show that only the driver upload was made.
            assertNull(Observable.create(new PridatraELDConnectionOperation(RuntimeEnvironment.getApplication())).toBlocking().single());
            assertEquals(Collections.singletonList("PUT /pridatra/driver"), asked);
        } finally {
            silent.stop(0);
        }
    }

    /**
     * Opens the activity, signs in with the right password and returns the WebView once it has
     * loaded the session URL. Most tests start from this signed-in state.
     */
    private WebView openWebApp() {
        GTWebActivity activity = Robolectric.buildActivity(GTWebActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        signIn((GTLoginDialog) ShadowDialog.getLatestDialog(), "secret");
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.wv_browser)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("sessionId"));
        return web;
    }

    private static void addHosManual(WebView web, String hos) throws Exception {
        // The bridge object registered with the web view is taken from its shadow, and
        // AddHosManual is invoked by reflection as the page script would call it. Idling the main
        // looper afterwards runs the work it posted before the test checks the result.
        Object bridge = shadowOf(web).getJavascriptInterface("GeotabJSInterface");
        Method add = bridge.getClass().getDeclaredMethod("AddHosManual", String.class);
        add.setAccessible(true);
        add.invoke(bridge, hos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(GTLoginDialog login, String password) {
        login.getEmail().setText("driver@example.com");
        login.getPassword().setText(password);
        // Clicking the positive button takes the same path as a driver's tap on it.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void waitFor(BooleanSupplier condition) {
        // The default wait is 10 s.
        waitFor(condition, 10000);
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        // Checks the condition first. While it is false, the loop fails with AssertionError once
        // the deadline has passed, otherwise idles the main looper so posted callbacks run and
        // sleeps 20 ms. An interrupt during the sleep is rethrown as a RuntimeException.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
