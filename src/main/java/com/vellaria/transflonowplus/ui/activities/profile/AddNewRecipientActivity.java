/*
 * Hosts the add-recipient fragment in a plain fragment container and, on first creation, hands it
 * the launching intent's extras unchanged.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.AddNewRecipientFragment;
import com.vellaria.transflonowplus.util.Log;

public class AddNewRecipientActivity extends BaseActivity {
	
	/**
	 * Extra key for a boolean that tells whether the flow started from the profile;
	 * FillRecipientInfoActivity sets it when it opens this screen.
	 */
	public static final String FLAG_FROM_PROFILE = "flag_from_profile";

	private static final String TAG = Log.getNormalizedTag(AddNewRecipientActivity.class);
	
	private static final String FRAGMENT_TAG_ADD_NEW_RECIPIENT = AddNewRecipientFragment.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_fragment_container);

		if (savedInstanceState == null) {
			placeProperFragment(FRAGMENT_TAG_ADD_NEW_RECIPIENT, getIntent().getExtras());
		}
	}
}
