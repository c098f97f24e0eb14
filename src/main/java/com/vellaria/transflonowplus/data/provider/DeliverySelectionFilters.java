/*
 * String keys naming the three delivery selections: by state, by status, or all.
 */
package com.vellaria.transflonowplus.data.provider;

public interface DeliverySelectionFilters
{
    String BY_STATE = "delivery_state";
    String BY_STATUS = "delivery_status";
    String ALL = "all_delivery";
}
