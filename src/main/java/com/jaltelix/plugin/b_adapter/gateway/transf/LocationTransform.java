/*
 * Builds a location domain model from a saved receipt's address fields plus its location id and
 * description.
 */
package com.jaltelix.plugin.b_adapter.gateway.transf;

import com.jaltelix.plugin.d_entity.bean.api.inner.Address;
import com.jaltelix.plugin.d_entity.bean.api.inner.Receipt;
import com.jaltelix.plugin.d_entity.bean.bl.LocationDM;

public class LocationTransform {

    private LocationTransform() { }

    public static LocationDM receiptToLocationTransform(Receipt savedReceipt) {
        Address address = savedReceipt.getAddress();
        // A null address throws NullPointerException on the first getter.
        return new LocationDM(address.getCity(), address.getState(), address.getAddress1(), address.getPostalCode(),
                savedReceipt.getLocationId(), savedReceipt.getLocationDescription());
    }

}
