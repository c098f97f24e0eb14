package com.vellaria.transflonowplus.ui.adapters.recipient;

import android.widget.BaseAdapter;

public class EditRecipientDelegatingAdapter extends BaseAdapter {
}
