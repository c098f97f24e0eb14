package com.vellaria.transflonowplus.ui.activities.messages;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.form.WebFormFragment;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

/**
 * Hosts the messaging screen an intent of {@link MessageIntentBuilder} asks for: the list of
 * conversations, a recipient's conversation or the status message form. The intent's extras are
 * the fragment's arguments.
 */
public class MessagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            String fragment;
            if (MessageIntentBuilder.ACTION_MESSAGES.equals(getIntent().getAction())) {
                fragment = RecipientMessagesFragment.class.getName();
            } else if (MessageIntentBuilder.ACTION_FORM_MESSAGE.equals(getIntent().getAction())) {
                fragment = WebFormFragment.class.getName();
            } else {
                fragment = MessagesRoomsFragment.class.getName();
            }
            placeProperFragment(fragment, getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        }
    }
}
