/*
 * Stands in front of the system camera as a pass-through. On first creation it copies the caller's
 * output Uri into an image-capture intent and starts it. When the camera answers, it returns the
 * same result code and data to its own caller and closes. The photo is written by the camera app
 * to that Uri, not returned in the result.
 */
package com.vellaria.transflonowplus.ui.activities.photo.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * Takes one photo into the file the caller names (MediaStore.EXTRA_OUTPUT) with the device's
 * camera, and reports the outcome to the caller as its own result.
 */
public class PhotoCameraActivity extends BaseActivity {

    /**
     * Tells the camera's answer apart from any other result this activity receives.
     */
    private static final int REQUEST_CAPTURE = 5101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is already waiting for the camera, so starting it again would open
        // a second capture.
        if (savedInstanceState == null) {
            Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            setResult(resultCode, data);
            finish();
        }
    }
}
