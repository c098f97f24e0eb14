/*
 * Drives the registration screens under Robolectric, building each screen from the Intent the
 * previous one started and acting on its views or its fragment. The helpers share one pattern:
 * trigger an action, idle the main looper so the work it posted runs, then read the next started
 * Intent from the activity or from the application. Server calls finish on other threads, so await
 * polls with looper idles and sleeps until their results reach the UI. Tests that use the database
 * reset its shared helper first. Tests that write to the Chest clear it in finally, so no
 * registration state carries into the next test.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivityTest;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.activities.profile.EditProfileActivity;
import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.fragments.profile.BaseFillRecipientInfoFragment;
import com.vellaria.transflonowplus.ui.fragments.registration.RegistrationFragment;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: begin, the licence agreement shown and accepted, then the form, which
 * refuses a required field left empty; the registration submitted, then pending activation: proceed
 * refused until the server has the email confirmed, resend, change email and start over. And the
 * whole way of a new driver from the launcher against the start's stand-ins: form,
 * fleet fields, pending activation until the mail's link is opened, home, the profile's last name.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {

    /**
     * Returns the Intent the click started, or null if it started none. Idling first lets messages
     * posted by the click handler run before the shadow's queue is read. getNextStartedActivity
     * removes the entry it returns, so each call sees only starts not yet consumed.
     */
    private static Intent clickAndGetNext(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void beginAcceptLicenceAndEmptyRequiredFieldIsRefused() {
        // setup() runs create, start and resume, so the layout and its views exist before any
        // lookup.
        Activity begin = Robolectric.buildActivity(BeginRegistrationActivity.class).setup().get();
        View settings = begin.findViewById(R.id.btn_begin_registration_settings);
        // Visibility is checked before every tap, so each of the first fifteen taps must leave the
        // settings button hidden; if it appeared any earlier, the loop would fail.
        for (int tap = 0; tap < 16; tap++) {
            assertEquals(View.GONE, settings.getVisibility());
            begin.findViewById(R.id.iv_begin_registration_logo).performClick();
        }
        assertEquals(View.VISIBLE, settings.getVisibility()); // shown at the logo's 16th tap
        Intent licence = clickAndGetNext(begin, R.id.btn_begin_registration);
        assertEquals(LicenseAgreementActivity.class.getName(), licence.getComponent().getClassName());

        // Building the agreement screen from the captured Intent hands it the same extras the real
        // start would carry.
        Activity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
        Intent form = clickAndGetNext(agreement, R.id.btn_license_agreement_agree);
        assertEquals(RegistrationActivity.class.getName(), form.getComponent().getClassName());

        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, form).setup().get();
        // Idling commits the fragment transaction posted during setup; otherwise the form fields
        // and the container's fragment may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) registration.findViewById(R.id.et_registration_info_email)).setText("driver@example.com");
        // The submit handler is called on the fragment directly, which skips finding and clicking
        // its button.
        RegistrationFragment fragment = (RegistrationFragment) registration.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_container);
        fragment.onLabeledButtonClicked();
        shadowOf(Looper.getMainLooper()).idle();

        // the fleet the begin screen stored fills the hidden fleet field: the first empty field is the first name
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(registration.getString(R.string.hint_registration_info_first_name)));
        // The toast must name the first-name field and carry the empty-field message, and no
        // screen may start, so submission stopped at validation with only the email filled.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(registration.getString(R.string.error_field_cant_be_empty)));
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void emptyRequiredFieldIsRefusedOnceTheFormIsRecreated() {
        // Only the email is set before recreation, so the refusal below must come from the new
        // instance's restored form.
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_registration_info_email)).setText("driver@example.com");
        controller.recreate(); // e.g. the phone turned
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate(), controller.get() returns the new activity; references taken before it
        // point at the destroyed one.
        RegistrationActivity registration = controller.get();
        ((RegistrationFragment) shown(registration)).onLabeledButtonClicked();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(registration.getString(R.string.hint_registration_info_first_name)));
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    /** Idles the main looper while the program's background operations run, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Waits for the screen to be started (one started as a new task is recorded by the application). */
    private static Intent awaitStarted(Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda keep the match, since a local captured by a lambda
        // must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> {
            // Each poll drains every start the application has recorded and keeps the last one for
            // the wanted class. Starts for other screens, and Intents without a component, are
            // consumed and dropped, so a later awaitStarted will not find them.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The fragment placed in the screen's container. */
    private static Fragment shown(AppCompatActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    /** The launcher's next screen once it has read the user. */
    private static Intent launch() {
        // Advancing the paused looper clock by two seconds runs messages the launcher posted with
        // delays up to that point. The result is null if it started nothing in that time.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The app keeps one database helper per process: each test starts with a new database. */
    private static void newDatabase() throws ReflectiveOperationException {
        // The field name must match exactly, or getDeclaredField throws and the test fails.
        // set(null, null) writes null into the static field, because the receiver is ignored for
        // statics.
        Field shared = Database.class.getDeclaredField("sTransFloDatabase");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** A new driver from the launcher: begin, agreement, the form (refused without an email), the fleet's field; held at pending activation. */
    private static void registerThroughTheScreens(String email) throws InterruptedException {
        // launch() must return the begin screen's Intent for a driver not yet registered; a null
        // Intent would still build the screen but would lose the launcher's extras.
        Activity begin = Robolectric.buildActivity(BeginRegistrationActivity.class, launch()).setup().get();
        Activity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class,
                clickAndGetNext(begin, R.id.btn_begin_registration)).setup().get();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
                clickAndGetNext(agreement, R.id.btn_license_agreement_agree)).setup().get();
        // Idle so the form fragment is committed before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) registration.findViewById(R.id.et_registration_info_first_name)).setText("Dana");
        ((EditText) registration.findViewById(R.id.et_registration_info_last_name)).setText("Driver");
        ((EditText) registration.findViewById(R.id.et_registration_info_phone)).setText("555 010 0199");
        ((RegistrationFragment) shown(registration)).onLabeledButtonClicked();
        // The first submit, with only the email empty, must be refused on the email field. This
        // also shows that the first name, last name and phone filled in above passed validation.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(registration.getString(R.string.hint_registration_info_email)));
        ((EditText) registration.findViewById(R.id.et_registration_info_email)).setText(email);
        ((RegistrationFragment) shown(registration)).onLabeledButtonClicked();

        // The second submit goes to the server off the main thread, so the test waits for the
        // fleet form's start instead of reading it right away.
        FillRecipientInfoActivity fleetForm = Robolectric.buildActivity(FillRecipientInfoActivity.class,
                awaitStarted(FillRecipientInfoActivity.class)).setup().get();
        // After the idle, the fleet form has shown a dialog; pressing its positive button closes
        // it before the first field in the fields container is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) ((ViewGroup) fleetForm.findViewById(R.id.ll_fields_container)).getChildAt(0)).setText("D77");
        ((BaseFillRecipientInfoFragment) shown(fleetForm)).onLabeledButtonClicked();
        // The Intent is not kept, because callers reach pending activation again through launch().
        awaitStarted(PendingActivationActivity.class);
    }

    @Test
    public void newDriverFromTheLauncherRegistersIsHeldUntilConfirmedThenEditsTheProfile() throws Exception {
        // A fresh database and the StandIns services come first, so launch() finds no user and
        // starts registration.
        newDatabase();
        StandIns.startAll();
        BackendServer backend = StandIns.backend();
        String email = "new.driver@example.com";
        try {
            registerThroughTheScreens(email);
            // Registration must have caused exactly one confirmation mail to this address.
            assertEquals(1, backend.confirmationMails(email));

            // held at pending activation, from the launcher too
            Intent next = launch();
            // A relaunch while the email is unconfirmed must route straight back to pending
            // activation.
            assertEquals(PendingActivationActivity.class.getName(), next.getComponent().getClassName());
            PendingActivationActivity pending = Robolectric.buildActivity(PendingActivationActivity.class, next).setup().get();
            // Proceed is pressed only after the progress dialog is gone, because the screen is
            // still restoring the user until then.
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null);
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            // Waits for the error dialog, then checks that the Chest still records the email as
            // unconfirmed.
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
            assertFalse(Chest.RegistrationInfo.isEmailConfirmed());
            ((DialogFragment) pending.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();

            // the driver opens the link of the mail
            HttpURLConnection link = (HttpURLConnection) new URL(backend.confirmationLink(email)).openConnection();
            // Opening the mail's link over HTTP confirms the email on the backend; a 200 response
            // shows the request was accepted before proceed is retried.
            assertEquals(200, link.getResponseCode());
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            // With the email confirmed, the same proceed button must now start home.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, awaitStarted(HomeActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // The route to the profile editor is home, then the user profile, then its user-info
            // button, each screen built from the Intent of the one before.
            home.onDriverProfileClicked();
            Activity profile = Robolectric.buildActivity(UserProfileActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                    clickAndGetNext(profile, R.id.btn_user_info)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) edit.findViewById(R.id.et_profile_last_name)).setText("Drover");
            ((BaseFragment) shown(edit)).onLabeledButtonClicked();
            // The saved last name is read from the backend's stored registration under
            // user.lastName, not from the screen. It is polled because the save completes off the
            // main thread.
            await(() -> {
                JsonElement held = backend.registration(email);
                return held != null && "Drover".equals(held.getAsJsonObject().getAsJsonObject("user").get("lastName").getAsString());
            });
        } finally {
            // Runs even after a failed assertion, so the saved registration does not carry into
            // the next test.
            Chest.clear();
        }
    }

    @Test
    public void submittedThenPendingActivationProceedResendChangeEmailStartOver() throws Exception {
        newDatabase();
        // This test builds its own BackendServer rather than using StandIns, and stops it in
        // finally.
        BackendServer backend = new BackendServer();
        try {
            // With confirmation required, proceed is refused until confirmEmail is called below.
            backend.requireEmailConfirmation();
            // FLEET1 gets a configuration with empty features and workflow and no menu items.
            backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                    + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},"
                    + "\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[]}}}").getAsJsonObject());
            // These two steps point the app at this server, storing its URL as the selected URI
            // and choosing the manual entry.
            Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
            Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
            Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
            UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
            RecipientHelper fleet = new RecipientHelper("FLEET1");
            // The form reads the user and fleet from these extra keys; the same objects are passed
            // again to onRegistrationAction.
            Intent fill = new Intent().putExtra("user_model_extra", user).putExtra("recipient_model_extra", fleet);
            FillRecipientInfoActivity form = Robolectric.buildActivity(FillRecipientInfoActivity.class, fill).setup().get();
            // Calls the registration step directly, skipping the field entry tested elsewhere.
            form.onRegistrationAction(user, fleet);
            Intent pendingIntent = awaitStarted(PendingActivationActivity.class);
            // The default passed to the read is true, so this passes only if the extra is present
            // and false.
            assertFalse(pendingIntent.getBooleanExtra("get_config_immediately", true));
            assertEquals(1, backend.confirmationMails("driver@example.com"));

            PendingActivationActivity pending = Robolectric.buildActivity(PendingActivationActivity.class, pendingIntent).setup().get();
            // the screen restores the user in the background first
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null);
            // proceed before the email is confirmed: the server refuses, an activation error shows
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
            // The send flag is set while the email flag is not, which is the state that keeps the
            // driver at pending activation.
            assertTrue(Chest.RegistrationInfo.isRegistrationSend() && !Chest.RegistrationInfo.isEmailConfirmed());
            ((DialogFragment) pending.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();

            pending.findViewById(R.id.btn_instructions_resend).performClick();
            // A success toast after resend must match a second mail counted by the server.
            await(() -> pending.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(2, backend.confirmationMails("driver@example.com"));

            // Confirming on the server side directly stands in for opening the link here.
            backend.confirmEmail("driver@example.com");
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            awaitStarted(HomeActivity.class);
            assertTrue(Chest.RegistrationInfo.isEmailConfirmed());

            // The pending screen built earlier is still used after home started, because
            // Robolectric does not finish it on its own.
            pending.findViewById(R.id.btn_instructions_email).performClick();
            Intent change = awaitStarted(ChangeEmailAddressActivity.class);
            ChangeEmailAddressActivity changeEmail = Robolectric.buildActivity(ChangeEmailAddressActivity.class, change).setup().get();
            ((EditText) changeEmail.findViewById(R.id.et_registration_info_email)).setText("dana@example.com");
            // Submitting a new address must register it and mail it exactly once, then return to
            // pending activation.
            changeEmail.onLabeledButtonClicked();
            awaitStarted(PendingActivationActivity.class);
            assertNotNull(backend.registration("dana@example.com"));
            assertEquals(1, backend.confirmationMails("dana@example.com"));

            // Start over must clear the registration-sent flag and lead back to the begin screen.
            pending.findViewById(R.id.btn_instructions_start_over).performClick();
            awaitStarted(BeginRegistrationActivity.class);
            assertFalse(Chest.RegistrationInfo.isRegistrationSend());
        } finally {
            // The server is stopped even when an assertion fails.
            backend.stop();
            Chest.clear();
        }
    }

    @Test
    public void fleetsDriverTokenFromTheValidationFillsTheLinksOfTheDriversLoads() throws Exception {
        newDatabase();
        StandIns.startAll();
        BackendServer backend = StandIns.backend();
        String email = "token.driver@example.com";
        // The fleet's registration form gets a userToken value, which the driver's load links are
        // expected to carry after registration.
        JsonObject fleet = JsonParser.parseString(StandIns.REGISTRATION_FLEET).getAsJsonObject();
        fleet.add("registrationForm", JsonParser.parseString("[{\"name\":\"userToken\",\"value\":\"tk-7Q\"}]"));
        backend.putFleet(fleet);
        JsonObject load = RegisteredDriver.load(42, "L-42", "Accepted");
        // The full model and its shortModel both get the fleet id and the metadata, so whichever
        // one the list or detail screen reads has the links. The two URLs spell the placeholder as
        // <userToken> and <usertoken>.
        for (JsonObject model : new JsonObject[]{load, load.getAsJsonObject("shortModel")}) {
            model.addProperty("recipientId", "CALJNDVR");
            model.add("loadMetadata", JsonParser.parseString("{\"LinkButton\":\"Gate pass$http://127.0.0.1/gate?token=<userToken>\","
                    + "\"Link\":\"Rate sheet$http://127.0.0.1/rates/<usertoken>\"}"));
        }
        backend.addLoad("CALJNDVR", load);
        try {
            registerThroughTheScreens(email);
            // Reading and closing the link's stream confirms the email before the launcher is
            // asked again.
            new URL(backend.confirmationLink(email)).openConnection().getInputStream().close();
            PendingActivationActivity pending = Robolectric.buildActivity(PendingActivationActivity.class, launch()).setup().get();
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null);
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            awaitStarted(HomeActivity.class);

            LoadsListActivity list = Robolectric.buildActivity(LoadsListActivity.class,
                    new Intent().putExtra("recipient_id_extra", "CALJNDVR")).setup().get();
            ListView loads = list.findViewById(android.R.id.list);
            // Wait until the list shows exactly the one load added above.
            await(() -> loads.getAdapter() != null && loads.getAdapter().getCount() == 1);
            // A null view and id are enough here, since only position 0 selects the load.
            loads.performItemClick(null, 0, 0);
            LoadInfoActivity info = Robolectric.buildActivity(LoadInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ListView rows = info.findViewById(android.R.id.list);
            // Rows are built after the load details arrive, so the test waits for the link button
            // row first.
            await(() -> LoadInfoActivityTest.find(rows, R.id.btn_load_link) != null);
            View linkRow = null;
            // Builds rows from position 0, with no recycled view, until it finds one whose
            // subtitle view carries a tag; that subtitle is taken as the plain link to click.
            for (int i = 0; linkRow == null || linkRow.getTag() == null; i++) {
                linkRow = rows.getAdapter().getView(i, null, rows).findViewById(R.id.list_item_subtitle);
            }
            // Each link must open the web view on a URL with its placeholder replaced by tk-7Q.
            // Either expected URL is accepted for either click, and the loaded URL is given as the
            // failure message.
            for (View link : new View[]{LoadInfoActivityTest.find(rows, R.id.btn_load_link), linkRow}) {
                link.performClick();
                WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, RegisteredDriver.nextStarted(info, WebViewActivity.class)).setup().get();
                String loaded = shadowOf((WebView) web.findViewById(R.id.wv_browser)).getLastLoadedUrl();
                assertTrue(loaded, loaded.equals("http://127.0.0.1/gate?token=tk-7Q") || loaded.equals("http://127.0.0.1/rates/tk-7Q"));
            }
        } finally {
            Chest.clear();
        }
    }
}
