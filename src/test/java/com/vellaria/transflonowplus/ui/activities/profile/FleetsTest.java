/*
 * Exercises the fleet screens end to end against a BackendServer. setUp registers a driver to
 * FLEET1, which has one required field, Driver Id. The server's validation entry for that field is
 * "D42", while setUp stores "D41". Tests build activities with Robolectric, each from the intent
 * the previous screen started, and tap buttons by their labels. settle pumps the main looper so
 * that background answers get delivered. Results are checked in the registration the backend holds
 * for RegisteredDriver.EMAIL and in the next started activity. The backend and user fields are set
 * anew for every test, and fleetScreen builds the FLEET1 screen from that user.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.testing.LabeledButtons;
import com.vellaria.transflonowplus.ui.activities.recipient.ChooseRecipientActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.RegistrationWebFormActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.RecipientInfoFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fleets: the fleet list opens a fleet, whose fields are synced from the server; its fields
 * are edited (a required one left empty is refused), validated by the server and the registration
 * updated.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetsTest {

    private BackendServer backend;
    private UserHelper user;

    @Before
    public void driverOfAFleetWithAValidatedField() throws Throwable {
        backend = new BackendServer();
        // The fleet's single field, DRV, is a required Alpha field of at most 10 characters. The
        // validation entry pairs it with "D42".
        user = RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ""),
                ",\"recipientType\":\"Carrier\",\"fields\":[{\"id\":\"DRV\",\"name\":\"Driver Id\",\"dataType\":\"Alpha\","
                        + "\"required\":true,\"intention\":\"Other\",\"order\":1,\"maxLength\":10}],\"validation\":{\"DRV\":\"D42\"}");
        // Registered as the registration form leaves it: the fleet's fields from the server, filled in.
        Application app = RuntimeEnvironment.getApplication();
        // Fetches the fleet's info from the server and blocks until its single result.
        RecipientHelper fleet = Observable.create(new GetRecipientInfoOperation(app, "FLEET1")).toBlocking().single();
        // The field is filled with "D41", not the validated "D42", so a later save of "D42" shows
        // up as a change in the registration.
        fleet.getRegistrationFields().get(0).setFieldValue("D41");
        user.setRecipient(fleet, 0);
        // Sends the registration with the filled-in fleet, blocking until done, before the model
        // is cached and the config refreshed.
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        ProviderHelper.getInstance(app).cacheModel(user);
        Chest.RefreshUserConfig(app);
        // Both location permissions are granted before any screen is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Twenty rounds of a 50 ms sleep followed by an idle of the main looper, about one second in
     * all. Work that finishes later is not waited for.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fleetOpenedSyncedEditedAndValidatedByTheServer() throws Exception {
        Intent list = new Intent().putExtra("user_model_extra", user);
        RecipientsActivity fleets = Robolectric.buildActivity(RecipientsActivity.class, list).setup().get();
        settle();
        ListView rows = (ListView) fleets.findViewById(android.R.id.list);
        // Row 1, not row 0, is clicked to open the fleet.
        rows.performItemClick(null, 1, 1);
        Intent info = shadowOf(fleets).getNextStartedActivity();
        assertEquals(RecipientInfoActivity.class.getName(), info.getComponent().getClassName());

        RecipientInfoActivity fleet = Robolectric.buildActivity(RecipientInfoActivity.class, info).setup().get();
        settle();
        ListView fields = (ListView) fleet.findViewById(android.R.id.list);
        // Four rows: id, name, a header and the Driver Id field.
        assertEquals(4, fields.getAdapter().getCount());
        LabeledButtons.tap(fleet, R.string.label_edit);
        Intent edit = shadowOf(fleet).getNextStartedActivity();
        assertEquals(EditRecipientFieldsActivity.class.getName(), edit.getComponent().getClassName());

        EditRecipientFieldsActivity editor = Robolectric.buildActivity(EditRecipientFieldsActivity.class, edit).setup().get();
        settle();
        // A dialog is shown when the editor opens; it is dismissed before the fields are touched.
        ShadowDialog.getLatestDialog().dismiss();
        // The container's first child is the fleet's only field, Driver Id.
        TransField driverId = (TransField) ((ViewGroup) editor.findViewById(R.id.ll_fields_container)).getChildAt(0);
        // With the required field empty, the save is refused with a toast that starts with the
        // field's name.
        driverId.setText("");
        LabeledButtons.tap(editor, R.string.action_save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Driver Id field"));

        // "D42" is the value in the fleet's validation entry; after the save and settle, the
        // backend's registration must contain it.
        driverId.setText("D42");
        LabeledButtons.tap(editor, R.string.action_save);
        settle();
        assertTrue(backend.registration(RegisteredDriver.EMAIL).toString().contains("D42"));
    }

    @Test
    public void fleetAddedByItsIdAndItsFieldsValidatedByTheServer() throws Exception {
        // FLEET2 has one required field, TRK, with the validation entry "T7".
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET2\",\"name\":\"Fleet Two\",\"recipientType\":\"Carrier\","
                + "\"config\":" + RegisteredDriver.config("FLEET2", "") + ",\"fields\":[{\"id\":\"TRK\",\"name\":\"Truck\","
                + "\"dataType\":\"Alpha\",\"required\":true,\"intention\":\"Other\",\"order\":1,\"maxLength\":10}],"
                + "\"validation\":{\"TRK\":\"T7\"}}").getAsJsonObject());
        // As the fleet list's add button opens it.
        Intent add = new Intent().putExtra("user_model_extra", user).putExtra("flag_from_profile", true);
        AddNewRecipientActivity adder = Robolectric.buildActivity(AddNewRecipientActivity.class, add).setup().get();
        // Next with the id still empty is refused with a toast that mentions a field.
        LabeledButtons.tap(adder, R.string.action_next);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("field"));

        ((TransField) adder.findViewById(R.id.et_recipient_id)).setText("FLEET2");
        // With the id "FLEET2", Next looks the fleet up; after settling, the confirmation dialog's
        // positive button accepts it.
        LabeledButtons.tap(adder, R.string.action_next);
        settle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent fill = shadowOf(adder).getNextStartedActivity();
        assertEquals(FillRecipientInfoActivity.class.getName(), fill.getComponent().getClassName());

        FillRecipientInfoActivity filler = Robolectric.buildActivity(FillRecipientInfoActivity.class, fill).setup().get();
        settle();
        // The filling screen shows a dialog on opening, as the editor does; it is dismissed first.
        ShadowDialog.getLatestDialog().dismiss();
        TransField truck = (TransField) ((ViewGroup) filler.findViewById(R.id.ll_fields_container)).getChildAt(0);
        truck.setText("T7");
        // the branded flavour submits the registration with the new fleet once it is validated
        LabeledButtons.tap(filler, R.string.action_save);
        settle();
        String registered = backend.registration(RegisteredDriver.EMAIL).toString();
        // The registration text is the assertion's message, so a failure shows what the backend
        // holds.
        assertTrue(registered, registered.contains("FLEET2") && registered.contains("T7"));
        assertEquals(PendingActivationActivity.class.getName(), shadowOf(filler).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fleetChosenForAnUploadWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no fleet given, the upload intent leads to the fleet chooser first.
        Intent choose = ResolveNextUploadActivity.getDocScanIntent(app, null, null);
        assertEquals(ChooseRecipientActivity.class.getName(), choose.getComponent().getClassName());
        ChooseRecipientActivity chooser = Robolectric.buildActivity(ChooseRecipientActivity.class, choose).setup().get();
        ListView rows = (ListView) chooser.findViewById(android.R.id.list);
        // Row 1 picks FLEET1, the driver's only fleet.
        rows.performItemClick(null, 1, 1);
        Intent scan = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(DocScanUploadsListActivity.class.getName(), scan.getComponent().getClassName());
        // The upload model passed on to the scan list carries the chosen fleet's id.
        assertEquals("FLEET1", ((BatchHelper) scan.getParcelableExtra("upload_model_extra")).getRecipientId());
    }

    @Test
    public void fleetWithARegistrationFormRegisteredOnceTheFormIsSubmitted() throws Exception {
        // FLEET3 has no fields. Its registration form points at the backend's /form page and names
        // a header, X-Fleet, whose value is "FLEET3".
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET3\",\"name\":\"Fleet Three\",\"recipientType\":\"Carrier\","
                + "\"config\":" + RegisteredDriver.config("FLEET3", "") + ",\"fields\":[],\"registrationForm\":["
                + "{\"name\":\"formUrl\",\"value\":\"" + backend.url() + "/form\"},{\"name\":\"formHeaderName\",\"value\":\"X-Fleet\"},"
                + "{\"name\":\"formHeaderValue\",\"value\":\"FLEET3\"}]}").getAsJsonObject());
        RecipientHelper fleet = Observable.create(new GetRecipientInfoOperation(RuntimeEnvironment.getApplication(), "FLEET3")).toBlocking().single();
        Chest.RegistrationInfo.setRecipientId("FLEET3"); // as the add screen's confirmation leaves it
        Intent fill = new Intent().putExtra("user_model_extra", user).putExtra("recipient_model_extra", fleet);
        FillRecipientInfoActivity filler = Robolectric.buildActivity(FillRecipientInfoActivity.class, fill).setup().get();
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        // Saving a fleet that has a registration form opens the web form, not the pending screen.
        LabeledButtons.tap(filler, R.string.action_save);
        settle();
        Intent form = shadowOf(filler).getNextStartedActivity();
        assertEquals(RegistrationWebFormActivity.class.getName(), form.getComponent().getClassName());

        RegistrationWebFormActivity page = Robolectric.buildActivity(RegistrationWebFormActivity.class, form).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.reg_webview_form);
        // The page is loaded with the header pair taken from the form entries.
        assertEquals("FLEET3", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Fleet"));
        // An empty list is handed to formSubmitted as the page's submission; after that, the
        // registration must name FLEET3.
        page.formSubmitted(java.util.Collections.emptyList());
        settle();
        assertTrue(backend.registration(RegisteredDriver.EMAIL).toString().contains("FLEET3"));
        assertEquals(PendingActivationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fleet's screen as the fleet list opens it. */
    private ActivityController<RecipientInfoActivity> fleetScreen() {
        // The intent carries the user's FLEET1 recipient under the key the fleet list uses.
        Intent info = new Intent(RuntimeEnvironment.getApplication(), RecipientInfoActivity.class)
                .putExtra("recipient_model_extra", user.getRecipient("FLEET1"));
        // The controller is returned after setup, so tests can recreate or destroy the screen as
        // well as get it.
        return Robolectric.buildActivity(RecipientInfoActivity.class, info).setup();
    }

    private static int rows(RecipientInfoActivity fleet) {
        return ((ListView) fleet.findViewById(android.R.id.list)).getAdapter().getCount();
    }

    @Test
    public void fleetEditedAndSavedStillShowsItsFields() throws Exception {
        RecipientInfoActivity fleet = fleetScreen().get();
        settle();
        LabeledButtons.tap(fleet, R.string.label_edit);
        Intent edit = shadowOf(fleet).getNextStartedActivity();
        EditRecipientFieldsActivity editor = Robolectric.buildActivity(EditRecipientFieldsActivity.class, edit).setup().get();
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        ((TransField) ((ViewGroup) editor.findViewById(R.id.ll_fields_container)).getChildAt(0)).setText("D42");
        LabeledButtons.tap(editor, R.string.action_save);
        settle();
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());

        // Robolectric does not route the editor's result to the screen that started it, so it is
        // handed over here by hand.
        shadowOf(fleet).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // id, name, the header and the Driver Id field
        assertEquals(4, rows(fleet));
    }

    @Test
    public void fleetScreenTurnedStillListsTheFleetAndItsFields() throws Exception {
        ActivityController<RecipientInfoActivity> screen = fleetScreen();
        settle();
        // Recreating the activity, as a screen turn does, must still leave the same four rows.
        screen.recreate();
        settle();
        assertEquals(4, rows(screen.get()));
    }

    @Test
    public void leavingTheFleetScreenBeforeItsFieldsArriveKeepsTheAppRunning() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Exceptions that reach the test thread's handler are collected instead; the previous
        // handler is restored in finally.
        main.setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            // the server answers the fleet's fields only after the driver has gone back
            synchronized (backend) {
                // While the lock on the backend is held, the screen is built, backed out of and
                // destroyed.
                ActivityController<RecipientInfoActivity> screen = fleetScreen();
                screen.get().onBackPressed();
                assertTrue(screen.get().isFinishing());
                // The rest of the life cycle is driven by hand, so the screen is destroyed before
                // the lock is released.
                screen.pause().stop().destroy();
            }
            // Settling after the lock is released lets the held-back answer arrive at the
            // destroyed screen.
            settle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void deletedFleetLeavesNoScreenOfItBehindHome() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET2\",\"name\":\"Fleet Two\",\"recipientType\":\"Carrier\","
                + "\"config\":" + RegisteredDriver.config("FLEET2", "") + ",\"fields\":[{\"id\":\"TRK\",\"name\":\"Truck\","
                + "\"dataType\":\"Alpha\",\"required\":true,\"intention\":\"Other\",\"order\":1,\"maxLength\":10}]}").getAsJsonObject());
        // A second fleet is added with its field filled and the user cached again, so deleting
        // FLEET1 leaves one fleet.
        RecipientHelper second = Observable.create(new GetRecipientInfoOperation(app, "FLEET2")).toBlocking().single();
        second.getRegistrationFields().get(0).setFieldValue("T7");
        user.addRecipient(second);
        ProviderHelper.getInstance(app).cacheModel(user);
        RecipientInfoActivity fleet = fleetScreen().get();
        settle();
        // the screen's own handler of its delete button
        RecipientInfoFragment info = (RecipientInfoFragment) fleet.getSupportFragmentManager()
                .findFragmentByTag(RecipientInfoFragment.class.getName());
        // The fragment's handler is called with the bottom button, and the confirmation dialog's
        // positive button is pressed next.
        info.onClick(fleet.findViewById(R.id.btn_list_bottom));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String registered = backend.registration(RegisteredDriver.EMAIL).toString();
        // The registration must keep FLEET2 and no longer name FLEET1.
        assertTrue(registered, registered.contains("FLEET2") && !registered.contains("FLEET1"));
        Intent home = shadowOf(fleet).getNextStartedActivity();
        // Both flags must be set: the mask keeps only these two bits, and equality requires each
        // of them.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, home.getFlags() & task);
    }
}
