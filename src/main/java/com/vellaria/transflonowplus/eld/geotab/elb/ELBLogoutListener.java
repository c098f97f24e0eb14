/*
 * Receives the logout result; ELBManager only ever passes true.
 */
package com.vellaria.transflonowplus.eld.geotab.elb;

public interface ELBLogoutListener {
    void handleLogoutStatus(boolean status);
}
