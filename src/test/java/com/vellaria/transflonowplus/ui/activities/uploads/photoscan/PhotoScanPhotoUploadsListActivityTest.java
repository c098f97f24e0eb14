/*
 * Opens the photo scan list for the Damage division through a menu item with the PhotoScan
 * function and a division attribute, matching the single photoScan division on the backend. The
 * test finds the camera request among activities started for result, writes a 40 by 30 JPEG to its
 * output path, delivers RESULT_OK and waits until the list shows one row. It then checks that the
 * launching intent's batch names the Damage division.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The photo scan of a fleet's division: the camera's photo becomes a part of the division's batch. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScanPhotoUploadsListActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // There is one division, named Damage, with photos enabled; its name must match the
        // division attribute of the menu item below.
        backend = RegisteredDriver.register("{\"scanDocs\":true,\"allowPhotosWithDocuments\":true}",
                ",\"photoScan\":[{\"name\":\"Damage\",\"fields\":[],\"scanningOptions\":{\"photos\":true}}]");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void cameraPhotoAddedToTheDivisionsBatch() throws Exception {
        // The division attribute selects which photoScan division the screen opens for.
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString(
                "{\"functionClass\":\"PhotoScan\",\"functionAttributes\":{\"division\":\"Damage\"}}", MenuItemConfigModel.class);
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), item, "Damage");
        PhotoScanPhotoUploadsListActivity photos = Robolectric.buildActivity(PhotoScanPhotoUploadsListActivity.class, intent).setup().get();

        photos.findViewById(R.id.btn_camera_scan).performClick();
        Intent camera;
        // Requests without an output extra are passed over until the camera's request is found.
        do {
            camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        } while (!camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);

        ListView parts = photos.findViewById(android.R.id.list);
        // The row can be added after the result returns, so the test waits for an adapter that
        // holds exactly one item.
        RegisteredDriver.until(() -> parts.getAdapter() != null && parts.getAdapter().getCount() == 1);
        assertEquals(1, parts.getAdapter().getCount());
        // The division is read from the intent the screen was launched with, so this checks what
        // MobileFeatureFactory put into the batch.
        assertEquals("Damage", intent.<com.vellaria.transflonowplus.data.model.helpers.BatchHelper>getParcelableExtra("upload_model_extra").getmPhotoScanDivisionId());
    }
}
