/*
 * Base for a row delegate: BaseDelegetableAdapter calls the five-argument getView, and the two
 * getView forms forward to each other, so a subclass overrides whichever form it needs.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and binds the view of one row type of a {@link BaseDelegetableAdapter}.
 */
public abstract class DelegateAdapter {

    /**
     * Makes or rebinds the row's view. A delegate overrides this form or the one that is told
     * whether the row is the list's last; each form defaults to the other.
     */
    public View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        return getView(convertView, parent, inflater, item, false);
    }

    /**
     * A subclass must override at least one of the two forms; if it overrides neither, the two
     * calls alternate until the stack overflows.
     */
    public View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item, boolean isLast) {
        return getView(convertView, parent, inflater, item);
    }

    /** The layout of the row; delegates that inflate a fixed layout need not override it. */
    protected int getLayoutResourceId() {
        // Returns 0 here, which is not a valid resource id.
        return 0;
    }
}
