/*
 * Supplies the photo scan prompt for the empty state of the shared photo uploads list; every other
 * list behaviour is inherited from the base fragment.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.photoscan;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BasePhotoUploadsListFragment;

/**
 * The <code>PhotoScanPhotoUploadsListFragment</code> displays the list of photo scan uploads.
 *
 * */

public class PhotoScanPhotoUploadsListFragment extends BasePhotoUploadsListFragment {

	@Override
	protected int getEmptyResId() {
		return R.string.label_choose_photo_source_photo_scan;
	}
}
