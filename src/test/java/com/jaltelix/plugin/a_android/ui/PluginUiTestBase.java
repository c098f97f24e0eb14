/*
 * Sets up each Robolectric UI test as a fresh process start of the plugin: startBackend creates a
 * new PluginBackendStandIn, points the DEV base URL property at it, grants location, clears the
 * Injection statics and primes the plugin for DEV. Tests then drive screens through startLanding,
 * follow and logIn, and every screen is opened through open, which records its ActivityController
 * in one shared list. waitFor is the polling core that every helper builds on, because results
 * come back through the main looper. stopBackend later walks that list newest first to destroy the
 * screens, and only then stops the backend.
 */
package com.jaltelix.plugin.a_android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.plugin.Injection;
import com.jaltelix.plugin.Plugin;
import com.jaltelix.plugin.PluginImpl;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.landing.LandingActivity;
import com.jaltelix.plugin.a_android.ui.component.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.plugin.PluginBackendStandIn;
import toothpick.Toothpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the plugin as the host does (environment primed, LandingActivity opened) against a
 * fresh backend stand-in, and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginUiTestBase {

    /**
     * Credentials of the user the backend is expected to have seeded; logIn types them, and
     * StationUiTestBase looks the user up by USER.
     */
    protected static final String USER = "driver@example.com";
    protected static final String PASSWORD = "secret1";

    protected PluginBackendStandIn backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // A new backend for each test, so users, sessions and transactions changed by one test
        // never reach the next.
        backend = new PluginBackendStandIn();
        // Set before the plugin is primed below, so anything that reads this property during
        // priming or later gets this test's backend URL.
        System.setProperty(DevConfigConstProvider.API_BASE_URL_PROPERTY, backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // the driver has let the app use the location (the device's permission dialog answered)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The plugin keeps its graph in static fields for the life of the process; each test
        // starts as a new process would.
        Toothpick.reset();
        // Reflection on Injection's private statics: nulling scope and zeroing environmentId lets
        // primeForEnvironment start from the same empty state a new process would have.
        setStatic("scope", null);
        setStatic("environmentId", 0);
        // Primed last, once the property, permissions and statics are in place.
        PluginImpl.getInstance().primeForEnvironment(Plugin.DEV);
    }

    /**
     * Closes the screens the test opened, so their presenters drop their requests before the next
     * test starts.
     */
    @After
    public void stopBackend() {
        // Newest first, like a back stack unwinding; screens that are already destroyed are
        // skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        backend.stop();
    }

    /**
     * Setup fails with NoSuchFieldException if Injection has no field of that name; the value is
     * boxed, so 0 reaches an int field by unwrapping.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = Injection.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Every activity opened, in order, so the whole app can be sent to the background.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    protected Activity startLanding() {
        // The entry point that logIn uses; the intent carries no extras.
        return open(LandingActivity.class, new Intent(app, LandingActivity.class));
    }

    /**
     * Opens the activity on top; its window takes the focus from the one below, as on a device.
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // Only a live top screen is told it lost focus, and an empty list skips the step.
        if (!controllers.isEmpty() && !controllers.get(controllers.size() - 1).get().isDestroyed()) {
            controllers.get(controllers.size() - 1).windowFocusChanged(false);
        }
        // setup() takes the activity through create, start and resume and makes it visible; focus
        // is given afterwards, so the new screen ends up focused.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Stops every activity still started, newest first, as when the user leaves the app; the
     * ones that finished are destroyed.
     */
    protected void sendAppToBackground() {
        // Same newest-first walk as stopBackend, but screens that are not finishing are only
        // stopped; because the list is then cleared, stopBackend will not destroy them later.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop();
                if (controller.get().isFinishing()) {
                    controller.destroy();
                }
            }
        }
        controllers.clear();
    }

    /**
     * Runs the main looper until the condition holds; the plugin's requests run on Rx io threads
     * and come back through the main looper.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15 second wall-clock deadline; each round idles the main looper first, so queued
        // results are delivered before the condition is read.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the io threads time to finish and post back before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        // On timeout the failure message includes the text of a showing AlertDialog, so an error
        // dialog that stopped the flow appears in the report.
        android.app.Dialog shown = ShadowAlertDialog.getLatestDialog();
        fail("timed out waiting for " + what + (shown instanceof AlertDialog && shown.isShowing()
                ? " (dialog shown: " + shadowOf((AlertDialog) shown).getMessage() + ")" : ""));
    }

    /**
     * Waits until the activity starts another one, checks its class and opens it.
     */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A follow(Activity from, Class<A> expected) {
        // The one-element array lets the lambda hand the intent back out.
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " started from " + from.getClass().getSimpleName(), () -> {
            // getNextStartedActivity removes the intent it returns, so each poll takes the oldest
            // pending start; if the screen started something else first, that intent is the one
            // checked below.
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        // The component's class name must equal expected's binary name.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The captured intent itself is reused, so its extras reach the new screen.
        return open(expected, started[0]);
    }

    /**
     * From a fresh start: landing, login with the seeded user, and the main frame it opens.
     */
    protected FrameActivity logIn() {
        // Relies on a fresh start sending landing straight to login.
        LoginActivity login = follow(startLanding(), LoginActivity.class);
        type(login, R.id.et_username, USER);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // The login answer arrives asynchronously; follow keeps polling until the login screen
        // starts the frame.
        return follow(login, FrameActivity.class);
    }

    protected static AlertDialog waitForDialog(String what) {
        final AlertDialog[] dialog = new AlertDialog[1];
        waitFor(what, () -> {
            android.app.Dialog latest = ShadowAlertDialog.getLatestDialog();
            // getLatestDialog gives the most recently created dialog; it must also be showing, so
            // one already dismissed does not count.
            if (latest instanceof AlertDialog && latest.isShowing()) {
                dialog[0] = (AlertDialog) latest;
                return true;
            }
            return false;
        });
        // Never null here, because waitFor fails the test before returning otherwise.
        return dialog[0];
    }

    protected static String messageOf(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Names the missing id in the failure instead of giving a bare NullPointerException.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }
}
