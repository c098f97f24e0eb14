/*
 * Result of a load search as parsed from the server. deliveries starts as an empty list, and error
 * holds the server's error text, if any.
 */
package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;

/**
 * The loads a search found, or an error.
 */
public class LoadSearchResponseModel {
    private List<LoadShortModel> deliveries = new ArrayList<>();
    private String error;

    public LoadSearchResponseModel() {
    }

    public List<LoadShortModel> getDeliveries() {
        return deliveries;
    }

    public String getError() {
        return error;
    }
}
