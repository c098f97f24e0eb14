/*
 * Opens the document index fields screen with one required PRO field and server-side index
 * validation turned on, with PRO-1 as the value the backend accepts. An empty field must raise the
 * empty-field toast on the screen itself. After PRO-1 is entered, Next must start the confirmation
 * screen, which the test finds by draining started activities.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.documents;

import android.content.Intent;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Index fields: a required field left empty is refused on the screen; filled, its value is
 * checked by the server (index/validation) before the confirmation screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DocScanUploadFieldsActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // integrationIndexValidation sends the entered value to the server for checking; the third
        // argument supplies the index values the backend lists, here only PRO-1.
        backend = RegisteredDriver.register("{\"scanDocs\":true,\"integrationIndexValidation\":true}",
                ",\"documents\":{\"name\":\"Documents\",\"fields\":[{\"id\":\"PRO\",\"name\":\"PRO number\",\"dataType\":\"String\","
                        + "\"intention\":\"Text\",\"required\":true,\"maxLength\":20}],\"docTypes\":[{\"name\":\"BOL\"}]}",
                ",\"indexValues\":[\"PRO-1\"]");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void emptyRequiredFieldRefusedThenTheServerCheckedValueGoesOn() throws Exception {
        // The doc scan intent is reused for its extras and pointed at the fields activity with
        // setClass, so the screen opens directly on the fields step.
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), null)
                .setClass(RuntimeEnvironment.getApplication(), DocScanUploadFieldsActivity.class);
        DocScanUploadFieldsActivity screen = Robolectric.buildActivity(DocScanUploadFieldsActivity.class, intent).setup().get();
        DocScanUploadFieldsFragment fields = (DocScanUploadFieldsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_container);
        // PRO is the only field, so the container's first child is its TransField.
        TransField pro = (TransField) ((android.view.ViewGroup) screen.findViewById(R.id.ll_fields_container)).getChildAt(0);

        fields.onLabeledButtonClicked();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(screen.getString(R.string.error_field_cant_be_empty)));

        // PRO-1 is the one value listed on the backend, so the test expects validation to pass and
        // the flow to continue.
        pro.setText("PRO-1");
        fields.onLabeledButtonClicked();
        Intent[] next = new Intent[1];
        // The screen starts the next activity only after validation, so the test keeps draining
        // started intents until the confirmation screen's intent appears.
        RegisteredDriver.until(() -> {
            Intent started;
            while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && UploadConfirmationActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
    }
}
