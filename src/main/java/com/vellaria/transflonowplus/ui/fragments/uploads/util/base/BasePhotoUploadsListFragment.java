/*
 * Builds the photo part of an upload batch. A photo comes either from a camera activity or from an
 * image pick, and the user then picks a photo type. A thumbnail is then made asynchronously, and
 * the result is added to mPartsList as a BatchDocHelper of type "Photo". mPhotoFileUri is shared
 * state: it is set when the camera is requested or when a pick returns, and it is read again when
 * the thumbnail task starts and when the part is built. mDocType carries the chosen type from the
 * choice until the thumbnail is done, and Next hands the assembled batch to the navigation
 * listener.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.photo.PreviewActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.DocScanCameraActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.PhotoCameraActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;
import com.vellaria.transflonowplus.util.image.path.ImagePathHelper;
import com.vellaria.transflonowplus.util.images.CreateThumbAsyncTask;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base photos list fragment
 */
public abstract class BasePhotoUploadsListFragment extends BaseDocsListFragment
		implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {

	private static final String TAG = Log.getNormalizedTag(BasePhotoUploadsListFragment.class);

	/**
	 * Photo types offered in the chooser; it stays null when there is no upload helper, and
	 * chooseDocType then falls back to a default type.
	 */
	protected List<DocTypeModel> mPhotoTypes = null;
	/**
	 * Type picked for the photo in progress; it is set in onDoctypeChosen and read in
	 * onAddNewBatchPart once the thumbnail is ready.
	 */
	protected DocTypeModel mDocType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read from the hosting activity's intent so it can be forwarded unchanged in the Next
		// bundle.
		mUploadRequestSource = getActivity().getIntent().getStringExtra("extra_upload_source");

		if (mUploadHelper != null) {
			mPhotoTypes = mUploadHelper.getPhotoTypes();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		// Reuses the layout's scan button and relabels it for taking a photo.
		TextView addFromCamera = (TextView) root.findViewById(R.id.btn_camera_scan);
		addFromCamera.setText(R.string.label_camera_from);

		return root;
	}

	/* (non-Javadoc)
	 * @see com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment#restoreDocumentsListFromBatch()
	 */
	@Override
	protected void restoreDocumentsListFromBatch() {
		// Keeps only batch parts whose type is exactly "Photo"; if the batch has no document list,
		// the current list is left as it is rather than cleared.
		List<BatchDocHelper> batchDocs = mBatchHelper.getBatchDocs();

		if (batchDocs != null) {
			mPartsList.clear();

			for (BatchDocHelper docHelper : batchDocs) {
				if ("Photo".equals(docHelper.getType())) {
					mPartsList.add(docHelper);
				}
			}
		}
	}

	@Override
	protected void placeProperLabeledButton() {
		addLabeledButton(R.string.action_next);
	}

	@Override
	protected void requestCameraScan() {
		// The target file is created first so its Uri can be passed as EXTRA_OUTPUT and read back
		// after the camera returns.
		mPhotoFileUri = StorageUtil.createPhotoFile(getBaseActivity());

		Analytics.getAnalyticsProvider()
				.sendExternalCameraEvent(
						Chest.getRecipientActived(getContext()).getRecipientId(),
						Chest.Configs.getUseExternalCameraApp());

		Intent takePhotoIntent;
		// The config flag selects the system camera through ACTION_IMAGE_CAPTURE; otherwise an
		// in-app camera is chosen by SDK level, PhotoCameraActivity from 14 up and
		// DocScanCameraActivity below.
		if (Chest.Configs.getUseExternalCameraApp()) {
			takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		} else {
			if (Build.VERSION.SDK_INT >= 14) {
				takePhotoIntent = new Intent(getActivity(), PhotoCameraActivity.class);
			} else {
				takePhotoIntent = new Intent(getActivity(), DocScanCameraActivity.class);
			}
		}

		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileUri);

		// 3892 is the request code that onActivityResult matches to start the type choice.
		startActivityForResult(takePhotoIntent, 3892);
	}

	@Override
	public void onLabeledButtonClicked() {
		BatchHelper batchModel = null;

		// Maps the upload target to the batch type name passed to getBatch; for any other value
		// batchModel stays null and the bundle carries a null upload model.
		switch (mUploadFor) {
			case "accidents":
				batchModel = getBatch("Accident");
				break;
			case "claims":
				batchModel = getBatch("Claim");
				break;
			case "photo_scan":
				batchModel = getBatch("PhotoScan");
				break;
		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("upload_model_extra", batchModel);
		bundle.putParcelable("recipient_model_extra", mRecipientHelper);
		bundle.putBoolean("some_very_special_flag", true);
		bundle.putString("extra_upload_source", mUploadRequestSource);

		if (mListener != null) {
			mListener.onNext(bundle);
		}
	}

	/**
	 * Method to select document's type
	 */
	private void chooseDocType() {
		// let's exit if we have no document types;
		if ((mPhotoTypes == null) || (mPhotoTypes.size() == 0)) {
			// With no types to offer, the photo gets a default "Photo" type and processing
			// continues at once without a dialog.
			onDoctypeChosen(new DocTypeModel("Photo", ""));
			return;
		}

		// otherwise, let's let user choose one
		DialogFragment chooseDoctypeDialog =
				ChooseDoctypeDialogFragment
						.getInstance(mPhotoTypes, R.string.dialog_title_choose_phototype);
		// The dialog reports the choice back through onDoctypeChosen, which this fragment
		// implements.
		chooseDoctypeDialog.show(getFragmentManager(), "choose_doc_type_dialog");
	}

	/* (non-Javadoc)
	 * @see com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment#getProperDoctypes()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<DocTypeModel> getProperDoctypes() {
		ArrayList<DocTypeModel> photoTypes = null;

		// Only accidents and claims yield photo types; for photo_scan or any other value the
		// result is null, and the casts expect ArrayList instances from the recipient.
		switch (mUploadFor) {
			case "accidents":
				photoTypes = (ArrayList<DocTypeModel>) mRecipientHelper.getAccidents().getPhotoTypes();
				break;
			case "claims":
				photoTypes = (ArrayList<DocTypeModel>) mRecipientHelper.getClaims().getPhotoTypes();
				break;
		}

		return photoTypes;
	}

	@Override
	public void onDoctypeChosen(DocTypeModel docTypeModel) {
		mDocType = docTypeModel;

		// mPhotoFileUri must already point at the captured or picked image, because its path is
		// what the thumbnail task works on.
		CreateThumbTask task = new CreateThumbTask();
		task.execute(mPhotoFileUri.getPath());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "onListItemClick");
		BatchDocHelper docHelper = mPartsList.get(position);
		// Opens the preview for the tapped part with the types for the current target, which can
		// be null; 3894 is the request code used.
		Intent launchIntent = PreviewActivity.getLaunchIntent(getActivity(), docHelper, getProperDoctypes(), "Photo");
		startActivityForResult(launchIntent, 3894);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// if camera scan or file pick has finished successfully
		if (resultCode == Activity.RESULT_OK) {
			BaseActivity activity = getBaseActivity();

			if (activity != null) {
				if (requestCode == 3892) {
					// photo taken - let the user choose doc type
					chooseDocType();
				} else if (requestCode == REQUEST_PICK_IMAGE) {
					// The picker's content Uri is turned into a file path, so that
					// mPhotoFileUri.getPath() later yields a path just as it does for camera
					// photos.
					Uri uri = data.getData();
					ContentResolver cr = getActivity().getContentResolver();

					try {
						String photoPath = ImagePathHelper.getFilePath(uri.toString(), cr);
						mPhotoFileUri = Uri.parse(photoPath);
						chooseDocType();
					} catch (RemoteStorageNotSupportedException | FileNotFoundException e) {
						e.printStackTrace();
						Crashlytics.logException(e);
						activity.showError(e);
					}
				}
			}
		}
	}

	@Override
	public void onAddNewBatchPart(Bundle extras) {
		if (extras != null) {
			Uri thumbUri = extras.getParcelable("thumb_extra");

			// A null thumbnail is reported as an external-storage error and no part is added.
			if (thumbUri == null) {
				showError(new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE));
			} else {
				// The part's name holds the type id and its value holds the type name; the same
				// image path is stored as the original, cropped and bitonal path.
				BatchDocHelper part = new BatchDocHelper();
				part.setName(mDocType.getId());
				part.setValue(mDocType.getName());
				part.setType("Photo");
				String imagePath = mPhotoFileUri.getPath();
				part.setOriginalPath(imagePath);
				part.setCroppedPath(imagePath);
				part.setBitonalPath(imagePath);
				part.setThumbUri(thumbUri);

				mPartsList.add(part);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_uploads_list;
	}

	/**
	 * Asynchronous task for creating small Uri to thumbnail image
	 *
	 */
	private class CreateThumbTask extends CreateThumbAsyncTask {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, taking the context from the
			// fragment's current activity.
			mContext = getActivity();
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Uri thumbUri) {
			// Runs on the UI thread; it hides the progress dialog and then passes the thumbnail
			// Uri, possibly null, to onAddNewBatchPart.
			hideProgressDialog();

			Bundle batch = new Bundle();
			batch.putParcelable("thumb_extra", thumbUri);

			onAddNewBatchPart(batch);
		}
	}

	protected void showProgressDialog() {
		// Fixes the progress message used while the thumbnail is prepared.
		super.showProgressDialog(R.string.dialog_progress_prepare);
	}
}
