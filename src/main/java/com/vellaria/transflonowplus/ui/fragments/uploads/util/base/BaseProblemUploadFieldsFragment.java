/*
 * Drives a form of configured fields for a problem upload and keeps the entered values in a batch.
 * The batch comes from the launching intent or from saved state, and field values are restored
 * from it after the view is built and again whenever setBatch replaces it. getBatch rebuilds the
 * batch's field list from the current widgets. After validation succeeds, the hosting activity,
 * which must implement OnUserNavigationListener, is told to move on.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base problem upload fragment
 */
public abstract class BaseProblemUploadFieldsFragment extends BaseTransfloFieldsFragment
		implements UploadsFragment {

	/**
	 * Upload config supplying field definitions and scanning instructions; it must be set before
	 * onViewCreated, which reads its fields without a null check.
	 */
	protected UploadHelper mProblemUploads;
	/**
	 * Batch being edited; it is returned directly from getBatch and saved in onSaveInstanceState.
	 */
	protected BatchHelper mBatchHelper;
	protected List<FieldHelper> mFields;
	protected String mUploadRequestSource;

	protected OnUserNavigationListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A host that does not implement the listener fails fast, with the cast failure
			// rethrown as IllegalStateException.
			mListener = (OnUserNavigationListener) activity;
		} catch (ClassCastException e) {
			throw new IllegalStateException("Activity must implement OnNextListener interface.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start reads from the launching intent, while a recreation reads the keys written
		// in onSaveInstanceState.
		if (savedInstanceState == null) {
			mBatchHelper = getActivity().getIntent().getParcelableExtra("upload_model_extra");
			mUploadRequestSource = getActivity().getIntent().getStringExtra("extra_upload_source");
		} else {
			mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
			mUploadRequestSource = savedInstanceState.getString("extra_upload_source");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mFields = mProblemUploads.getFields();

		if (mFields != null) {
			bindFieldConfigs(mFields);
		}

		restoreFieldsFromBatch();
	}

	/**
	 * Restores field values from the current batch, clearing them
	 * when the batch holds no fields
	 */
	protected void restoreFieldsFromBatch() {
		// Requires a non-null batch field list. Each configured field takes the batch value with
		// the same field id, and fields missing from the batch keep their current value; a batch
		// with no fields resets every value to an empty string.
		if (mBatchHelper.getFields().size() > 0 && mFields != null) {
			for (FieldHelper field : mFields) {
				NameValueModel miniField = mBatchHelper.getFieldById(field.getFieldId());

				if (miniField != null) {
					field.setFieldValue(miniField.getValue());
				}
			}
		} else if (mFields != null) {
			for (FieldHelper helper : mFields) {
				helper.setFieldValue("");
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if ((mProblemUploads != null) && !StringUtils.isEmpty(mProblemUploads.getScanningInstructions())) {
			// Adds the instructions button and also opens the instructions page right away; the
			// Next button is added in either case.
			addInstructionalButton(mProblemUploads.getScanningInstructions());
			((BaseActivity) getActivity()).OpenInstructionalPageForResult(mProblemUploads.getScanningInstructions());
		}

		addLabeledButton(R.string.action_next);
	}

	@Override
	protected int getViewsCount() {
		// Counts the configured fields, giving 0 when there is no config or no field list.
		int count = 0;

		if (mProblemUploads != null) {
			List<FieldHelper> fields = mProblemUploads.getFields();

			if (fields != null) {
				count = fields.size();
			}
		}

		return count;
	}

	@Override
	protected void onFieldValidationSuccess() {
		hideProgressDialog();

		// The bundle carries only the recipient and the upload source.
		Bundle bundle = new Bundle();
		bundle.putParcelable("recipient_model_extra", mRecipientHelper);
		bundle.putString("extra_upload_source", mUploadRequestSource);

		if (mListener != null) {
			mListener.onNext(bundle);
		}
	}

	@Override
	public boolean hasData() {
		return hasEnteredData();
	}

	@Override
	public void setBatch(BatchHelper newBatch) {
		if (newBatch != null) {
			// The recipient ids are compared before mBatchHelper is replaced, since the old batch
			// is needed for the check; a different recipient invalidates the new copy.
			boolean sameRecipient = newBatch.getRecipientId().equals(mBatchHelper.getRecipientId());
			mBatchHelper = newBatch.clone();

			if (!sameRecipient) {
				mBatchHelper.invalidate();
			}

			restoreFieldsFromBatch();
		}
	}

	@Override
	public BatchHelper getBatch(String uploadType) {
		// The field list is rebuilt on every call so repeated calls add no duplicates; the object
		// returned is the fragment's own batch, not a copy.
		mBatchHelper.setFields(new ArrayList<NameValueModel>());

		for (TransField field : mTransFieldsList) {
			try {
				NameValueModel fieldModel = field.getFieldValue().getNameValueModel();
				mBatchHelper.addField(fieldModel);
			} catch (IllegalStateException ise) {
				// field was not ready, cannot create NameValueModel for it,
				// so not filled fields are simply left out of the batch
			}
		}

		return mBatchHelper;
	}

	@Override
	protected void onValidationFailed(Throwable throwable) {
		hideProgressDialog();
		showError(throwable);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys that onCreate reads on recreation.
		outState.putParcelable("upload_model_extra", mBatchHelper);
		outState.putString("extra_upload_source", mUploadRequestSource);
	}
}
