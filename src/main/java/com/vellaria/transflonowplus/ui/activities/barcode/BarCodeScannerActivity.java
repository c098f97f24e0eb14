/*
 * Scans a barcode with the camera and returns its contents to the caller. onStart checks the
 * camera permission and asks for it if it is missing. The answer is kept in cameraEnabled, which
 * onResume reads before starting the camera; onPause stops the camera again. A decoded barcode
 * ends the activity with RESULT_OK and an Intent holding the field id received at launch, the
 * scanned text and the format name. If the permission is refused, a dialog is shown whose denial
 * path closes the activity.
 */
package com.vellaria.transflonowplus.ui.activities.barcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class BarCodeScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    private static final String TAG = Log.getNormalizedTag(BarCodeScannerActivity.class);

    private ZBarScannerView mScannerView;
    /**
     * Defaults to -1 when the launching Intent has no BarCodeFieldId extra; it is echoed back
     * unchanged so the caller can tell which field asked for the scan.
     */
    private int mInitiatingFieldId = -1;

    private PermissionManager permissionManager;
    /**
     * Links the request made in checkForCameraPermission to the answer delivered to
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 410;

    private boolean cameraEnabled = false;
    private boolean hasStorage = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        permissionManager = new PermissionManager();
        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);

        getSupportActionBar().hide();

        mInitiatingFieldId = getIntent().getIntExtra("BarCodeFieldId", -1);

        //barcode scaner config
        mScannerView.setAutoFocus(true);
        mScannerView.setFlash(true);

        setContentView(mScannerView);
    }

    @Override
    protected void onStart() {
        super.onStart();

        checkForCameraPermission();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE: {
                // An empty grantResults array counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission has been granted
                    cameraEnabled = true;
                } else {
                    // The listener finishes the activity on permissionDenied without calling
                    // setResult, so the caller gets a canceled result and no scan data.
                    permissionManager
                            .showMissingPermissionDialog(this, getString(R.string.dialog_title_missing_permission),
                                    getString(R.string.dialog_message_barcode_reason), false, new PermissionManager.PermissionDialogListener() {
                                        @Override
                                        public void permissionDenied() {
                                            BarCodeScannerActivity.this.finish();
                                        }
                                    });
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; while cameraEnabled is still false it does nothing, so the camera
        // starts only after the permission is known to be granted.
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop camera on pause
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Set result
        Intent mResult = new Intent();
        mResult.putExtra("BarCodeFieldId", mInitiatingFieldId);
        mResult.putExtra("BarCodeScannedResults", rawResult.getContents());
        mResult.putExtra("BarCodeScannedFormat", rawResult.getBarcodeFormat().getName());
        // Finishing right after setResult hands back the first barcode decoded and ends scanning.
        setResult(RESULT_OK, mResult);
        finish();
    }

    private void startCamera() {
        // Does nothing until a permission check or permission answer has set cameraEnabled.
        if (cameraEnabled) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera(); // Start camera on resume
        }
    }

    private void checkForCameraPermission() {
        permissionManager
                .hasSpecificPermissionWithCallback(this, Manifest.permission.CAMERA, new PermissionManager.PermissionManagerListener.SinglePermission() {
                    @Override
                    public void permissionDenied(String permission) {
                        // must request the permission
                        cameraEnabled = false;
                        ActivityCompat.requestPermissions(BarCodeScannerActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                    }

                    @Override
                    public void permissionGranted() {
                        // we have the permission
                        cameraEnabled = true;
                    }
                });
    }
}
