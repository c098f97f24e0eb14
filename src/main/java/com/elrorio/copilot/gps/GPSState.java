/*
 * Position states, converted by toInt to the integers passed to the native app's updateLocation.
 */
package com.elrorio.copilot.gps;

enum GPSState {
    NO_INTERFACE,
    FIX_OBTAINED,
    DETERMINING_POSITION;

    /**
     * NO_INTERFACE maps to -1, FIX_OBTAINED to 2, and DETERMINING_POSITION to 0 through the
     * default branch.
     */
    public static int toInt(GPSState status) {
        int mapped_value = 0;
        switch (status) {
            case NO_INTERFACE:
                mapped_value = -1;
                break;
            case FIX_OBTAINED:
                mapped_value = 2;
                break;

            default:
                mapped_value = 0;
                break;
        }
        return mapped_value;
    }
}
