/*
 * Picks one of three fragments by the intent's action and places it on first creation only. The
 * messages action gives the recipient conversation and the form action gives the web form. Any
 * other action, or none, gives the conversation list. For forms, addForm writes the recipient and
 * its matching form into the arguments before the fragment is placed.
 */
package com.vellaria.transflonowplus.ui.activities.messages;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.form.WebFormFragment;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

/**
 * Hosts the messaging screen an intent of {@link MessageIntentBuilder} asks for: the list of
 * conversations, a recipient's conversation or the status message form. The intent's extras are
 * the fragment's arguments; a form gets the fleet and the fleet's form for the intent's status.
 */
public class MessagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            String fragment;
            // A new Bundle is used when the intent has no extras, because addForm writes into the
            // arguments.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            // equals is called on the constant, so a null action falls through to the conversation
            // list.
            if (MessageIntentBuilder.ACTION_MESSAGES.equals(getIntent().getAction())) {
                fragment = RecipientMessagesFragment.class.getName();
            } else if (MessageIntentBuilder.ACTION_FORM_MESSAGE.equals(getIntent().getAction())) {
                fragment = WebFormFragment.class.getName();
                // Must run before placeProperFragment so the arguments already carry the recipient
                // and the form.
                addForm(args);
            } else {
                fragment = MessagesRoomsFragment.class.getName();
            }
            placeProperFragment(fragment, args);
        }
    }

    /**
     * The form the fleet defines for the intent's status (the first one without a status), and
     * the fleet itself.
     */
    private void addForm(Bundle args) {
        // The recipient is found through the stored user by the id in EXTRA_RECIPIENT_ID. It is
        // added under "recipient_model_extra" whatever the form search below finds.
        RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(args.getString(MessageIntentBuilder.EXTRA_RECIPIENT_ID));
        args.putParcelable("recipient_model_extra", recipient);
        String status = args.getString(MessageIntentBuilder.EXTRA_STATUS);
        // Definitions are scanned in order and the first match wins. If none matches, no form is
        // added and the fragment gets only the recipient.
        for (FormMessageHelper form : recipient.getFormDefinitions()) {
            // With no status in the extras, the first definition is taken. For example, status
            // "Arrived" against forms with statuses [Loaded, Arrived] picks the second.
            if (status == null || status.equals(form.getStatus())) {
                args.putParcelable("form_helper_extra", form);
                return;
            }
        }
    }
}
