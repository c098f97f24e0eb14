/*
 * Carries one row's data and the item type that BaseDelegetableAdapter uses both to pick the
 * delegate and as the view type.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.util;

/**
 * One row of a delegating list: its data and the item type of the delegate that shows it.
 */
public interface DelegateAdapterDataModel<T> {

    T getData();

    /**
     * The {@link DelegateAdapterType} item type of the delegate for this row.
     */
    int getType();
}
