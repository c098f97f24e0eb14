/*
 * Base activity for upload screens that keep a batch of scanned documents in a single fragment
 * tagged uploads_list_fragment_tag and hand the edited batch back to their caller. onCreate points
 * the incoming batch at the incoming recipient when their ids differ. Subclasses read the batch
 * out through getBatchFromFragment. Back and Up both go to onBackNavigation, which sets RESULT_OK
 * when the batch has documents or fields and RESULT_CANCELED otherwise, then finishes the activity
 * or, on the first screen, asks for confirmation. Results from child screens started with
 * REQUEST_CODE become this activity's result, and their batch is pushed into the fragment.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

/**
 * Base to provide common capabilities of uploading scanned documents.
 */
public abstract class BaseUploadsActivity extends BaseActivity implements OnUserNavigationListener {

    private static final String TAG = Log.getNormalizedTag(BaseUploadsActivity.class);

    /** Tag used to try to find the uploads fragment. */
    private static final String TAG_UPLOADS_FRAGMENT = "uploads_list_fragment_tag";

    /** Key used to store activity result in saved instance state. */
    private static final String KEY_ACTIVITY_RESULT = "activity_result_out";

    /** Request code for this activity. */
    public static final int REQUEST_CODE = 3842;

    /** Flag to recognize if the current entity is the first processing screen in the Scan Process or not. */
    protected boolean mIsFirstScreen = false;

    /** Activity result stored in saved instance state. */
    protected int mActivityResult = -3;

    private PermissionManager permissionManager;

    /**
     * Created once and reused, so repeated refusals show the same dialog rather than stacking new
     * ones.
     */
    private AlertDialog permissionDialog;

    /**
     * Compared in onRequestPermissionsResult to recognise the answer to
     * requestRequiredPermissions.
     */
    private final int PERMISSIONS_REQ_CODE = 1121;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent recvdIntent = getIntent();
        // Defaults to false when the caller does not set is_first, so only screens started with it
        // set to true ask before leaving with a non-empty batch.
        mIsFirstScreen = recvdIntent.getBooleanExtra("is_first", false);

