/*
 * Chooses between NMEA sentences and location fixes by comparing Build.MODEL with a model list.
 */
package com.elrorio.copilot.util;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Device list: models whose NMEA output is known to be unusable get location fixes instead.
 */
public class CopilotDeviceListHandler {
    /**
     * The list is empty, so every model is reported as supporting NMEA.
     */
    private static final List<String> NMEA_UNSUPPORTED_MODELS = Arrays.asList();

    public static boolean isNMEASupported() {
        return !NMEA_UNSUPPORTED_MODELS.contains(Build.MODEL);
    }
}
