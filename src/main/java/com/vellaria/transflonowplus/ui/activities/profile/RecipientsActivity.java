/*
 * Lists the recipients of a user: launch packs the UserHelper under user_model_extra, and onCreate
 * forwards all extras to RecipientsFragment, which is placed only on first creation.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.RecipientsFragment;
import com.vellaria.transflonowplus.util.Log;

public class RecipientsActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(RecipientsActivity.class);

    private static final String FRAGMENT_TAG_RECIPIENTS = RecipientsFragment.class.getName();

    /**
     * Uses a plain startActivity, so no result comes back to the caller.
     */
    public static void launch(Context context, final UserHelper userHelper) {
        final Intent intent = new Intent(context, RecipientsActivity.class);
        intent.putExtra("user_model_extra", userHelper);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);
        // Added on every creation, including recreation, independently of the fragment placement
        // below.
        addAlertsMessagesHomeIcons();

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_RECIPIENTS, getIntent().getExtras());
        }
    }
}
