/*
 * Lists the document pages scanned for an upload. Pages come from the camera (either the in-app
 * DocScanCameraActivity or an external capture app, per config) or from a picked image. Each page
 * goes through CropPhotoActivity, and the crop result is added as a new batch part. Pressing next
 * builds a "Document" batch and passes it to the listener, with the recipient, upload helper,
 * upload kind and optional load details.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.documents;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.photo.CropPhotoActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.DocScanCameraActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;
import com.vellaria.transflonowplus.util.image.path.ImagePathHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 *
 * The fragment which lists the document scans
 *
 */
public class DocScanUploadsListFragment extends BaseDocsListFragment implements View.OnClickListener {

    private static final String TAG = Log.getNormalizedTag(DocScanUploadsListFragment.class);
    protected boolean mIsFromPhotos = false;

    public DocScanUploadsListFragment () {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set; the flag defaults to false when absent.
        mIsFromPhotos = getArguments().getBoolean("some_very_special_flag", false);
        mUploadRequestSource = getArguments().getString("extra_upload_source");
        mTypeDocument = "Document";

        // check if it's the first doc in the list. If so, reset the first-doc flag
        if (mPartsList.size() == 0) {
            ExternalIntegrationHelper.setFirstDocDone(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_uploads_list;
    }

    @Override
    protected int getEmptyResId() {
        return R.string.label_choose_doc_source;
    }

    @Override
    protected void placeProperLabeledButton() {
        addLabeledButton(R.string.action_next);
    }

    @Override
    protected void requestCameraScan() {
        // The photo file is created first so that its uri can be given to whichever camera is
        // used.
        mPhotoFileUri = StorageUtil.createPhotoFile(getBaseActivity());
        // Records the active recipient's id and whether the external camera app is configured.
        Analytics.getAnalyticsProvider().sendExternalCameraEvent(Chest.getRecipientActived(getContext()).getRecipientId(), Chest.Configs.getUseExternalCameraApp());
        Intent takePhotoIntent;
        if (Chest.Configs.getUseExternalCameraApp())
        {
            takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        else
        {
            takePhotoIntent = new Intent(getActivity(), DocScanCameraActivity.class);
        }
        // Both camera paths write the image to mPhotoFileUri. The result for request code 3892
        // then opens the crop screen.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileUri);
        startActivityForResult(takePhotoIntent, 3892);
    }

    @Override
    public void onLabeledButtonClicked() {
        // The empty-list error applies only to "doc_scan"; any other upload kind continues even
        // with no parts.
        if ("doc_scan".equals(mUploadFor) && mPartsList.size() == 0) {
            showError(R.string.error_empty_doc_scan_list);
        } else {
            PrepareBatch();
        }
    }

    private void PrepareBatch() {
        // The batch is stored in mBatchHelper so that getProperDoctypes can later read its photo
        // scan division id.
        mBatchHelper = getBatch("Document");

        // Prepare the arguments
        Bundle args = new Bundle();
        args.putParcelable("recipient_model_extra", mRecipientHelper);
        args.putParcelable("upload_model_extra", mBatchHelper);
        args.putString("extra_upload_source", mUploadRequestSource);
        args.putParcelable("upload_helper_extra", mUploadHelper);
        args.putString("uploads_for_extra", mUploadFor);

        // send the load id, bol number and zip code if present
        Bundle fromExtra = getArguments();
        String loadId = fromExtra.getString("load_id");
        if (!TextUtils.isEmpty(loadId)){
            args.putString("load_id", loadId);
        }

        String bolNumber = fromExtra.getString("bol_number");
        if (!StringUtils.isEmpty(bolNumber)){
            args.putString("bol_number", bolNumber);
        }

        String fromLocationZipCode = fromExtra.getString("zip_code");
        if (!StringUtils.isEmpty(fromLocationZipCode)){
            args.putString("zip_code", fromLocationZipCode);
        }

        if (mListener != null) {
            mListener.onNext(args);
        }
    }


    @Override
    protected ArrayList<DocTypeModel> getProperDoctypes() {
        UploadHelper uploadHelper = null;

        // Selects the upload settings for the current upload kind. For "photo_scan", it takes the
        // first item whose upload name equals the batch's photo scan division id.
        switch (mUploadFor) {
            case "doc_scan":
                uploadHelper = mRecipientHelper.getDocuments();
                break;
            case "accidents":
                uploadHelper = mRecipientHelper.getAccidents();
                break;
            case "claims":
                uploadHelper = mRecipientHelper.getClaims();
                break;
            case "photo_scan":
                for (UploadHelper item : mRecipientHelper.getPhotoScan()) {
                    if (item.getmUploadName().equals(mBatchHelper.getmPhotoScanDivisionId())) {
                        uploadHelper = item;
                        break;
                    }
                }
                break;
        }

        // Returns null for an unknown upload kind or when no photo scan item matches.
        return (uploadHelper != null) ? (ArrayList<DocTypeModel>) uploadHelper.getDocTypes() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superRoot = super.onCreateView(inflater, container, savedInstanceState);
        return superRoot;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 3893 carries a picked image, whose content uri
        // is resolved to a file path. Code 3892 means the camera has already written to
        // mPhotoFileUri. Code 3896 brings back the cropped page with its document type.
        if (resultCode == Activity.RESULT_OK) {

            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                if (requestCode == REQUEST_PICK_IMAGE) {
                    Uri uri = data.getData();

                    ContentResolver cr = activity.getContentResolver();
                    String path = null;
                    try {
                        // If the path cannot be resolved (remote storage or a missing file), the
                        // error is logged, reported to Crashlytics and shown, and the crop screen
                        // does not open.
                        path = ImagePathHelper.getFilePath(uri.toString(), cr);
                        mPhotoFileUri = Uri.parse(path);
                        startCropActivity(activity);
                    } catch (RemoteStorageNotSupportedException | FileNotFoundException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        activity.showError(e);
                    }

                } else if (requestCode == 3892) {
                        Log.i(TAG,"Photo was took successfully");
                        // The camera has already written the image, so the crop screen opens
                        // directly.
                        startCropActivity(activity);
                } else if (requestCode == 3896) {
                    // The crop screen's extras become a new part in the list.
                    onAddNewBatchPart(data.getExtras());
                }
            }
        }
    }

    //==============================================================================================
    // Private Methods
    //==============================================================================================

    private void startCropActivity(Context context){

        // The crop screen gets the file path, not the uri, plus the same recipient, upload kind
        // and helper. Its result comes back here with request code 3896.
        Intent preparePhotoIntent = new Intent(context, CropPhotoActivity.class);
        Log.d(TAG,"photo file uri ="+mPhotoFileUri.getPath());
        // The crop screen gets the file path string, not the uri itself.
        preparePhotoIntent.putExtra("photo_uri_extra", mPhotoFileUri.getPath());
        preparePhotoIntent.putExtra("recipient_model_extra", mRecipientHelper);
        preparePhotoIntent.putExtra("uploads_for_extra", mUploadFor);
        preparePhotoIntent.putExtra("upload_helper_extra", mUploadHelper);

        startActivityForResult(preparePhotoIntent, 3896);
    }

    /**
     * Shows the progress dialog with the uploading message.
     */
    protected void showUploadingDialog() {
        super.showProgressDialog(getString(R.string.dialog_progress_uploading));
    }

}
