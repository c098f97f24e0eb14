/*
 * Wraps the list of truck stops in a server response. The list starts empty, so a reply without it
 * still gives a list.
 */
package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;

/**
 * The truck stops the server found.
 */
public class TruckstopsListModel {
    private List<TruckstopModel> truckStops = new ArrayList<>();

    public TruckstopsListModel() {
    }

    public List<TruckstopModel> getTruckStops() {
        return truckStops;
    }
}
