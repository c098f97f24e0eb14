package com.vellaria.transflonowplus.ui.fragments.messages;

import android.os.Bundle;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * The list of message rooms; it gets the app's message dispatcher when created.
 */
public class MessagesRoomsFragment extends BaseFragment {

    @Inject
    MessageDispatcher messageDispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
    }
}
