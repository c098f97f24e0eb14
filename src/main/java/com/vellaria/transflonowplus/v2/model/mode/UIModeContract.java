package com.vellaria.transflonowplus.v2.model.mode;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contract class that contains the constants used for the UI mode.
 */
public interface UIModeContract {
    /**
     * UIModeStates has SOURCE retention, so it only guides lint. Any int still compiles where a
     * mode is expected.
     */
    int CLASSIC = 1;
    int MODERN = 2;
    int USER = 3;

    // Custom annotation declaration
    @IntDef(value = { CLASSIC, MODERN, USER})
    @Retention(RetentionPolicy.SOURCE)
    @interface UIModeStates {}
}
