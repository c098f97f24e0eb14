/*
 * Builds a confirmation screen around a batch of one scanned BOL page, presses Send all and
 * follows the upload to the success screen. The first test drains started activities until the
 * success screen's intent appears. It then checks that the backend holds exactly one batch and
 * that the success screen shows the server's title and confirmation number. The second test
 * recreates the screen mid-upload and checks that the batch is sent once, the progress dialog is
 * gone and a pause and resume start nothing more. confirmationOfOnePage supplies the launch intent
 * that both tests use.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload: the confirmed batch with its scanned page goes to the server (multipart "batches"), then the success screen with the server's words. */
@RunWith(RobolectricTestRunner.class)
public class UploadConfirmationActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // The documents config offers the single doc type BOL, which is the name given to the page
        // built in confirmationOfOnePage.
        backend = RegisteredDriver.register("{\"scanDocs\":true}",
                ",\"documents\":{\"name\":\"Documents\",\"fields\":[],\"docTypes\":[{\"name\":\"BOL\"}],\"scanningOptions\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void confirmedBatchUploadedThenSuccessShown() throws Exception {
        UploadConfirmationActivity confirmation = Robolectric.buildActivity(UploadConfirmationActivity.class, confirmationOfOnePage()).setup().get();
        confirmation.findViewById(R.id.btn_send_all).performClick();

        // A one-element array holds the found intent, because the lambda below can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        RegisteredDriver.until(() -> {
            Intent started;
            // Each pass empties the queue of started activities and keeps only the success
            // screen's intent, so other screens started along the way don't end the search early.
            while ((started = shadowOf(confirmation).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && UploadSuccessfulActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        // Exactly one batch on the backend means the click sent the upload once.
        assertEquals(1, backend.batchCount());
        assertNotNull(next[0]);

        UploadSuccessfulActivity success = Robolectric.buildActivity(UploadSuccessfulActivity.class, next[0]).setup().get();
        assertEquals("Documents received", ((TextView) success.findViewById(R.id.tv_upload_title)).getText().toString());
        // The message is loaded into the WebView as data, so the test searches the shadow's last
        // loaded data for the confirmation text.
        assertTrue(shadowOf((WebView) success.findViewById(R.id.wv_upload_message)).getLastLoadDataWithBaseURL().data
                .contains("Confirmation number B1001"));
    }

    @Test
    public void screenTurnedWhileUploadingShowsTheSuccessOnce() throws Exception {
        ActivityController<UploadConfirmationActivity> controller =
                Robolectric.buildActivity(UploadConfirmationActivity.class, confirmationOfOnePage()).setup();
        controller.get().findViewById(R.id.btn_send_all).performClick();
        // Recreates the activity while the upload runs, as a configuration change would; the new
        // instance must still lead to the success screen.
        UploadConfirmationActivity turned = controller.recreate().get();

        assertNotNull(RegisteredDriver.nextStarted(turned, UploadSuccessfulActivity.class));
        // There is still one batch, so the recreated screen must not have sent the upload a second
        // time.
        assertEquals(1, backend.batchCount());
        // The progress dialog fragment must be gone once the upload ends, even though the previous
        // instance showed it.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
        // coming back to the screen doesn't open the success screen again
        controller.pause().resume();
        assertNull(shadowOf(turned).getNextStartedActivity());
    }

    private static Intent confirmationOfOnePage() throws Exception {
        // The batch is taken from the document scan intent, so it carries the same recipient and
        // setup that the scan flow would give it.
        RecipientHelper recipient = Chest.getRecipientActived(RuntimeEnvironment.getApplication());
        Intent scan = ResolveNextUploadActivity.getDocScanIntent(RuntimeEnvironment.getApplication(), recipient, null);
        BatchHelper batch = scan.getParcelableExtra("upload_model_extra");
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page1.jpg");
        // Writes a short fixed byte sequence, so both paths below point at an existing, non-empty
        // file.
        Files.write(page.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        BatchDocHelper doc = new BatchDocHelper();
        // The type, name and value match the BOL doc type configured in setUp.
        doc.setType("Document");
        doc.setName("BOL");
        doc.setValue("BOL");
        doc.setOriginalPath(page.getAbsolutePath());
        doc.setCroppedPath(page.getAbsolutePath());
        batch.getBatchDocs().add(doc);
        // The batch now holds the one page; the last argument is passed through unchanged.
        return UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(RuntimeEnvironment.getApplication(),
                recipient, batch, "go_to_home_screen");
    }
}
