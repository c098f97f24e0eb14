package com.vellaria.transflonowplus.ui.activities.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.registration.RegistrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2, registration: begin, the licence agreement shown and accepted, then the form, which
 * refuses a required field left empty.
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
}
