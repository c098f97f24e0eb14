/*
 * Offers two tests of whether the screen is tablet-sized: one uses the configured smallest width
 * in dp, the other the physical diagonal worked out from pixel counts and densities.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * A screen at least 600dp wide on its short side.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A screen of 7 inches or more across.
     */
    public static boolean isTabletByInch(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1200 × 1920 pixels at 240 dpi is 5 × 8 inches, a diagonal of about 9.4, so
        // the result is true.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height) >= 7.0;
    }
}
