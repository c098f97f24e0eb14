/*
 * Hosts the signature fragment and writes the signature image it reports to a file Uri. On success
 * it finishes with RESULT_OK; on failure it sets RESULT_CANCELED and shows the error. The output
 * Uri comes from the launch intent's MediaStore.EXTRA_OUTPUT, else from saved state, else from a
 * new StorageUtil file. onSignatureTaken stores the bytes and rotation, then starts a
 * PersistImageOperation through Processor under an operation id. While a save is pending, the id,
 * bytes and rotation go into saved state so that onCreate can start it again after recreation.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.scanning.PersistImageOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.OnSignatureTakenListener;
import com.vellaria.transflonowplus.ui.fragments.uploads.SignatureFragment;
import com.vellaria.transflonowplus.util.StorageUtil;

import rx.Observer;

/**
 * An activity to display the signature pad
 */
public class SignatureActivity extends BaseActivity implements OnSignatureTakenListener {

    /**
     * The fragment's class name doubles as its tag when placed.
     */
    private static final String SIGNATURE_FRAGMENT = SignatureFragment.class.getName();
    private static final String STATE_OUTPUT_PATH = "state_output_path";
    private static final String STATE_OPERATION_ID = "state_operation_id";
    private static final String STATE_PHOTO_DATA = "state_photo_data";
    private static final String STATE_EXIF_ROTATION = "state_exif_rotation";

    private byte[] mPhotoData;
    private int mExifRotation;

    private Uri mPhotoOutputPath;

    /**
     * -1 means no save is pending; a value of 0 or more is the Processor id of the save in
     * progress.
     */
    private long mOperationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // We should either be given a complete path to the photo file location, or we should
        // create one
        mPhotoOutputPath = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (savedInstanceState != null) {
            // An output path given in the launch intent takes precedence over the one saved before
            // recreation.
            if (mPhotoOutputPath == null) {
                mPhotoOutputPath = savedInstanceState.getParcelable(STATE_OUTPUT_PATH);
            }
            mOperationId = savedInstanceState.getLong(STATE_OPERATION_ID, -1);
            mPhotoData = savedInstanceState.getByteArray(STATE_PHOTO_DATA);
            mExifRotation = savedInstanceState.getInt(STATE_EXIF_ROTATION);
        }
        if (mPhotoOutputPath == null)
        {
            mPhotoOutputPath = StorageUtil.createPhotoFile(this);
        }

        // The fragment is placed with the launch extras only on a fresh start; after recreation it
        // is not placed again.
        if (savedInstanceState == null) {
            placeProperFragment(SIGNATURE_FRAGMENT, getIntent().getExtras());
        }

        // A save still pending from before recreation is taken up again under its held id.
        if (mOperationId >= 0 && mPhotoData != null) {
            performOperation();
            showProgressDialog(R.string.dialog_progress_saving);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT_PATH, mPhotoOutputPath);
        outState.putLong(STATE_OPERATION_ID, mOperationId);
        // Bytes and rotation are saved only while a save is pending, so a finished or failed save
        // is not repeated after recreation.
        if (mOperationId >= 0) {
            outState.putByteArray(STATE_PHOTO_DATA, mPhotoData);
            outState.putInt(STATE_EXIF_ROTATION, mExifRotation);
        }
    }

    /**
     * Packs recipient, batch and upload source into the intent extras, which onCreate hands to the
     * fragment; a null batch or source is simply stored as null.
     */
    public static Intent GetIntentToLaunchSignatureView(Context context, RecipientHelper mRecipientHelper, BatchHelper mBatchHelper, String mUploadRequestSource) {
        Intent i = new Intent(context, SignatureActivity.class);
        Bundle outState = new Bundle();
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        outState.putParcelable("upload_model_extra", mBatchHelper);

        outState.putString("extra_upload_source", mUploadRequestSource);

        i.putExtras(outState);
        return i;
    }

    @Override
    public void onSignatureTaken(byte[] photo, int exifRotation) {
        mPhotoData = photo;
        mExifRotation = exifRotation;
        performOperation();
        showProgressDialog(R.string.dialog_progress_saving);
    }

    private void performOperation() {
        // A held id is reused when restarting after recreation, and a new id is taken only when no
        // save is pending.
        if (mOperationId < 0) mOperationId = Processor.getId();
        Processor<Uri> processor = new Processor<>();
        processor.performOperation(mOperationId, new PersistImageOperation(this, mPhotoData, mPhotoOutputPath.getPath(), mExifRotation), mObserver);
    }

    private Observer<Uri> mObserver = new SimpleObserver<Uri>() {
        @Override
        public void onError(Throwable e) {
            // Resetting the id first marks no save as pending, so a later onSaveInstanceState
            // drops the image bytes and the user can sign again.
            mOperationId = -1;
            setResult(Activity.RESULT_CANCELED);
            hideProgressDialog();
            showError(e);
        }

        @Override
        public void onNext(Uri args) {
            // With the file written, the RESULT_OK result is set before finish so that the caller
            // receives it.
            mOperationId = -1;
            setResult(Activity.RESULT_OK);
            hideProgressDialog();
            finish();
        }
    };

}
