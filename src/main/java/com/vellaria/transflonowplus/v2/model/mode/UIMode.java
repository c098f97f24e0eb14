/*
 * Result of the mode decision in UIModeManager: the chosen mode, whether the user must be alerted,
 * and the alert text, which is null whenever no alert is needed.
 */
package com.vellaria.transflonowplus.v2.model.mode;

/**
 * Information class for holding information about the UI Mode.
 */
public class UIMode {
    /**
     * USER never reaches here from UIModeManager, which resolves it to MODERN or CLASSIC according
     * to the user's choice.
     */
    private @UIModeContract.UIModeStates int mode;
    private boolean shouldAlert;
    private String message;

    public UIMode(@UIModeContract.UIModeStates int mode, boolean shouldAlert, String message) {
        this.mode = mode;
        this.shouldAlert = shouldAlert;
        this.message = message;
    }

    public @UIModeContract.UIModeStates int getMode() {
        return mode;
    }

    public boolean shouldAlert() {
        return shouldAlert;
    }

    public String getMessage() {
        return message;
    }

    public final static String CLASSIC_MODE_TAG = "Classic";
    public final static String MODERN_MODE_TAG = "Modern";
    public final static String USER_MODE_TAG = "User";
}
