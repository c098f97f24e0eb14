package com.vellaria.transflonowplus.data.model.loads;

import com.vellaria.transflonowplus.processor.json.JsonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A load with its stops, as the load screens and the workflow use it.
 */
public class LoadFullModel extends LoadShortModel {
    private List<StopModel> stops = new ArrayList<>();

    public LoadFullModel() {
    }

    public List<StopModel> getStops() {
        return stops;
    }

    /**
     * The load's list values alone, as a separate short model.
     */
    public LoadShortModel getShortModel() {
        JsonHandler<LoadShortModel> handler = new JsonHandler<>();
        LoadShortModel shortModel = handler.fromJsonString(handler.toJsonString(this), LoadShortModel.class);
        return shortModel;
    }
}
