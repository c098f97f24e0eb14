/*
 * Shows the profile-editing fragment for a user passed in by the static launcher: launch packs the
 * UserHelper into the intent, and onCreate forwards every extra to the fragment.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.EditProfileFragment;
import com.vellaria.transflonowplus.util.Log;

public class EditProfileActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(EditProfileActivity.class);
    private static final String FRAGMENT_TAG_EDIT_PROFILE = EditProfileFragment.class.getName();


    public static void launch(Context context, final UserHelper editedUserHelper) {
        final Intent intent = new Intent(context, EditProfileActivity.class);
        // The fragment receives this UserHelper only through the forwarded extras, so this key and
        // the key it reads have to stay equal.
        intent.putExtra("user_model_extra", editedUserHelper);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment that already exists.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_EDIT_PROFILE, getIntent().getExtras());
        }
    }
}
