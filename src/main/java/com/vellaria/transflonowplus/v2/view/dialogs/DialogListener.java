/*
 * Callback pair for a confirmation dialog's confirm and cancel buttons.
 */
package com.vellaria.transflonowplus.v2.view.dialogs;

public interface DialogListener {

    void onConfirmClick();

    void onCancelClick();
}
