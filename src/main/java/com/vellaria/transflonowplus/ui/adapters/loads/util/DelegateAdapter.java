package com.vellaria.transflonowplus.ui.adapters.loads.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and binds the view of one row type of a {@link BaseDelegetableAdapter}.
 */
public abstract class DelegateAdapter {

    public abstract View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item);

    /** The layout of the row; delegates that inflate a fixed layout need not override it. */
    protected int getLayoutResourceId() {
        return 0;
    }
}
