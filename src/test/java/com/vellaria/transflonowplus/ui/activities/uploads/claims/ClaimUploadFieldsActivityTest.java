/*
 * Walks a claim from its menu item through every screen. The fields screen rejects the empty
 * required AMOUNT, the photo list takes one camera photo, the document step is passed with nothing
 * added, and the confirmation screen sends the batch. After each Next,
 * RegisteredDriver.nextStarted returns the intent that builds the next activity, so the batch
 * travels only inside intents. The test ends by checking the batch type, the AMOUNT value, the
 * single part, the success screen and exactly one batch on the backend.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.claims;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadSuccessfulActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A claim from its menu item: fields (a required one refused empty), a photo, the documents step, confirmation and upload. */
@RunWith(RobolectricTestRunner.class)
public class ClaimUploadFieldsActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // Both photos and documents are enabled, so the photo list is followed by a document scan
        // step before confirmation.
        backend = RegisteredDriver.register("{\"createClaims\":true}",
                ",\"claims\":{\"name\":\"Claim\",\"description\":\"File a claim\",\"fields\":[{\"id\":\"AMOUNT\",\"name\":\"Amount\","
                        + "\"dataType\":\"String\",\"intention\":\"Text\",\"required\":true}],\"photoTypes\":[],"
                        + "\"scanningOptions\":{\"photos\":true,\"documents\":true}}");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void claimWithItsFieldAndPhotoUploaded() throws Exception {
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString(
                "{\"functionClass\":\"Claims\"}", MenuItemConfigModel.class);
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), item, "Claim");
        ClaimUploadFieldsActivity fieldsScreen = Robolectric.buildActivity(ClaimUploadFieldsActivity.class, intent).setup().get();
        // placed reads the fragment in the shared container, and the test presses that fragment's
        // button directly instead of clicking a view.
        BaseTransfloFieldsFragment fields = (BaseTransfloFieldsFragment) placed(fieldsScreen);
        fields.onLabeledButtonClicked();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(fieldsScreen.getString(R.string.error_field_cant_be_empty)));
        ((EditText) ((ViewGroup) fieldsScreen.findViewById(R.id.ll_fields_container)).getChildAt(0)).setText("1200");
        fields.onLabeledButtonClicked();

        Intent next = RegisteredDriver.nextStarted(fieldsScreen, ClaimPhotoUploadsListActivity.class);
        ClaimPhotoUploadsListActivity photos = Robolectric.buildActivity(ClaimPhotoUploadsListActivity.class, next).setup().get();
        photos.findViewById(R.id.btn_camera_scan).performClick();
        Intent camera;
        // Activities started for result without an output extra are skipped until the test finds
        // the camera request that names a file; the loop has no bound, so it relies on such a
        // request being queued.
        do {
            camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        } while (!camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        try (FileOutputStream out = new FileOutputStream(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())) {
            // A 40 by 30 JPEG at quality 90 gives the photo list a real image at the path it asked
            // for.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK with no data tells the list that the file has been written.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        BaseDocsListFragment photoList = (BaseDocsListFragment) placed(photos);
        // The photo is processed after the result returns, so Next is pressed only once the list
        // reports that it has data.
        RegisteredDriver.until(photoList::hasData);
        photoList.onLabeledButtonClicked();

        next = RegisteredDriver.nextStarted(photos, ClaimDocScanUploadsListActivity.class);
        ClaimDocScanUploadsListActivity documents = Robolectric.buildActivity(ClaimDocScanUploadsListActivity.class, next).setup().get();
        ((BaseDocsListFragment) placed(documents)).onLabeledButtonClicked();

        next = RegisteredDriver.nextStarted(documents, UploadConfirmationActivity.class);
        BatchHelper batch = next.getParcelableExtra("upload_model_extra");
        assertEquals("Claim", batch.getBatchType());
        assertEquals("1200", batch.getFieldById("AMOUNT").getValue());
        // The batch has one part, the camera photo, since the document step added none.
        assertEquals(1, batch.getBatchDocs().size());
        UploadConfirmationActivity confirmation = Robolectric.buildActivity(UploadConfirmationActivity.class, next).setup().get();
        confirmation.findViewById(R.id.btn_send_all).performClick();
        assertNotNull(RegisteredDriver.nextStarted(confirmation, UploadSuccessfulActivity.class));
        // One batch on the backend confirms the upload ran once.
        assertEquals(1, backend.batchCount());
    }

    /**
     * Returns the fragment attached in R.id.fragments_container, or null if none is attached
     * there.
     */
    private static android.support.v4.app.Fragment placed(android.support.v4.app.FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }
}
