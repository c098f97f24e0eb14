/*
 * Builds framework AlertDialogs for an Activity and shows them at once. The two int-message
 * showAlert overloads resolve the text and delegate to the String overload, which adds an OK
 * button with no click handler and reports closing through a dismiss listener. showChoice instead
 * gives each of its two buttons its own click listener.
 */
package com.jaltelix.plugin.a_android.ui.component.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Builds and shows the plugin's alert dialogs. Every dialog is shown at once and returned so the
 * caller can dismiss it.
 */
public class DialogCreator {

    public Dialog showAlert(Activity activity, int messageId, DialogInterface.OnDismissListener onDismissListener) {
        // A title id of 0 means no title, so this overload yields just the message and OK.
        return showAlert(activity, 0, activity.getString(messageId), onDismissListener);
    }

    public Dialog showAlert(Activity activity, int titleId, int messageId, DialogInterface.OnDismissListener onDismissListener) {
        return showAlert(activity, titleId, activity.getString(messageId), onDismissListener);
    }

    public Dialog showAlert(Activity activity, int titleId, String message, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // 0 is never a valid resource id, so here and in showChoice it serves as the no-title
        // marker.
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        return dialog;
    }

    /**
     * Two choices; the dialog cannot be cancelled, so one of the two listeners always runs.
     */
    public Dialog showChoice(Activity activity, int titleId, int messageId,
                             int positiveId, DialogInterface.OnClickListener onPositive,
                             int negativeId, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(positiveId, onPositive)
                .setNegativeButton(negativeId, onNegative);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
