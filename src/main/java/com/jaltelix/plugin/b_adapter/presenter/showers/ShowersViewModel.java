/*
 * Holds showers screen state: current showers data, any reservation, and the location id; the has
 * methods report presence through null checks.
 */
package com.jaltelix.plugin.b_adapter.presenter.showers;

import com.jaltelix.plugin.d_entity.bean.ui.ShowerReservationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.ShowersInfo;
import com.jaltelix.util.type.BundleSerializable;

public class ShowersViewModel extends BundleSerializable {

    private ShowersInfo showers;

    private ShowerReservationInfo reservation;

    /**
     * Boxed Integer, so it stays null until setLocationId is called with a value.
     */
    private Integer locationId;

    public boolean hasShowers() {
        return showers != null;
    }

    public ShowersInfo getShowers() {
        return showers;
    }

    public void setShowers(ShowersInfo showers) {
        this.showers = showers;
    }

    /**
     * False when no reservation has been set or it was set to null.
     */
    public boolean hasReservation() {
        return reservation != null;
    }

    public ShowerReservationInfo getReservation() {
        return reservation;
    }

    public void setReservation(ShowerReservationInfo reservation) {
        this.reservation = reservation;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }
}
