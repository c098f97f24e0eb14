package com.vellaria.transflonowplus.ui.adapters.loads;

import android.widget.BaseAdapter;

public class LoadsScanAdapter extends BaseAdapter {
}
