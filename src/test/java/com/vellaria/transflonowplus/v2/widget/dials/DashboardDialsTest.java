/*
 * Drives the v2 dashboard under Robolectric against local backend and weather servers, then checks
 * what its dials and first tile show. setUp starts the servers, seeds a city and three FLEET1
 * loads, and registers a driver whose configuration lists six dials. Each test builds
 * DashboardActivity from the home intent. The first test waits for a location fix, replays the
 * notification, message and load broadcasts, and polls views through await, text and view. The
 * second test counts Timer- threads across the activity's life.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import standin.RegisteredDriver;
import standin.StandIns;
import standin.StartInHost;
import standin.backend.BackendServer;
import standin.weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The v2 dashboard's dials each show what their controller hears (server data or broadcast);
 * its loads tile sums up the loads per state; a closed dashboard polls the weather no more.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardDialsTest {
    private BackendServer backend;
    private WeatherServer weather;
    /**
     * Set only by the first test; text and view read it, so they work only after that assignment.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Throwable {
        // as the start runs it: the servers it starts, with the city and loads put in through its getters
        StandIns.startAll();
        backend = StandIns.backend();
        weather = StandIns.weather();
        weather.addCity(4887398, "Chicago", "US", 41.85, -87.65, 30.5, "13d", 12.0, 270);
        // Loads 7 and 8 are "In Transit" and 9 is "Accepted". The loads report strips the space
        // and matches "inTransit" case-insensitively, giving 2 and 1, which the final summary
        // assertion expects as "2 in transit, 1 accepted, 0 available".
        backend.addLoad("FLEET1", JsonParser.parseString("{\"id\":7,\"status\":\"inTransit\",\"state\":\"In Transit\"}").getAsJsonObject());
        backend.addLoad("FLEET1", JsonParser.parseString("{\"id\":8,\"status\":\"inTransit\",\"state\":\"In Transit\"}").getAsJsonObject());
        backend.addLoad("FLEET1", JsonParser.parseString("{\"id\":9,\"status\":\"accepted\",\"state\":\"Accepted\"}").getAsJsonObject());
        // The dials list names the dashTags of the menu items built by item(); for example "help"
        // is the Settings item labelled Help, which the test later finds as HELP on
        // DialWidgetIconTitle.
        RegisteredDriver.register(backend, "{\"weatherKey\":\"" + StandIns.WEATHER_KEY + "\",\"features\":{\"seeLoads\":true,\"messaging\":true},\"loadWorkflowCustomization\":{\"categories\":{\"items\":[]}},"
                + "\"dashboardV2Options\":{\"mode\":\"Modern\",\"dials\":[\"alerts\",\"chat\",\"video\",\"help\",\"wx\",\"loads\"],\"mainMenu\":[\"loads\"]},"
                + "\"menuConfiguration\":{\"items\":["
                + item("Weather", "wx", "Weather") + "," + item("Loads", "loads", "Loads") + ","
                + item("Notifications", "alerts", "Alerts") + "," + item("Chat", "chat", "Chat") + ","
                + item("YouTubeVideo", "video", "Safety video") + "," + item("Settings", "help", "Help") + "]}}");
    }

    /**
     * Every item gets the same youTubeId "v1" and the IconAndLabel style. The arguments are pasted
     * in unescaped, so they must not contain quotes.
     */
    private static String item(String function, String tag, String text) {
        return "{\"functionClass\":\"" + function + "\",\"dashTag\":\"" + tag + "\",\"styleClass\":\"IconAndLabel\","
                + "\"functionAttributes\":{\"youTubeId\":\"v1\"},\"styleAttributes\":{\"text\":\"" + text + "\"}}";
    }

    @After
    public void tearDown() {
        // The first test's wait loop stops once Chest holds a location, so a location left over
        // from an earlier test would end that wait at once.
        Chest.clear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as the start draws them
    public void eachDialShowsWhatItsControllerHears() throws Exception {
        StartInHost.installApp();
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class,
                new UIModeRoute().createHomeIntent(RuntimeEnvironment.getApplication())).setup();
        dashboard = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dials drawn before the device's fix
        // The deadline is 20 seconds. Each round feeds the same fix and advances the main looper
        // by one second; on timeout the test carries on, and the weather assertions fail instead.
        long end = System.currentTimeMillis() + 20000;
        while (Chest.getLastKnowLocation() == null && System.currentTimeMillis() < end) {
            RegisteredDriver.deviceAt(41.86, -87.66); // the GPS's fixes, which the app's tracking stores as the truck's position
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Real time passes here, so threads outside the main looper get to run between idles.
            Thread.sleep(20);
        }
        screen.pause().resume(); // back on the dashboard, its dials refresh
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // These counts, 3 notifications and 5 messages, are what the alerts and chat dials are
        // later asserted to show.
        broadcasts.sendBroadcast(new Intent("com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT")
                .putExtra("com.vellaria.transflonowplus.services.notification.extra.new_notifications_count", 3));
        broadcasts.sendBroadcast(new Intent("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION")
                .putExtra("com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", 5));
        // This broadcast carries no extras; the loads dial's expected 2 comes from the seeded
        // loads.
        broadcasts.sendBroadcast(new Intent("actionLoadReportUpdated"));

        // Only the first value of each dial is awaited; the following assertions on the same dial
        // read the view at once.
        assertEquals("Chicago", await(() -> text(DialWidgetWeather.class, R.id.location), "Chicago"));
        assertEquals("30\u00b0", text(DialWidgetWeather.class, R.id.temperature));
        assertEquals("3", await(() -> text(DialWidgetNotifications.class, R.id.dial_counter), "3"));
        assertEquals("5", text(DialWidgetChat.class, R.id.dial_counter));
        // The expected title is built from the app's own format string and words, with 2 for the
        // two in-transit loads, then upper-cased, so a change in resource wording does not break
        // the test.
        String loads = String.format(dashboard.getString(R.string.dial_loads_message), 2, dashboard.getString(R.string.dial_load_in_transit)).toUpperCase();
        assertEquals(loads, await(() -> text(DialWidgetLoads.class, R.id.dial_title), loads));
        for (TextView words : new TextView[]{view(DialWidgetWeather.class, R.id.location), view(DialWidgetWeather.class, R.id.temperature), view(DialWidgetLoads.class, R.id.dial_title)}) {
            // A width above zero shows the view was laid out. The layout height not exceeding the
            // view height shows the text is not clipped vertically, which needs the native
            // graphics mode set on this test.
            assertTrue(words.getWidth() > 0 && words.getLayout().getHeight() <= words.getHeight()); // the words that came later show whole
        }
        // Drains the work still posted before the help and video dials are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HELP", text(DialWidgetIconTitle.class, R.id.dial_title));
        assertEquals("Safety video", text(DialWidgetYouTube.class, R.id.dial_title));

        // the loads tile sums up the loads per state in the words of its format
        RecyclerView tiles = (RecyclerView) dashboard.findViewById(R.id.rvDashboard);
        // Each call measures and lays out the list in a 600 by 600 box so RecyclerView creates its
        // children. It returns null until a first child exists, which keeps await polling.
        Supplier<String> summary = () -> {
            tiles.measure(0, 0);
            tiles.layout(0, 0, 600, 600);
            return tiles.getChildCount() == 0 ? null : ((TextView) tiles.getChildAt(0).findViewById(R.id.dashboardSubtitle)).getText().toString();
        };
        assertEquals("2 in transit, 1 accepted, 0 available", await(summary, "2 in transit, 1 accepted, 0 available"));
    }

    @Test
    public void aClosedDashboardStopsPollingTheWeather() throws Exception {
        // Thread names starting with Timer- are java.util.Timer's defaults; subtracting this
        // snapshot leaves only the timers started by building the activity.
        Set<Thread> before = timers();
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class,
                new UIModeRoute().createHomeIntent(RuntimeEnvironment.getApplication())).setup();
        Set<Thread> polling = timers();
        polling.removeAll(before);
        assertEquals(1, polling.size()); // the weather's hourly poll

        screen.pause().stop().destroy();
        Thread poll = polling.iterator().next();
        // Waits at most 5 seconds; if the timer thread is still alive after that, the assertion
        // fails.
        poll.join(5000);
        assertFalse(poll.isAlive());
    }

    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /**
     * Polls every 20 ms, idling the main looper each time, for up to 20 seconds. It returns the
     * last value whether or not it matched, so the caller's assertEquals reports the actual text
     * on timeout.
     */
    private String await(Supplier<String> value, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!expected.equals(value.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    private String text(Class<?> dial, int id) {
        TextView view = view(dial, id);
        // Null when no dial of that class is present or the dial has no view with that id.
        return view == null ? null : String.valueOf(view.getText());
    }

    /**
     * Takes the first child of dialWidget of the given class and searches only inside it, so ids
     * that several dials share, such as dial_title and dial_counter, resolve to the right dial.
     * The cast assumes the id names a TextView.
     */
    private TextView view(Class<?> dial, int id) {
        ViewGroup dials = (ViewGroup) dashboard.findViewById(R.id.dialWidget);
        for (int i = 0; i < dials.getChildCount(); i++) {
            if (dial.isInstance(dials.getChildAt(i))) {
                return (TextView) dials.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }
}
