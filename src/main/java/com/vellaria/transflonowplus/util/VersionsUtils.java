package com.vellaria.transflonowplus.util;

import android.os.Build;

public class VersionsUtils {

    /**
     * Check if the device is at least API 19.
     *
     * @return True if device is API 19 or higher. False if device is less than API 19.
     */
    public static boolean atLeastKitKat() {
        // KITKAT is API 19. SDK_INT is the level of the running device.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }
}
