/*
 * Builds a search request by chaining. Each setter returns this, so new
 * TODSearchModel().setRecipientId(id).setSearchText(text) gives one filled object. No getters are
 * declared.
 */
package com.vellaria.transflonowplus.data.model.ondemand;

/**
 * A search for on-demand batches.
 */
public class TODSearchModel {
    private String recipientId;
    private String searchText;

    public TODSearchModel() {
    }

    public TODSearchModel setRecipientId(String recipientId) {
        this.recipientId = recipientId;
        return this;
    }

    public TODSearchModel setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }
}
