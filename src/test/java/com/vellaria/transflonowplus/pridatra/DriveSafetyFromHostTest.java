/*
 * Drives the host app under Robolectric against local servers started by StandIns. setUp grants
 * location permissions, starts the servers and registers a driver whose configuration turns the
 * feature on, supplies license country and state options and holds a one-item home menu. The tests
 * follow the flow from the home menu launch, through the driver information form and the vehicle
 * list, to the dashboard, simulated GPS fixes, spoken alerts and the stop. Asynchronous steps are
 * observed with await, which polls while running the main looper, and awaitPlayed, which also
 * moves the looper's clock forward; started and withText are the probes those polls use.
 */
package com.vellaria.transflonowplus.pridatra;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.DWUser;
import com.vellaria.transflonowplus.pridatra.operation.LaunchPridatraOperation;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwInfoActivity;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwVehicleSelectActivity;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwDashboardActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.RegisteredDriver;
import org.robolectric.shadows.ShadowTextToSpeech;
import standin.drive.ReplicationServer;

import rx.Observable;

import standin.StandIns;
import standin.StartInHost;
import standin.backend.BackendServer;
import com.pridatra.AlertActivity;
import com.pridatra.WebFrameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drive safety from the host's home menu: the first screen chosen by the launch, the
 * driver information checked and saved, the vehicle chosen, the session started into the dashboard
 * the engine renders, and stopped; a speeding alert raised by the engine is spoken by the device's
 * speech engine.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveSafetyFromHostTest {
    /**
     * Appended inside the registered configuration object, hence the leading comma. It lists one
     * country whose states come in the order IA then TX, and the state spinner position in the
     * form test relies on that order.
     */
    private static final String OPTIONS = ",\"pridaTraOptions\":{\"countries\":[{\"code\":\"US\",\"name\":\"United States\","
            + "\"states\":[{\"code\":\"IA\",\"name\":\"Iowa\"},{\"code\":\"TX\",\"name\":\"Texas\"}]}]}";
    /**
     * The only menu item; launchFromMenu finds it by its adapter model type, not by its text.
     */
    private static final String MENU = "{\"functionClass\":\"PridatraSDK\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Drive safety\"}}";

    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // Granted before any activity starts, because the dashboard test feeds locations through
        // the LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StandIns.startAll();
        backend = StandIns.backend();
        // Built by concatenation: the feature flag object, then OPTIONS with its own leading
        // comma, then the menu configuration holding MENU.
        RegisteredDriver.register(backend, "{\"features\":{\"pridaTra\":true}" + OPTIONS + ",\"menuConfiguration\":{\"items\":[" + MENU + "]}}");
    }

    @After
    public void tearDown() {
        RegisteredDriver.forget();
    }

    @Test
    public void theLaunchFromHomeShowsTheDriverInformationFirstThenTheVehicleChoice() {
        DWUser complete = new DWUser();
        complete.setFirstName("Dana");
        complete.setLastName("Driver");
        complete.setEmail("driver@example.com");
        complete.setLicenseCountry("United States");
        complete.setLicenseState("IA");
        complete.setLicenseNumber("D123");
        // A user with every license field filled is stored before the home screen is built, yet
        // the first launch is still expected to open the information form.
        Chest.PridaTra.setCurrentUser(new JsonHandler<DWUser>().toJsonString(complete));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Each launchFromMenu call clicks the item and takes the next started activity, so the
        // second assertion checks a separate, second launch, which goes to the vehicle choice.
        assertEquals(DwInfoActivity.class.getName(), launchFromMenu(home).getComponent().getClassName());
        assertEquals(DwVehicleSelectActivity.class.getName(), launchFromMenu(home).getComponent().getClassName());
    }

    @Test
    public void driverInformationIsCheckedThenSavedOnTheServer() {
        // The launch operation runs directly and blocks for the single Intent it emits; the form
        // that Intent opens is expected to arrive prefilled with the registered first name.
        Intent opened = Observable.create(new LaunchPridatraOperation(RuntimeEnvironment.getApplication(), true))
                .toBlocking().single();
        DwInfoActivity info = Robolectric.buildActivity(DwInfoActivity.class, opened).setup().get();
        assertEquals("Dana", ((EditText) info.findViewById(R.id.dw_et_first_name)).getText().toString());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.dw_license_error_label).getVisibility()); // no error before a check
        // This first submit has no license number and no country, so both error labels must show
        // and no activity may start.
        info.onLabeledButtonClicked();
        idle();
        assertEquals(View.VISIBLE, info.findViewById(R.id.dw_license_error_label).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.dw_country_error_label).getVisibility());
        assertNull(shadowOf(info).getNextStartedActivity());

        ((EditText) info.findViewById(R.id.dw_et_license_number)).setText("d123");
        ((Spinner) info.findViewById(R.id.dw_country_spinner)).setSelection(1);
        // Runs the queued main-thread work so the country choice takes effect before the state
        // spinner is set.
        idle();
        ((Spinner) info.findViewById(R.id.dw_state_spinner)).setSelection(2);
        // Position 2 is expected to be TX, the second state in OPTIONS, as the server assertion
        // below checks.
        idle();
        info.onLabeledButtonClicked();

        // The save finishes asynchronously, so the next activity is polled for rather than read at
        // once.
        Intent next = await(() -> shadowOf(info).getNextStartedActivity());
        assertEquals(DwVehicleSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.dw_license_error_label).getVisibility());
        // The number typed in lowercase is expected to be stored upper-cased, and the state is
        // stored under the server's own field name.
        assertEquals("TX", backend.driver("FLEET1").get("driversLicIssuingState").getAsString());
        assertEquals("D123", backend.driver("FLEET1").get("driversLicNumber").getAsString());
    }

    @Test
    public void aChosenVehicleStartsTheSessionIntoTheEngineDashboardUntilStopped() throws Exception {
        // as the start runs it: the app installed by the start, the replication server holding the engine's configuration
        StartInHost.installApp();
        ReplicationServer replication = StandIns.replication();
        replication.putConfig("evtloop.workerThread.sleepTime", "20");
        // One vehicle not in use, so the list below has exactly one row to pick.
        backend.addVehicle("FLEET1", JsonParser.parseString("{\"vehicleName\":\"TRUCK7\",\"licensePlate\":\"IA-77\",\"isInUse\":false}").getAsJsonObject());

        DwVehicleSelectActivity select = Robolectric.buildActivity(DwVehicleSelectActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.vehicle_list);
        // Waits until the adapter holds a row; the list is returned only as a non-null marker.
        await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        // Robolectric does not lay views out by itself, and a RecyclerView creates view holders
        // only during layout, so without this the holder lookup below would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Start asks for confirmation in an AlertDialog, and its positive button is pressed on the
        // next line.
        select.findViewById(R.id.start_pridatra_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent dash = await(() -> shadowOf(select).getNextStartedActivity());
        assertEquals(DwDashboardActivity.class.getName(), dash.getComponent().getClassName());
        assertEquals(1, backend.driveSessions().size());

        DwDashboardActivity dashboard = Robolectric.buildActivity(DwDashboardActivity.class, dash).setup().get();
        ViewGroup shown = dashboard.findViewById(R.id.dw_dash_view);
        // Each poll moves the main looper's clock 200 ms so delayed rendering work runs. The
        // dashboard counts as shown once the engine's container has a child.
        await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return shown.getChildCount() > 0 ? shown : null;
        });
        assertTrue(Chest.PridaTra.isLoggedIn());
        // the sign-in event reached the replication server, whose answer gave the engine the start's configuration
        String token = backend.driveSessions().keySet().iterator().next();
        // Events are looked up under t- plus the first eight characters of the session token, so
        // the token must be at least eight long or substring throws.
        await(() -> replication.events("t-" + token.substring(0, 8)).isEmpty() ? null : true);

        // the dashboard first shown is drawn again as fixes and the configuration arrive: its count, its Help
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // setSpeed takes metres per second; the test treats 20 as below the limit and 35 as above
        // it.
        shadowOf(gps).simulateLocation(fix(20));
        // withText returns null until the redrawn dashboard shows the count, which is what makes
        // it work as an await probe.
        await(() -> withText(shown, "GPS points: 1"));
        await(() -> withText(shown, "Help")).performClick();
        Intent help = await(() -> started(WebFrameActivity.class));
        assertEquals(replication.helpUrl(), help.getStringExtra("url"));
        // a fix above the configured speed limit raises the alert
        shadowOf(gps).simulateLocation(fix(35));
        // started discards the non-matching intents it drains, so the order of these awaits
        // matters: the web frame's intent was already taken above.
        await(() -> started(AlertActivity.class));
        await(() -> withText(shown, "GPS points: 2"));
        // Redrawing must replace the dashboard view, not add a second one beside it.
        assertEquals(1, shown.getChildCount());
        // the first alert's chime, once played, had the device's speech engine created; once it is ready,
        // the next alert is spoken after its chime
        TextToSpeech voice = awaitPlayed(ShadowTextToSpeech::getLastTextToSpeechInstance);
        assertTrue(shadowOf(voice).getSpokenTextList().isEmpty());
        // The slower fix is confirmed by the count of 3 before the second fast fix is sent.
        shadowOf(gps).simulateLocation(fix(20));
        await(() -> withText(shown, "GPS points: 3"));
        shadowOf(gps).simulateLocation(fix(35));
        awaitPlayed(() -> shadowOf(voice).getSpokenTextList().isEmpty() ? null : true);
        assertEquals(Collections.singletonList("Slow down"), shadowOf(voice).getSpokenTextList());

        dashboard.findViewById(R.id.btn_dw_stop_pridatra).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stop is confirmed in a dialog and finishes asynchronously. The wait ends once the
        // stored session reports logged out, and the server must then hold no sessions.
        await(() -> Chest.PridaTra.isLoggedIn() ? null : true);
        assertTrue(backend.driveSessions().isEmpty());
    }

    /**
     * A GPS fix at a fixed position, with the given speed and the current wall-clock time as its
     * timestamp.
     */
    private static android.location.Location fix(float speed) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.6);
        fix.setLongitude(-93.6);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** The view under root that shows this text, or null. */
    private static View withText(View root, String text) {
        // Depth-first: the root is checked first, then each child in order, and the first match
        // wins. contentEquals compares characters, so a styled CharSequence with the same text
        // also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity started of this class, or null. */
    private static Intent started(Class<?> activity) {
        // Each getNextStartedActivity call removes an intent from the application's queue, so
        // intents for other classes are thrown away during the search; returns null once the queue
        // is empty.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (activity.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static Intent launchFromMenu(HomeActivity home) {
        // Runs the pending main-thread work first so the menu adapter is populated before it is
        // searched.
        idle();
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        int item = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Keeps the last matching position; with the single item in MENU that is its row, and
            // item stays -1 if no row matches.
            if (menu.getAdapter().getItem(i) instanceof IconAndTextDelegate.IconAndTextDataModel) {
                item = i;
            }
        }
        // The view argument is null; the click goes to the list's item click listener, with the
        // position and the id both set to the index.
        menu.performItemClick(null, item, item);
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As await, with the device's clock running meanwhile (a sound plays for its length). */
    private static <T> T awaitPlayed(Supplier<T> value) {
        return await(() -> {
            // Moving the clock 50 ms per poll lets timed playback reach its end, which idle alone
            // never does because it does not advance time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return value.get();
        });
    }

    /**
     * Polls until the supplier gives a non-null value, running the main looper and sleeping 20 ms
     * between polls, and throws an AssertionError after 10 seconds. A probe that means false must
     * return null, which is why callers write cond ? null : true.
     */
    static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        T found;
        while ((found = value.get()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return found;
    }
}
