package com.vellaria.transflonowplus.data.model.ondemand;

/**
 * A search for on-demand batches.
 */
public class TODSearchModel {
    private String recipientId;
    private String searchText;

    public TODSearchModel() {
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
