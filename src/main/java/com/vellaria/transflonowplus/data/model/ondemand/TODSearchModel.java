package com.vellaria.transflonowplus.data.model.ondemand;

/**
 * A search for on-demand batches.
 */
public class TODSearchModel {
    private String recipientId;
    private String searchText;

    public TODSearchModel() {
    }
}
