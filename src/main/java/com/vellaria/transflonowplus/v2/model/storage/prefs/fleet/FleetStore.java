/*
 * Reports how many fleets the user is registered with.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.fleet;

public interface FleetStore {

    int getUserFleetCount();

}
