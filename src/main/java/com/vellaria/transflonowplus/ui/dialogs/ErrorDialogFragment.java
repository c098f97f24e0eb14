/*
 * Builds an error alert from a title and a message kept in the fragment's arguments, which Android
 * restores when it recreates the dialog, so the text survives a rotation.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.vellaria.transflonowplus.R;

/**
 * An error: its title (the generic error title unless given) and message, with one OK button.
 */
public class ErrorDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public static ErrorDialogFragment getInstance(String message) {
        // Passes a null title, which makes onCreateDialog use the generic error title.
        return getInstance(null, message);
    }

    public static ErrorDialogFragment getInstance(String title, String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a null title falls back to the generic one; any other string is used as given.
        String title = getArguments().getString(ARG_TITLE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title != null ? title : getString(R.string.dialog_title_error))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
