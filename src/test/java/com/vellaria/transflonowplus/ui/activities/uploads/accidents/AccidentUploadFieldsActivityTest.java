/*
 * Opens the accident fields screen the way the home menu would, from a menu item whose
 * functionClass is Accidents, with one required text field, PLACE, configured on the backend.
 * Pressing Next with the field empty must show the empty-field toast. After the field is filled,
 * Next must start the accident photo list with a batch whose PLACE value is the entered text, and
 * that photo list must build from the intent.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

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

/** An accident's fields (a required one left empty is refused), then its photos with the fields entered. */
@RunWith(RobolectricTestRunner.class)
public class AccidentUploadFieldsActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // createAccidents turns the feature on; the accidents config has a single required field,
        // so the first child of the fields container is that field.
        backend = RegisteredDriver.register("{\"createAccidents\":true}",
                ",\"accidents\":{\"name\":\"Accident\",\"description\":\"Report an accident\",\"fields\":[{\"id\":\"PLACE\",\"name\":\"Place\","
                        + "\"dataType\":\"String\",\"intention\":\"Text\",\"required\":true}],\"photoTypes\":[],\"scanningOptions\":{\"photos\":true}}");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void emptyRequiredFieldRefusedThenPhotosWithTheFields() throws Exception {
        // Only functionClass is set, and that is enough for MobileFeatureFactory to pick the
        // accident flow.
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString(
                "{\"functionClass\":\"Accidents\"}", MenuItemConfigModel.class);
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), item, "Accident");
        AccidentUploadFieldsActivity screen = Robolectric.buildActivity(AccidentUploadFieldsActivity.class, intent).setup().get();
        BaseTransfloFieldsFragment fields = (BaseTransfloFieldsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragments_container);

        fields.onLabeledButtonClicked();
        // The toast only has to contain the error string, so extra text around it doesn't break
        // the check.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(screen.getString(R.string.error_field_cant_be_empty)));

        ((EditText) ((ViewGroup) screen.findViewById(R.id.ll_fields_container)).getChildAt(0)).setText("Exit 12, I-35");
        // The field now has text, so this click must pass the check and start the photo list.
        fields.onLabeledButtonClicked();
        Intent[] next = new Intent[1];
        // Each pass drains the started activities and keeps only the photo list's intent; the
        // one-element array lets the lambda store it.
        RegisteredDriver.until(() -> {
            Intent started;
            while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && AccidentPhotoUploadsListActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        BatchHelper batch = next[0].getParcelableExtra("upload_model_extra");
        // The entered text must travel in the batch under the field's id.
        assertEquals("Exit 12, I-35", batch.getFieldById("PLACE").getValue());
        assertNotNull(Robolectric.buildActivity(AccidentPhotoUploadsListActivity.class, next[0]).setup().get());
    }
}
