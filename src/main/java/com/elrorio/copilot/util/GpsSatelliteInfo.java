/*
 * Copies a satellite's number, signal strength, position in the sky and status flags into public
 * fields at construction.
 */
package com.elrorio.copilot.util;

import android.location.GpsSatellite;

/**
 * The values of one satellite, copied out of Android's GpsSatellite for the native side; the
 * native updateGpsSatelliteInfo reads these fields.
 */
public class GpsSatelliteInfo {
    public int prn;
    public float snr;
    public float elevation;
    public float azimuth;
    public boolean usedInFix;
    public boolean hasAlmanac;
    public boolean hasEphemeris;

    @SuppressWarnings("deprecation")
    public GpsSatelliteInfo(GpsSatellite satellite) {
        prn = satellite.getPrn();
        snr = satellite.getSnr();
        elevation = satellite.getElevation();
        azimuth = satellite.getAzimuth();
        usedInFix = satellite.usedInFix();
        hasAlmanac = satellite.hasAlmanac();
        hasEphemeris = satellite.hasEphemeris();
    }
}
