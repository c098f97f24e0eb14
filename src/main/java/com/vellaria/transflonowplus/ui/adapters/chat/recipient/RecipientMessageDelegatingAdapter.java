package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.support.v4.widget.CursorAdapter;

public class RecipientMessageDelegatingAdapter extends CursorAdapter {
}
