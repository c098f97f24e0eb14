/*
 * Overrides only the dialog shown after validation; either answer passes mUserHelper and false to
 * the host's listener, with the chosen action.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.support.v7.app.AlertDialog;

import com.vellaria.transflonowplus.R;

/**
 * The fleet's registration fields while registering. After a UCtrack validation the user is
 * asked whether to add another fleet or to submit the registration.
 */
public class FillRecipientInfoFragment extends BaseFillRecipientInfoFragment {

    @Override
    protected void showNextActionDialog() {
        // Closes the validation's progress dialog before asking.
        hideProgressDialog();
        // The dialog cannot be cancelled, so the user must pick one of the two actions.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_message_next_action)
                .setCancelable(false)
                .setPositiveButton(R.string.action_submit_registration, (dialog, which) ->
                        mListener.onRegistrationAction(RegistrationActionListener.SUBMIT_REGISTRATION, mUserHelper, false))
                .setNegativeButton(R.string.action_add_recipient, (dialog, which) ->
                        mListener.onRegistrationAction(RegistrationActionListener.ADD_NEW_RECIPIENT, mUserHelper, false))
                .show();
    }
}
