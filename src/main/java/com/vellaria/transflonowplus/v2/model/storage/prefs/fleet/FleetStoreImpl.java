/*
 * Answers the fleet-count query by delegating to the injected ChestWrapper and holds no preference
 * state of its own.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.fleet;

import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

public class FleetStoreImpl implements FleetStore {

    private ChestWrapper chestWrapper;
    private ProviderWrapper providerWrapper;

    /**
     * The wrappers are stored as given; a null cw makes getUserFleetCount throw
     * NullPointerException.
     */
    public FleetStoreImpl(ChestWrapper cw, ProviderWrapper pw){
        chestWrapper = cw;
        providerWrapper = pw;
    }

    @Override
    public int getUserFleetCount() {
        return chestWrapper.getRegisteredFleetCount();
    }
}
