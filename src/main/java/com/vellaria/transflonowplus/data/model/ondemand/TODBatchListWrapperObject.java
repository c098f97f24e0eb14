/*
 * Holds the list of batches, which starts empty. setBatchList replaces the reference outright, so
 * passing null makes getBatchList return null.
 */
package com.vellaria.transflonowplus.data.model.ondemand;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand batches of a division.
 */
public class TODBatchListWrapperObject {
    private List<TODBatchModel> batchList = new ArrayList<>();

    public TODBatchListWrapperObject() {
    }

    public List<TODBatchModel> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<TODBatchModel> batchList) {
        this.batchList = batchList;
    }
}
