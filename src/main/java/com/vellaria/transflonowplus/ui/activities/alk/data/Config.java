package com.vellaria.transflonowplus.ui.activities.alk.data;

/**
 * Defines each one of the licenses needed for Copilot. Holds the user data
 * passed from ALKActivity to ALKManager for configuring Copilot.
 */
public class Config {
    public boolean isManagedInPortal;
    public String recipientId;
    //License keys.
    public String navigationLicense;
    public String trafficLicense;
    public String routeSyncLicense;
    //Config values.
    public String partnerId;
    public String deviceId; //Used in non portal environments.
    public String driverId;

    public String getDeviceId() {
        if (isManagedInPortal) {
            StringBuilder builder = new StringBuilder();
            builder.append(recipientId).append("_").append(driverId);
            return builder.toString();
        }
        return deviceId;
    }

}
