package com.vellaria.transflonowplus.ui.activities.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;
import com.vellaria.transflonowplus.ui.fragments.registration.RegistrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2, registration: begin, the licence agreement shown and accepted, then the form, which
 * refuses a required field left empty; the registration submitted, then pending activation: proceed
 * refused until the server has the email confirmed, resend, change email and start over.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {

    private static Intent clickAndGetNext(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void beginAcceptLicenceAndEmptyRequiredFieldIsRefused() {
        Activity begin = Robolectric.buildActivity(BeginRegistrationActivity.class).setup().get();
        Intent licence = clickAndGetNext(begin, R.id.btn_begin_registration);
        assertEquals(LicenseAgreementActivity.class.getName(), licence.getComponent().getClassName());

        Activity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
        Intent form = clickAndGetNext(agreement, R.id.btn_license_agreement_agree);
        assertEquals(RegistrationActivity.class.getName(), form.getComponent().getClassName());

        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) registration.findViewById(R.id.et_registration_info_email)).setText("driver@example.com");
        RegistrationFragment fragment = (RegistrationFragment) registration.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_container);
        fragment.onLabeledButtonClicked();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().contains(registration.getString(R.string.error_field_cant_be_empty)));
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
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void submittedThenPendingActivationProceedResendChangeEmailStartOver() throws Exception {
        Field shared = Database.class.getDeclaredField("sTransFloDatabase");
        shared.setAccessible(true);
        shared.set(null, null);
        BackendServer backend = new BackendServer();
        try {
            backend.requireEmailConfirmation();
            backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                    + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},"
                    + "\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[]}}}").getAsJsonObject());
            Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
            Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
            Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
            UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
            RecipientHelper fleet = new RecipientHelper("FLEET1");
            Intent fill = new Intent().putExtra("user_model_extra", user).putExtra("recipient_model_extra", fleet);
            FillRecipientInfoActivity form = Robolectric.buildActivity(FillRecipientInfoActivity.class, fill).setup().get();
            form.onRegistrationAction(user, fleet);
            Intent pendingIntent = awaitStarted(PendingActivationActivity.class);
            assertFalse(pendingIntent.getBooleanExtra("get_config_immediately", true));
            assertEquals(1, backend.confirmationMails("driver@example.com"));

            PendingActivationActivity pending = Robolectric.buildActivity(PendingActivationActivity.class, pendingIntent).setup().get();
            // the screen restores the user in the background first
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null);
            // proceed before the email is confirmed: the server refuses, an activation error shows
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            await(() -> pending.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
            assertTrue(Chest.RegistrationInfo.isRegistrationSend() && !Chest.RegistrationInfo.isEmailConfirmed());
            ((DialogFragment) pending.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();

            pending.findViewById(R.id.btn_instructions_resend).performClick();
            await(() -> pending.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(2, backend.confirmationMails("driver@example.com"));

            backend.confirmEmail("driver@example.com");
            pending.findViewById(R.id.btn_instructions_proceed).performClick();
            awaitStarted(HomeActivity.class);
            assertTrue(Chest.RegistrationInfo.isEmailConfirmed());

            pending.findViewById(R.id.btn_instructions_email).performClick();
            Intent change = awaitStarted(ChangeEmailAddressActivity.class);
            ChangeEmailAddressActivity changeEmail = Robolectric.buildActivity(ChangeEmailAddressActivity.class, change).setup().get();
            ((EditText) changeEmail.findViewById(R.id.et_registration_info_email)).setText("dana@example.com");
            changeEmail.onLabeledButtonClicked();
            awaitStarted(PendingActivationActivity.class);
            assertNotNull(backend.registration("dana@example.com"));
            assertEquals(1, backend.confirmationMails("dana@example.com"));

            pending.findViewById(R.id.btn_instructions_start_over).performClick();
            awaitStarted(BeginRegistrationActivity.class);
            assertFalse(Chest.RegistrationInfo.isRegistrationSend());
        } finally {
            backend.stop();
            Chest.clear();
        }
    }
}
