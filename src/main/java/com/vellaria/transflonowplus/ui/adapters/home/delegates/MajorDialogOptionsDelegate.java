/*
 * Builds the main menu row whose tap opens a dialog rather than a screen. It reuses
 * IconAndTextDelegate's holder and binding with the major-option layout. Its data model carries
 * the dialog's title and message and exposes them through getters for the code that shows the
 * dialog.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A main menu row with no screen behind it: a tap shows the row's dialog (title, message, button
 * text) instead. itemType 7 matches getType.
 */
@DelegateAdapterType(itemType = 7)
public class MajorDialogOptionsDelegate extends IconAndTextDelegate {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_major_option;
    }

    @SuppressLint("ParcelCreator")
    public static class MajorDialogOptionsDataModel extends IconAndTextDataModel {

        private final String mDialogTitle;
        private final String mDialogMessage;

        public MajorDialogOptionsDataModel(String dialogTitle, String dialogMessage, int iconResId,
                                           String iconUrl, String label, boolean noTint) {
            // The intent is null, so getData returns null for this row; type 7 is what tells it
            // apart from rows that have a screen.
            super(null, iconResId, iconUrl, label, noTint);
            mDialogTitle = dialogTitle;
            mDialogMessage = dialogMessage;
        }

        public String getDialogTitle() {
            return mDialogTitle;
        }

        public String getDialogMessage() {
            return mDialogMessage;
        }

        /** The dialog's only button is labelled with the row's own label. */
        public String getDialogBtnText() {
            return getLabel();
        }

        @Override
        public int getType() {
            return 7;
        }
    }
}
