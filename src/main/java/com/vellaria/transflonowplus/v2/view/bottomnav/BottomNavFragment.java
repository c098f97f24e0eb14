/*
 * A bottom navigation fragment whose only logic is to fill its messageDispatcher field from the
 * application component in onCreate, after the base fragment's own setup.
 */
package com.vellaria.transflonowplus.v2.view.bottomnav;

import android.os.Bundle;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * The modern UI's bottom navigation; it gets the app's message dispatcher when created.
 */
public class BottomNavFragment extends BaseFragment {

    /**
     * Null until onCreate has run the injection, so it can be read only from then on.
     */
    @Inject
    MessageDispatcher messageDispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
    }
}
