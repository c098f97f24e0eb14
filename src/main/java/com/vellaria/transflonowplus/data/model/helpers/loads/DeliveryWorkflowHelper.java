/*
 * Builds a load's stops in place and returns the same object. prepFullLoadStops walks the legs in
 * order and asks stopAt for the stop at each leg's from and to address. stopAt reuses a stop when
 * samePlace matches, or else appends a new numbered one.
 */
package com.vellaria.transflonowplus.data.model.helpers.loads;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;

/**
 * Prepares a load from the server for the workflow: a load that comes with legs and no stops gets
 * its stops from the legs, in leg order. A leg is picked up at its "from" address and dropped off
 * at its "to" address; legs at the same place share a stop. Stops are numbered from 1.
 */
public class DeliveryWorkflowHelper {
    private final Context mContext;

    public DeliveryWorkflowHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The same load, with its stops built when it had none; a null load stays null.
     */
    public LoadFullModel prepFullLoadStops(LoadFullModel load) {
        // A load that already has stops comes back untouched, so calling this twice adds nothing.
        if (load == null || !load.getStops().isEmpty() || load.getLegs() == null) {
            return load;
        }
        // Example: legs A (X to Y) and B (Y to Z) give stop 1 at X picking up A, stop 2 at Y
        // dropping A and picking up B, and stop 3 at Z dropping B.
        for (LegModel leg : load.getLegs()) {
            if (leg.getFrom() != null) {
                stopAt(load, leg.getFrom()).getPickups().add(leg);
            }
            if (leg.getTo() != null) {
                stopAt(load, leg.getTo()).getDropoffs().add(leg);
            }
        }
        return load;
    }

    private static StopModel stopAt(LoadFullModel load, DirectionModel address) {
        for (StopModel stop : load.getStops()) {
            if (samePlace(stop.getAddress(), address)) {
                return stop;
            }
        }
        StopModel stop = new StopModel();
        // Ids follow the order of first appearance; a new stop is numbered one past the current
        // count.
        stop.setId(load.getStops().size() + 1);
        stop.setAddress(address);
        load.getStops().add(stop);
        return stop;
    }

    private static boolean samePlace(DirectionModel a, DirectionModel b) {
        // The coordinates must be exactly equal. String.valueOf turns a null line into "null", so
        // two null first lines count as the same place.
        return a.getLat() == b.getLat() && a.getLng() == b.getLng()
                && String.valueOf(a.getRawLine1()).equals(String.valueOf(b.getRawLine1()));
    }
}
