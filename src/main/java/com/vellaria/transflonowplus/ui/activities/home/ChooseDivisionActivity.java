/*
 * Presents the division chooser, but on every resume it skips the chooser when an active recipient
 * exists and the user has exactly one recipient. In that case it opens the home screen for that
 * recipient and finishes itself.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.home.ChooseDivisionFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class ChooseDivisionActivity extends BaseActivity {
	private static final String TAG = Log.getNormalizedTag(ChooseDivisionActivity.class);
	private static final String FRAGMENT_TAG_HOME = ChooseDivisionFragment.class.getName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_fragment_container);
		
		showLogo();
		addAlertsMessagesHelpIcons();

		// Placed only on a fresh start; after recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			placeProperFragment(FRAGMENT_TAG_HOME);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// if user has only one company
		if (Chest.getRecipientActived(this) != null && Chest.getUserHelper(this).getRecipientsCount() == 1) {
	    	// The first recipient is sent under the "recipient_model_extra" key and must be
	    	// Parcelable, or the cast throws ClassCastException.
	    	UIModeRoute modeManager = new UIModeRoute();
	    	// create the intent of transition
	    	Intent intent = modeManager.createHomeIntent(this);
	    	// set the only one recipient
	    	intent.putExtra("recipient_model_extra", (Parcelable) Chest.getUserHelper(this).getRecipients().get(0));
	    	// show home view
	    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        // CLEAR_TOP with SINGLE_TOP reuses a home activity already in the task and removes the
	        // activities above it, rather than stacking a new copy.
	        startActivity(intent);
	        // prevent this view in back stack
	        finish();
		}
	}
}
