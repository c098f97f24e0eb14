package com.vellaria.transflonowplus.ui.adapters.profile;

import android.widget.BaseAdapter;

public class ProfileRecipientsDelegatingAdapter extends BaseAdapter {
}
