/*
 * Shows registration by placing the registration fragment into the shared single-fragment
 * container on first creation. Whatever extras started the activity become the fragment's
 * arguments.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.registration.RegistrationFragment;

/**
 * The registration form: the user's details and the fleet to join.
 */
public class RegistrationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            placeProperFragment(RegistrationFragment.class.getName(), getIntent().getExtras());
        }
    }
}
