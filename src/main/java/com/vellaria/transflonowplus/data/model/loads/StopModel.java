package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop of a load: its address, and the legs picked up and dropped off there.
 */
public class StopModel {
    private long id;
    private DirectionModel address;
    private List<LegModel> pickups = new ArrayList<>();
    private List<LegModel> dropoffs = new ArrayList<>();

    public StopModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DirectionModel getAddress() {
        return address;
    }

    public void setAddress(DirectionModel address) {
        this.address = address;
    }

    public List<LegModel> getPickups() {
        return pickups;
    }

    public List<LegModel> getDropoffs() {
        return dropoffs;
    }
}
