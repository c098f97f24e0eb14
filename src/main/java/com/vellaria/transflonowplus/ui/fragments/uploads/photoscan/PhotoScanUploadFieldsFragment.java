/*
 * Loads the photo scan UploadHelper into the inherited mProblemUploads field, taking it from the
 * launching activity's intent on first creation and from saved state on recreation.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.photoscan;

import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseProblemUploadFieldsFragment;

public class PhotoScanUploadFieldsFragment extends BaseProblemUploadFieldsFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {

			mProblemUploads = (UploadHelper) getActivity().getIntent()
					.getParcelableExtra("helper_photo_scan");
			if (mProblemUploads != null) {

				// An empty description falls back to the upload name; only the first-creation
				// branch sets the title.
				getActivity().setTitle(mProblemUploads.getmUploadDescription()
						.isEmpty()
						? mProblemUploads.getmUploadName()
						: mProblemUploads.getmUploadDescription());
			}

		} else {

			mProblemUploads = (UploadHelper) savedInstanceState
					.getParcelable("helper_photo_scan");

		}

	}

}
