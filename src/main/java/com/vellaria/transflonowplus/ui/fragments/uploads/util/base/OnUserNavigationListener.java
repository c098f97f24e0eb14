package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.os.Bundle;

/**
 * Listener interface for user navigation actions with fragments
 *
 */
public interface OnUserNavigationListener {
	/**
	 * Method to notify container that user has selected 'next'
	 *
	 * @param extraBundle of params to pass
	 */
	void onNext(Bundle extraBundle);
}
