/*
 * Builds a cancellable AlertDialog from string resource ids and forwards its positive and negative
 * button clicks to a DialogListener.
 */
package com.vellaria.transflonowplus.v2.view.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

public class DialogHelper {

    public static AlertDialog createCancellableConfirmationDialog(@NonNull Context context, int messageResId, int posResId, int negResId, final DialogListener listener) {
        // Cancelling with back closes the dialog without calling the listener; only the two
        // buttons reach it.
        return new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setCancelable(true)
                .setPositiveButton(posResId, (dialog, which) -> {
                    listener.onConfirmClick();
                })
                .setNegativeButton(negResId, (dialog, which) -> {
                    listener.onCancelClick();
                })
                .create();
    }
}
