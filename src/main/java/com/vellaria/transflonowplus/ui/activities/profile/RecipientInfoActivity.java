/*
 * Shows one recipient's details in a fragment and adds a button labelled with the edit string.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.RecipientInfoFragment;
import com.vellaria.transflonowplus.util.Log;

public class RecipientInfoActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(RecipientInfoActivity.class);

    private static final String FRAGMENT_TAG_EDIT_RECIPIENT = RecipientInfoFragment.class.getName();

    /**
     * Custom result codes: with RESULT_FIRST_USER equal to 1, these are 2 and 3, which keeps them
     * distinct from RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_EDITED = RESULT_FIRST_USER + 1;
    public static final int RESULT_DELETED = RESULT_FIRST_USER + 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);
        addLabeledButton(R.string.label_edit);

        // The fragment is placed only on first creation, while the edit button is added on every
        // creation.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_EDIT_RECIPIENT, getIntent().getExtras());
        }
    }
}
