/*
 * Opens the signature screen with a cache file passed as MediaStore.EXTRA_OUTPUT, then presses
 * Next on the empty pad and expects an alert dialog. It then draws one stroke and enters a signer
 * name. Pressing Next again must finish the screen with RESULT_OK and leave a non-empty file at
 * that path.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.fragments.uploads.SignatureFragment;
import com.vellaria.transflonowplus.ui.widgets.CaptureSignatureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Next without a signature is refused; a drawn and named signature is saved as an image at the output path. */
@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // Registers a driver who is allowed to scan documents; the returned backend is kept so
        // that tearDown can forget it.
        backend = RegisteredDriver.register("{\"scanDocs\":true}", "");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void drawnSignatureSavedAsImage() throws Exception {
        // This is the file the screen must write; its length is checked at the end, so an empty or
        // missing file fails the test.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "signature.jpg");
        Intent intent = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        SignatureFragment fragment = (SignatureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragments_container);

        // Nothing has been drawn yet, so Next must be refused with a dialog rather than finishing
        // the screen.
        fragment.onLabeledButtonClicked();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        CaptureSignatureView pad = screen.findViewById(R.id.capture_signature_view);
        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) followed 10 ms later by a move to (40, 30) forms a single stroke, which
        // is enough for the pad to hold a signature.
        pad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        EditText name = screen.findViewById(R.id.sig_signer_input);
        assertTrue(name.getHeight() > 0 && name.getGlobalVisibleRect(new Rect())); // the name field shows under the pad
        name.setText("Dana Driver");
        fragment.onLabeledButtonClicked();

        // Saving can complete after the click returns, so the test waits until the screen is
        // finishing before it reads the result.
        RegisteredDriver.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(out.length() > 0);
    }
}
