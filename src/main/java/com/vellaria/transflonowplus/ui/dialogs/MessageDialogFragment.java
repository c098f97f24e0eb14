/*
 * Builds a one-button alert whose title, message and button text come from the fragment's
 * arguments, so they are restored when Android recreates the dialog.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message with a title and one button of the given text.
 */
public class MessageDialogFragment extends DialogFragment {

    public static MessageDialogFragment getInstance(String title, String message, String buttonText) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        // These keys are written here and read back in onCreateDialog; both places must use the
        // same strings.
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(getArguments().getString("button"), (dialog, which) -> dismiss())
                .create();
    }
}
