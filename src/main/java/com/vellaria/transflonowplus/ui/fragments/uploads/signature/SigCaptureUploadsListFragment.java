/*
 * Manages the list of captured signatures for an upload batch, reusing the base documents list
 * with signature-specific labels. Tapping the camera button creates an output file and opens the
 * signature screen with request code 3895. A successful result starts CreateThumbTask, whose
 * onPostExecute passes the thumbnail to onAddNewBatchPart, which appends a BatchDocHelper and
 * refreshes the adapter. mPhotoFileUri and mDocType are shared across these steps, so the result
 * handler depends on requestCameraScan having run first. The Next button checks the list and hands
 * the batch, the helpers and identifying arguments to the listener through prepareBatch.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.SignatureActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.images.CreateThumbAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>SigCaptureUploadsListFragment</code> displays the list of signature {@link BatchDocHelper} items.
 *
 * <p>A {@link BatchDocHelper} helper holds the paths to the signature image, a thumbnail Uri and the
 * {@link DocTypeModel} values representing a signature document</p>
 *
 *
 * */
public class SigCaptureUploadsListFragment extends BaseDocsListFragment implements
		View.OnClickListener {

    /**
     * Class tag for debugging purposes
     * */
	private static final String TAG = Log.getNormalizedTag(SigCaptureUploadsListFragment.class);

    /**
     * Document type
     *
     * @see DocTypeModel
     * */
	private DocTypeModel mDocType;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The upload source comes from the fragment arguments and is forwarded both to the
		// signature screen and in the Next bundle.
		mUploadRequestSource = getArguments().getString("extra_upload_source");

		// Sets the base class document type to Signature, the same type string used to filter
		// restored docs and to build the batch.
		mTypeDocument = "Signature";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Change prompt label to "Signature from"
		((TextView) rootView.findViewById(R.id.btn_camera_scan)).setText(R.string.label_signature_from);

        // Add finger drawable
		Drawable top = getResources().getDrawable(R.drawable.ic_signature_finger);
		((Button) rootView.findViewById(R.id.btn_camera_scan)).setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        //hides add from existing images button
		rootView.findViewById(R.id.btn_add_existing).setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			BaseActivity baseActivity = getBaseActivity();
			// Nothing is processed when getBaseActivity returns null, so no thumbnail task is
			// started in that case.
			if (baseActivity == null) {
				return;
			}

			switch (requestCode) {
				// 3895 matches the request code used in requestCameraScan; the signature screen
				// wrote its image to mPhotoFileUri, and the task reads that file by path.
				case 3895:
                    // mDocType must be set before the task runs, because onPostExecute and
                    // onAddNewBatchPart both read it.
                    mDocType = new DocTypeModel("Signature", "");
                    CreateThumbTask thumbTask = new CreateThumbTask();
                    thumbTask.execute(mPhotoFileUri.getPath());
					break;
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_uploads_list;
	}

	@Override
	protected int getEmptyResId() {
		return R.string.label_add_signature;
	}

	@Override
	protected void placeProperLabeledButton() {
		addLabeledButton(R.string.action_next);
	}

	@Override
	protected void requestCameraScan() {

		// The output file is created before launch so that its Uri can go out as EXTRA_OUTPUT and
		// stay in mPhotoFileUri for the result handler.
		mPhotoFileUri = StorageUtil.createPhotoFile(getBaseActivity());

		// Launches signature view
		Intent addSignatureIntent = SignatureActivity.GetIntentToLaunchSignatureView(getActivity(),
                        mRecipientHelper, mBatchHelper, mUploadRequestSource);

		addSignatureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileUri);
		startActivityForResult(addSignatureIntent, 3895);

	}

	@Override
	protected void restoreDocumentsListFromBatch() {

		List<BatchDocHelper> docs = mBatchHelper.getBatchDocs();
        // With no batch docs the method returns before clearing, so mPartsList keeps whatever it
        // already held.
        if (docs == null) {
            return;
        }

		BatchDocHelper batchDoc;
		// Clearing first stops repeated restores from duplicating entries; for example, batch docs
		// of types Signature, another type and Signature produce two list items.
		mPartsList.clear();
		for (BatchDocHelper docHelper : docs) {

			if ("Signature".equals(docHelper.getType())) {
				batchDoc = docHelper;
				mPartsList.add(batchDoc);
			}
		}

	}

	@Override
	public void onLabeledButtonClicked() {

        // The empty-list error appears only when all three conditions hold: no scanning options,
        // zero parts and a doc_scan upload. An accidents upload with an empty list still goes on
        // to prepareBatch.
        if (mUploadHelper.getmScanningOptions() == null &&
                mPartsList.size() == 0 && "doc_scan".equals(mUploadFor)) {

            showError(R.string.error_empty_sig_scan_list);
        } else {

            // Notify activity that user clicked next
            prepareBatch();
        }

	}

	private void prepareBatch() {

		// The Signature batch is placed in the result bundle under fixed keys, together with the
		// upload and recipient helpers and the source.
		BatchHelper batchModel = getBatch("Signature");

		Bundle resultBundle = new Bundle();

		resultBundle.putParcelable("helper_photo_scan", mUploadHelper);
		resultBundle.putParcelable("upload_model_extra", batchModel);
		resultBundle.putParcelable("recipient_model_extra", mRecipientHelper);
		resultBundle.putString("extra_upload_source", mUploadRequestSource);

        // retrieves fragment arguments and places them inside bundle
        Bundle b = getArguments();

        // place load_id inside bundle
        String loadNumber = b.getString("load_id");
        // Optional identifiers are copied from the arguments only when non-empty, so an absent
        // value leaves its key out of the result bundle.
        if (!TextUtils.isEmpty(loadNumber)) {
            resultBundle.putString("load_id", loadNumber);
        }
        // place bol number inside bundle
        String bolNumber = b.getString("bol_number");
        if (!StringUtils.isEmpty(bolNumber)) {
            resultBundle.putString("bol_number", bolNumber);
        }
        // place zip code inside bundle
        String zipCode = b.getString("zip_code");
        if (!StringUtils.isEmpty(zipCode)) {
            resultBundle.putString("zip_code", zipCode);
        }

        // Without a listener the bundle is built, but no one is notified.
        if (mListener != null) {
            mListener.onNext(resultBundle);
        }

	}

	@Override
	protected ArrayList<DocTypeModel> getProperDoctypes() {

		UploadHelper uploadHelper = null;

		// Chooses where the doctypes come from by upload flow; a flow matching no case leaves
		// uploadHelper null, and the method then returns null.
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
				// For photo scan, the first recipient helper whose upload name equals the batch's
				// photo scan division id is used; if none matches, the result is null.
				Iterator<UploadHelper> iterator = mRecipientHelper.getPhotoScan().iterator();
				while (iterator.hasNext()) {
					UploadHelper helper = iterator.next();
					if (helper.getmUploadName().equals(mBatchHelper.getmPhotoScanDivisionId())) {
						uploadHelper = helper;
						break;
					}
				}
				break;
		}

		// The cast assumes getDocTypes returns an ArrayList.
		return uploadHelper != null ? (ArrayList<DocTypeModel>) uploadHelper.getDocTypes()
				: null;
	}

    private void showProgressDialog() {
        super.showProgressDialog(R.string.dialog_progress_prepare);
    }

	@Override
	public void onAddNewBatchPart(Bundle resultBundle) {

		// Adds one list entry for each thumbnail result; a null bundle is ignored.
		if (resultBundle == null) {
			return;
		}

        // Retrieve thumb path
		Uri uriThumb = (Uri) resultBundle.getParcelable("thumb_extra");
        // A missing thumbnail Uri is reported as an external storage error, and nothing is added.
        if (uriThumb == null) {
            showError(new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE));
            return;
        }

		BatchDocHelper imageHelper = new BatchDocHelper();
		imageHelper.setName(mDocType.getId());
		imageHelper.setValue(mDocType.getName());
		imageHelper.setType("Signature");

		// The original, cropped and bitonal paths all point at the captured signature file itself.
		String newPath = mPhotoFileUri.getPath();

		imageHelper.setOriginalPath(newPath);
		imageHelper.setCroppedPath(newPath);
		imageHelper.setBitonalPath(newPath);
        imageHelper.setThumbUri(uriThumb);

		mPartsList.add(imageHelper);

		// The adapter is notified so that the new signature shows at once.
		mAdapter.notifyDataSetChanged();
	}

    /**
     * Creates a thumbnail for the captured signature and adds it to the list
     * */
    private class CreateThumbTask extends CreateThumbAsyncTask {
        /**
         * Sets the context and shows the progress dialog on the UI thread before the base task
         * does its background work.
         */
        @Override
        protected void onPreExecute() {
            mContext = SigCaptureUploadsListFragment.this.getActivity();
            SigCaptureUploadsListFragment.this.showProgressDialog();
        }

        /**
         * Hides the progress dialog, then wraps the thumbnail Uri and mDocType in a bundle for
         * onAddNewBatchPart; a null Uri leads to the storage error there.
         */
        @Override
        protected void onPostExecute(Uri uriThumb) {
	        SigCaptureUploadsListFragment.this.hideProgressDialog();

            Bundle thumbBundle = new Bundle();

            thumbBundle.putParcelable("thumb_extra", uriThumb);
            thumbBundle.putParcelable("chosen_doctype_extra", mDocType);
	        SigCaptureUploadsListFragment.this.onAddNewBatchPart(thumbBundle);
        }
    }
}
