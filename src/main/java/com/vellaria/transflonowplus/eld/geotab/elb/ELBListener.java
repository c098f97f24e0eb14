/*
 * Callback asked to show the odometer dialog for an ELB device.
 */
package com.vellaria.transflonowplus.eld.geotab.elb;

public interface ELBListener {
    void showOdometerDialog();
}
