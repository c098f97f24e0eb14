package com.vellaria.transflonowplus.util.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.vellaria.transflonowplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless wrapper around ContextCompat permission checks, plus a dialog that opens this app's
 * system settings page. Every answer comes from the current grant state; nothing here asks the
 * system to grant a permission.
 */
public class PermissionManager {

    /**
     * Each check calls either permissionGranted or the matching denied method, never both.
     */
    public interface PermissionManagerListener {

        void permissionGranted();

        interface SinglePermission extends PermissionManagerListener {

            void permissionDenied(String permission);
        }

        interface MultiplePermissions extends PermissionManagerListener {

            void permissionsDenied(List<String> permissions);
        }
    }

    public interface PermissionDialogListener {

        void permissionDenied();

    }

    /**
     * Does plain permission check.
     * If you want callback style use hasSpecificPermissionWithCallback or
     * checkForMultiplePermissions methods instead.
     *
     * @param context applications context
     * @param permission to check
     * @return value is true if permission is granted
     */
    public boolean hasSpecificPermission(@NonNull Context context, @NonNull String permission) {
        return hasGrantedPermission(context, permission);
    }

    /**
     * Checks permission and returns callback to indicated listener.
     *
     * @param context applications context
     * @param permission to check
     * @param listener listener for callback
     */
    public void hasSpecificPermissionWithCallback(@NonNull Context context,
                                                  @NonNull String permission,
                                                  @NonNull PermissionManagerListener.SinglePermission listener) {
        if (hasGrantedPermission(context, permission)){
            listener.permissionGranted();
        }else{
            listener.permissionDenied(permission);
        }
    }

    /**
     * Checks permissions and returns callback to indicated listener.
     *
     * @param context      applications context
     * @param listener     listener for callback
     * @param permissions to check
     */
    public void checkForMultiplePermissions(@NonNull Context context,
                                      @NonNull PermissionManagerListener.MultiplePermissions listener,
                                      @NonNull List<String> permissions) {
        // Denied permissions keep input order, and duplicates in the list are kept. An empty list
        // counts as all granted and calls permissionGranted.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasGrantedPermission(context, permission)) {
                deniedPermissions.add(permission);
            }
        }
        // Exactly one callback fires per call, on the caller's thread, before this method returns.
        if (deniedPermissions.isEmpty()){
            listener.permissionGranted();
        }else{
            listener.permissionsDenied(deniedPermissions);
        }
    }

    /**
     * This function shows a missing permissions dialog to the user.  It gives the option
     * to go directly to the settings for the application.
     *
     * @param context    The context that the permission is needed in.
     * @param title      The string value of the title for the dialog.
     * @param message    The string value of the message for the dialog.
     * @param require    If true the dialog can't be cancelled or dismissed.
     */
    public void showMissingPermissionDialog(final Context context,
                                            final String title,
                                            final String message,
                                            final boolean require,
                                            @Nullable PermissionDialogListener listener) {

        // With no context, nothing is shown and the listener is never called.
        if (context == null) {
            // There's nothing to do if we're missing a context
            return;
        }

        AlertDialog alert = createMissingPermissionDialog(context, title, message, require, listener);
        if (alert != null) {
            alert.show();
        }
    }

    /**
     * This function creates a missing permissions dialog that can be used to be shown to the user.
     * It gives the option to go directly to the settings for the application. To show
     * the dialog call .show(); on the result.
     *
     * @param context    The context that the permission is needed in.
     * @param title      The string value of the title for the dialog.
     * @param message    The string value of the message for the dialog.
     * @param require    If true the dialog can't be cancelled or dismissed.
     *
     * @return AlertDialog to display
     */
    public AlertDialog createMissingPermissionDialog(final Context context,
                                                     final String title,
                                                     final String message,
                                                     final boolean require,
                                                     @Nullable final PermissionDialogListener listener) {
        if (context == null) {
            // There's nothing to do if we're missing a context
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!require)
                .setPositiveButton(context.getString(R.string.label_goto_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" URI built from this app's package name opens its details
                        // page, where the user can grant permissions by hand.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                });

        // The dismiss button exists only when the dialog is not required. The listener hears of a
        // denial only through this button; closing the dialog by back press or an outside tap
        // never calls it.
        if (!require) builder.setNegativeButton(context.getString(R.string.label_dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.permissionDenied();
                }
            }
        });

        return builder.create();
    }

    private boolean hasGrantedPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
