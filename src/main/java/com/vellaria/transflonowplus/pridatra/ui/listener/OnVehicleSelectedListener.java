/*
 * Callback receiving the DWVehicleModel of the vehicle the user selected.
 */
package com.vellaria.transflonowplus.pridatra.ui.listener;

import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;

public interface OnVehicleSelectedListener {

    void onVehicleSelected(DWVehicleModel model);

}
