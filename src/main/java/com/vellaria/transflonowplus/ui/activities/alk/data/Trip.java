/*
 * Pairs a load id with its stops; ModeAuto compares ids to decide whether to replan.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.vellaria.transflonowplus.data.model.loads.StopModel;

import java.util.List;

public class Trip {
    public final long id;
    public List<StopModel> stopList;

    public Trip(long id, List<StopModel> stopList){
        this.id = id;
        this.stopList = stopList;
    }
}
