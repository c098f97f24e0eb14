/*
 * Request body for a load search. The load number and recipient are set through the constructor,
 * and callers add metadata pairs to the list getMetadata returns, since there is no setter.
 */
package com.vellaria.transflonowplus.data.model.loads;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A search for a load by its number, for a recipient, with the driver's values the search needs.
 */
public class LoadSearchRequestModel {
    private String loadNumber;
    private String recipientId;
    private List<IdValueModel> metadata = new ArrayList<>();

    public LoadSearchRequestModel() {
    }

    public LoadSearchRequestModel(String loadNumber, String recipientId) {
        this.loadNumber = loadNumber;
        this.recipientId = recipientId;
    }

    public List<IdValueModel> getMetadata() {
        return metadata;
    }
}
