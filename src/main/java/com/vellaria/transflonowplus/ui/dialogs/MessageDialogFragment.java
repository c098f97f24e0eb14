package com.vellaria.transflonowplus.ui.dialogs;

import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {
}
