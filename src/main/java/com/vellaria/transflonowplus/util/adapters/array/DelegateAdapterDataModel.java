/*
 * Abstract row model that pairs a row's data with the item type that picks its delegate;
 * subclasses supply both.
 */
package com.vellaria.transflonowplus.util.adapters.array;

/**
 * One row of a delegating list: its data and the item type of the delegate that shows it.
 */
public abstract class DelegateAdapterDataModel<T> {

    public abstract T getData();

    /**
     * The DelegateAdapterType item type of the delegate for this row.
     */
    public abstract int getType();
}
