/*
 * Exercises the v2 dashboard and the screens it opens against a fleet configuration served by
 * BackendServer. Setup stores a fleet in modern mode with two menu items tagged alerts and news
 * and one dial, then points the app at the server. It registers the user through
 * UpdateRegistrationOperation, fetches the config through GetConfigOperation and sets the
 * registration flags. Tests that need other options replace the fleet on the server and fetch the
 * config again. Robolectric records screens started by clicks without launching them, so started
 * pulls each intent from the application's recorded starts and the test builds the activity
 * itself. Mode switches are checked through the log lines that ShadowLog captures.
 */
package com.vellaria.transflonowplus.v2.view.dashboard;

import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivityTest;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.overflow.OverflowMenuActivity;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rx.Observable;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The v2 dashboard: a fleet configured for the modern mode is sent to the dashboard, whose
 * tiles and dials come from the fleet's configuration on the server; the overflow menu; the switch
 * between classic and modern modes, once the fleet leaves the mode to the user, each switch
 * reported with the mode it switched to.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private BackendServer backend;

    @Before
    public void registeredUserOfAModernFleet() throws Throwable {
        backend = new BackendServer();
        // The dashTag values link the items to the options: "alerts" is listed in both mainMenu
        // and dials, while "news" is only in mainMenu, which is why two tiles and one dial are
        // expected.
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{\"messaging\":true},\"loadWorkflowCustomization\":{},"
                + "\"dashboardV2Options\":{\"mode\":\"Modern\",\"dials\":[\"alerts\"],\"mainMenu\":[\"alerts\",\"news\"]},"
                + "\"menuConfiguration\":{\"items\":[{\"functionClass\":\"Notifications\",\"dashTag\":\"alerts\","
                + "\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Alerts\"}},{\"functionClass\":\"Notifications\","
                + "\"dashTag\":\"news\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Fleet news\"}}]}}}")
                .getAsJsonObject());
        // Stores this server's URL as the selected server URI and selects the manual index, so the
        // app's selected server is this backend.
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
        UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
        user.addRecipient(new RecipientHelper("FLEET1"));
        // The operations are rx OnSubscribe objects; toBlocking().single() runs each on the test
        // thread and throws unless it emits exactly one item.
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        // The sent and email-confirmed flags are set after the config has been fetched, and
        // RefreshUserConfig is called last.
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void modernFleetGetsTheDashboardWithItsTilesAndDials() {
        // The route picks the home screen from the stored mode, and "Modern" must lead to
        // DashboardActivity.
        Intent home = new UIModeRoute().createHomeIntent(RuntimeEnvironment.getApplication());
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
        // Idling runs the work queued during setup, so the tiles and dials exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = (RecyclerView) dashboard.findViewById(R.id.rvDashboard);
        assertEquals(2, tiles.getAdapter().getItemCount());
        // each tile is a row of its own in the default window
        assertEquals(2, tiles.getChildCount());
        // A nonzero height and a visible rect show that the second tile was laid out on screen,
        // not just created.
        assertTrue(tiles.getChildAt(1).getHeight() > 0 && tiles.getChildAt(1).getGlobalVisibleRect(new Rect()));
        ViewGroup dials = (ViewGroup) dashboard.findViewById(R.id.dialWidget);
        assertEquals(1, dials.getChildCount());
        // a tile and a dial whose item names no icon show the default one
        assertNotNull(((ImageView) tiles.getChildAt(0).findViewById(R.id.dashboardIcon)).getDrawable());
        assertNotNull(((ImageView) dials.findViewById(R.id.dial_icon)).getDrawable());
    }

    @Test
    public void driveSafetySignedInWithAnotherFleetAsksToProceedWithThisOne() throws Throwable {
        // Replaces the fleet with one enabling pridaTra whose only tile, tagged dw, uses the
        // PridatraSDK function, and fetches the config again so the new dashboard is built from
        // it.
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{\"pridaTra\":true},\"loadWorkflowCustomization\":{},"
                + "\"dashboardV2Options\":{\"mode\":\"Modern\",\"dials\":[],\"mainMenu\":[\"dw\"]},"
                + "\"menuConfiguration\":{\"items\":[{\"functionClass\":\"PridatraSDK\",\"dashTag\":\"dw\","
                + "\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Drive safety\"}}]}}}")
                .getAsJsonObject());
        Application app = RuntimeEnvironment.getApplication();
        Observable.create(new GetConfigOperation(app, Chest.getUserHelper(app))).toBlocking().single();
        // drive safety is signed in with another fleet than the one the dashboard shows
        Chest.PridaTra.setCurrentFleet("FLEET2");
        Chest.PridaTra.setIsLoggedIn(true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = (RecyclerView) dashboard.findViewById(R.id.rvDashboard);
        tiles.getChildAt(0).performClick();

        // Waits up to 10 seconds, in 20 ms steps, for an AlertDialog to become the latest dialog;
        // if none appears in time, the cast or the message lookup below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.dw_new_fleet_alert),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    /** The last screen started for that class, passing over other starts (a location permission request). */
    private static Intent started(Class<?> screen) {
        Intent found = null;
        // getNextStartedActivity removes each intent it returns, so this drains every recorded
        // start and a later call sees only starts made after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Starts without a component are skipped, and when several match, the last one wins.
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull(found);
        return found;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placeholders' pixels
    public void overflowMenuAndTheSwitchBetweenClassicAndModern() throws Throwable {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The overflow button only records a start; the menu activity is then built from that
        // recorded intent.
        dashboard.findViewById(R.id.tb_overflow_btn).performClick();
        OverflowMenuActivity overflow = Robolectric.buildActivity(OverflowMenuActivity.class, started(OverflowMenuActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the menu's Messages button shows its word, on another colour while messages are unread
        View messages = overflow.getIconButton(3);
        assertEquals(View.VISIBLE, messages.getVisibility());
        // Holds the fill colour under the word with no unread messages, for comparison once the
        // counter is set to 2.
        int read = HomeActivityTest.fillUnderWord(messages.findViewById(R.id.ab_btn_icon));
        CustomActionBar bar = (CustomActionBar) overflow.getSupportActionBar().getCustomView();
        bar.setMessagesCounter(2);
        assertNotEquals(read, HomeActivityTest.fillUnderWord(messages.findViewById(R.id.ab_btn_icon)));
        // Sets the counter back to zero unread.
        bar.setMessagesCounter(0);
        RecyclerView grid = (RecyclerView) overflow.findViewById(R.id.overflow_grid_view);
        // RecyclerView creates children only during layout; measuring with zero specs
        // (UNSPECIFIED) and laying out into a 600 by 600 box makes getChildAt(0) return a view.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        // The grid's first item must open the notifications screen.
        started(NotificationsActivity.class);

        // the fleet now leaves the mode to the user, whose stored choice is classic
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},\"loadWorkflowCustomization\":{},"
                + "\"dashboardV2Options\":{\"mode\":\"User\",\"dials\":[],\"mainMenu\":[]},\"menuConfiguration\":{\"items\":[]}}}")
                .getAsJsonObject());
        Application app = RuntimeEnvironment.getApplication();
        // Fetches the config again so that the new "User" mode is stored before the profile screen
        // reads it.
        Observable.create(new GetConfigOperation(app, Chest.getUserHelper(app))).toBlocking().single();
        dashboard.findViewById(R.id.tb_profile_btn).performClick();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, started(UserProfileActivity.class)).setup().get();
        Switch modern = (Switch) profile.findViewById(R.id.skin_toggle);
        // In "User" mode the toggle container is visible, and the switch starts off.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.skin_toggle_container).getVisibility());
        assertFalse(modern.isChecked());

        // Info logging is turned on around the switches because lastModeEvent reads the mode
        // events from the captured log; it is turned off again once both switches are checked.
        Log.infoEnabled = true;
        // Turning modern on shows a confirmation dialog; the positive button accepts it.
        modern.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The event names the fleet and the mode it switched to.
        assertEquals("UIMode {fleetId=FLEET1, mode=" + UIModeContract.MODERN + "}", lastModeEvent());
        // Going back after switching to modern must start the dashboard.
        profile.onBackPressed();
        started(DashboardActivity.class);

        // and back to classic: the warning was shown once, the switch applies at once
        profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ((Switch) profile.findViewById(R.id.skin_toggle)).setChecked(false);
        // This time no dialog is accepted, yet the classic event is already logged, so the switch
        // applied without confirmation.
        assertEquals("UIMode {fleetId=FLEET1, mode=" + UIModeContract.CLASSIC + "}", lastModeEvent());
        Log.infoEnabled = false;
        profile.onBackPressed();
        // Going back now leads to the classic home screen.
        started(HomeActivity.class);
    }

    /** The last mode change event the analytics recorded. */
    private static String lastModeEvent() {
        // Log items are scanned in order, so the last match is returned, or null when none
        // matches, which then fails the equality check.
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("UIMode {")) {
                found = item.msg;
            }
        }
        return found;
    }
}
