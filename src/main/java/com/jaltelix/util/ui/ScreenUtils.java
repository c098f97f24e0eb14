/*
 * Reads the screen size class from the current configuration to tell tablets from phones; the
 * class only holds static helpers.
 */
package com.jaltelix.util.ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class ScreenUtils {
    private ScreenUtils(){
        // NOOP
    }

    /** A large or extra large screen counts as a tablet. */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout, so the comparison below is not thrown
        // off by the other layout flags packed into the same int.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