        RecipientHelper recipient = recvdIntent.getParcelableExtra("recipient_model_extra");
        BatchHelper batch = recvdIntent.getParcelableExtra("upload_model_extra");
        // When both models arrive and the recipient id differs from the batch's, the batch takes
        // the recipient's id and is invalidated. It is then written back into the intent, so later
        // reads of upload_model_extra get the changed batch.
        if ((recipient != null) && (batch != null)
                && (!recipient.getRecipientId().equals(batch.getRecipientId()))) {
            batch.setRecipientId(recipient.getRecipientId());
            batch.invalidate();
            recvdIntent.putExtra("upload_model_extra", batch);
        }
    }

    /**
     * Asks for camera and storage access in one request; the answer arrives in
     * onRequestPermissionsResult under PERMISSIONS_REQ_CODE.
     */
    public void requestRequiredPermissions() {
        // Request required permissions
        String[] requiredPermissions = { android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

        ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSIONS_REQ_CODE );
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The flag starts as false, so an answer for any other request code also leads to the
        // missing-permission dialog.
        boolean permissionGranted = false;
        if (requestCode == PERMISSIONS_REQ_CODE) {
            permissionGranted = true;
            // A length mismatch, such as an empty result array for three requested permissions,
            // counts as not granted. Otherwise one refusal is enough: results of granted, denied,
            // granted stop the loop at the second entry with the flag false.
            if (grantResults.length == permissions.length) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
            } else {
                permissionGranted = false;
            }
        }


        if (!permissionGranted) {
            showPermissionsError();
        }
    }

    private void showPermissionsError() {
        // The manager and the dialog are created lazily on the first refusal and kept for the
        // activity's lifetime.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        if (permissionDialog == null) {
            permissionDialog = permissionManager.createMissingPermissionDialog(this,
                    getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_scan_reasons), false, new PermissionManager.PermissionDialogListener() {
                        @Override
                        public void permissionDenied() {

                        }
                    });

        }

        // Avoids calling show on a dialog that is already on screen when permissions are refused
        // again.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The child's result code becomes this activity's result, although onBackNavigation
            // sets its own result when a fragment is placed.
            setResult(resultCode);

            if (resultCode == RESULT_OK) {
                // Only a successful result with data replaces the fragment's batch with the edited
                // one from upload_model_extra.
                if (data != null) {
                    // Load model object in case changes occurred.
                    UploadsFragment uploadsFragment = getUploadsFragment();
                    if (uploadsFragment != null) {
                        BatchHelper editedBatch = data.getParcelableExtra("upload_model_extra");
                        uploadsFragment.setBatch(editedBatch);
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ACTIVITY_RESULT, mActivityResult);
    }

    @Override
    protected void placeProperFragment(String className) {
        placeProperFragment(className, null);
    }

    /** {@inheritDoc} */
    @Override
    protected void placeProperFragment(String className, Bundle data) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first fragment placed into an empty container is not put on the back stack. Later
        // replacements are, so popping the stack returns to the previous one.
        final boolean addToStack = !isFragmentContainerEmpty(fm);

        // An existing fragment under the uploads tag is reused whatever className asks for, and
        // data is not applied to it; only a newly instantiated fragment receives the arguments.
        Fragment fragment = fm.findFragmentByTag(TAG_UPLOADS_FRAGMENT);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, className);
            if (data != null) {
                fragment.setArguments(data);
            }
        }

        // Every fragment uses the same tag, so getPlacedFragment finds the one currently in the
        // container.
        ft.replace(R.id.fragments_container, fragment, TAG_UPLOADS_FRAGMENT);

        if (addToStack) {
            ft.addToBackStack(TAG_UPLOADS_FRAGMENT);
        }
        ft.commit();
    }

    /** Find the placed uploads fragment. */
    protected final Fragment getPlacedFragment() {
        return findFragmentByTag(TAG_UPLOADS_FRAGMENT);
    }

    /** Find the UploadsFragment in the placed fragment. */
    protected UploadsFragment getUploadsFragment() {
        Fragment placedFragment = getPlacedFragment();
        // A detached fragment counts as absent, and callers get null. The cast assumes that every
        // fragment placed under the tag is an UploadsFragment.
        if (placedFragment != null && !placedFragment.isDetached()) {
            return (UploadsFragment) placedFragment;
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so all Back handling goes through onBackNavigation,
        // and with no placed fragment Back does nothing.
        onBackNavigation();
    }

    @Override
    public void onUpButtonClicked() {
        onBackNavigation();
    }

    /**
     * Back Navigation detected either because of Back button pressed or Up button.
     * Returns the batch to the calling Activity.
     */
    protected void onBackNavigation() {
        Log.d(TAG, "onBackNavigation");
        hideKeyboard();

        UploadsFragment fragment = (UploadsFragment) getPlacedFragment();
        if (fragment != null) {
            BatchHelper uploadedBatch = getBatchFromFragment(fragment);
            // The batch is worth saving when it holds at least one document or one field. For
            // example, zero documents and two fields give true and RESULT_OK. The check expects
            // non-null document and field lists.
            boolean mustSaveBatch = (uploadedBatch.getBatchDocs().size() != 0) || (uploadedBatch.getFields().size() != 0);

            Intent batchIntent = new Intent();
            // The batch is returned in both cases, so the caller receives it even with
            // RESULT_CANCELED.
            batchIntent.putExtra("upload_model_extra", uploadedBatch);

            if (mustSaveBatch) {
                setResult(RESULT_OK, batchIntent);
            } else {
                setResult(RESULT_CANCELED, batchIntent);
            }

            // Only the first screen reports the scan as finished to the external integration, and
            // only when that helper holds data.
            if (mIsFirstScreen && ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setScanFinished(true);
            }
            // The result is already set before this dialog appears. Yes hands control to
            // BaseActivity's onUpButtonClicked, while Cancel only dismisses the dialog and keeps
            // the screen open.
            if (mIsFirstScreen && mustSaveBatch) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(R.string.dialog_title_confirm);
                alertBuilder.setMessage(R.string.dialog_message_delete_scanned_batch);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton(R.string.label_yes, (dialog, which) -> {
                    BaseUploadsActivity.super.onUpButtonClicked();
                });
                alertBuilder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {
                Log.d(TAG, "onUpButtonClicked");
                finish();
            }
        }
    }

    /**
     * Subclasses implement this to read the current batch out of the fragment. onBackNavigation
     * calls size on its document and field lists.
     */
    protected abstract BatchHelper getBatchFromFragment(UploadsFragment fragment);

    /** {@inheritDoc} */
    @Override
    protected final Fragment findFragmentByTag(String tag) {
        return super.findFragmentByTag(tag);
    }

    /** {@inheritDoc} */
    @Override
    protected void hideKeyboard() {
        final InputMethodManager inputMethodManager
                = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as it is.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Flag to recognize if the current entity is the first processing screen in the Scan Process or not.*/
    public boolean ismIsFirstScreen() {
        return mIsFirstScreen;
    }

    /**
     * Required by OnUserNavigationListener and left for each subclass to implement.
     */
    @Override
    public abstract void onNext(Bundle reportedResult);
}
