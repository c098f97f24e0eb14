/*
 * Drives a scanned page from the camera through the crop screen and the document type choice, then
 * back into the document list. capture presses the camera button, writes a 60 by 80 JPEG where the
 * camera request asked, delivers the result, then opens and completes the crop screen that the
 * list started. dialog waits for a tagged dialog fragment on the crop screen, and returnTo hands
 * the crop result back to the list and returns its single part. One test picks a type from the
 * fleet's list and goes on to confirmation; the other, with no types configured, types a type in
 * by hand.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.documents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.activities.photo.CropPhotoActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Capture to type: the camera's page goes through the crop screen, gets its document type
 * (chosen from the fleet's types, or typed when it has none) and joins the list; Next hands the
 * batch with the page to the confirmation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DocScanUploadsListActivityTest {
    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the crop screen shows the page it decodes
    public void capturedPageCroppedTypedChosenAndListed() throws Throwable {
        // The single doc type has an id, BOL, that differs from its name, so the checks can tell
        // which field each value ends up in.
        backend = RegisteredDriver.register("{\"scanDocs\":true}",
                ",\"documents\":{\"name\":\"Documents\",\"fields\":[],\"docTypes\":[{\"id\":\"BOL\",\"name\":\"Bill of lading\"}]}");
        DocScanUploadsListActivity list = openList();
        CropPhotoActivity crop = capture(list);
        // 80 is the height of the bitmap that capture wrote, so the crop screen must show the
        // decoded page at its full height.
        assertEquals(80, ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.iv_crop_photo)).getDrawable()).getBitmap().getHeight());

        ChooseDoctypeDialogFragment choose = (ChooseDoctypeDialogFragment) dialog(crop, "choose_doc_type_dialog");
        // Picks position 0, the only type, BOL, without passing a view.
        choose.onItemClick(null, null, 0, 0);
        BatchDocHelper part = returnTo(list, crop);
        // The part's name takes the type's id, its value takes the type's name, and its type is
        // Document.
        assertEquals("BOL", part.getName());
        assertEquals("Bill of lading", part.getValue());
        assertEquals("Document", part.getType());

        fragment(list).onLabeledButtonClicked();
        // Next must start the confirmation screen, and that screen's batch must carry the part
        // just made.
        BatchHelper batch = RegisteredDriver.nextStarted(list, UploadConfirmationActivity.class).getParcelableExtra("upload_model_extra");
        assertEquals("BOL", batch.getBatchDocs().get(0).getName());
    }

    @Test
    public void aFleetWithoutTypesHasTheTypeTyped() throws Throwable {
        // An empty docTypes list leaves nothing to choose from, so the crop screen asks for the
        // type to be typed in.
        backend = RegisteredDriver.register("{\"scanDocs\":true}",
                ",\"documents\":{\"name\":\"Documents\",\"fields\":[],\"docTypes\":[]}");
        DocScanUploadsListActivity list = openList();
        CropPhotoActivity crop = capture(list);

        AlertDialog typed = (AlertDialog) dialog(crop, "enter_doc_type_dialog").getDialog();
        ((EditText) typed.findViewById(R.id.et_manual_doctype)).setText("Lumper receipt");
        // The positive button confirms the typed text and lets the crop screen return its result.
        typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BatchDocHelper part = returnTo(list, crop);
        // A typed type is stored under the name MAN, with the typed text as its value.
        assertEquals("MAN", part.getName());
        assertEquals("Lumper receipt", part.getValue());
    }

    /**
     * Opens the document list on the active recipient's doc scan intent.
     */
    private static DocScanUploadsListActivity openList() {
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), null);
        return Robolectric.buildActivity(DocScanUploadsListActivity.class, intent).setup().get();
    }

    private static DocScanUploadsListFragment fragment(DocScanUploadsListActivity list) {
        return (DocScanUploadsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    /** The camera writes a page to the file it was given; the crop screen opens on it and is kept. */
    private static CropPhotoActivity capture(DocScanUploadsListActivity list) throws Exception {
        // Here the camera request is taken as the first activity started for result, without a
        // loop that skips other requests.
        list.findViewById(R.id.btn_camera_scan).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(list).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 60 by 80 JPEG to the Uri the camera request carried; the 80 is the height the
        // first test reads back.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Once the result arrives, the list must start the crop screen for a result, which the
        // test checks by class name.
        shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropIntent = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CropPhotoActivity.class.getName(), cropIntent.intent.getComponent().getClassName());
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, cropIntent.intent).setup().get();
        // Pressing done on the crop screen leads to the type dialog, so callers wait for that
        // dialog with dialog.
        crop.findViewById(R.id.btn_crop_done).performClick();
        return crop;
    }

    private static DialogFragment dialog(CropPhotoActivity crop, String tag) throws Exception {
        // The dialog can appear after this call begins, so the test waits until a fragment with
        // the tag exists before reading it.
        RegisteredDriver.until(() -> crop.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) crop.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The crop screen's result, once its thumbnail is made, goes back to the list: its new part. */
    private static BatchDocHelper returnTo(DocScanUploadsListActivity list, CropPhotoActivity crop) throws Exception {
        // The crop screen finishes once its thumbnail is made, and waiting for that keeps the
        // result from being read too early.
        RegisteredDriver.until(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // A fresh intent naming the crop screen is passed so the result is matched to the crop
        // request the list made; the data is the crop screen's own result intent.
        shadowOf(list).receiveResult(new Intent(list, CropPhotoActivity.class), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        ListView parts = list.findViewById(android.R.id.list);
        // Exactly one row is expected, the page just cropped.
        assertEquals(1, parts.getAdapter().getCount());
        return (BatchDocHelper) parts.getAdapter().getItem(0);
    }
}
