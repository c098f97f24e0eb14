package com.vellaria.transflonowplus.v2.model.mode;

import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

/**
 * Class responsible for managing the UI mode of the app.
 */
public class UIModeManager {
    private Env env;
    private UserStore userStore;
    private StringStore stringStore;

    public UIModeManager(Env env, UserStore userStore, StringStore stringStore) {
        this.env = env;
        this.userStore = userStore;
        this.stringStore = stringStore;
    }

    /**
     * Determines the ui mode and remembers it as the current mode.
     * @param isRegistrationAction whether or not this is for a registration action. This info is
     *                             used for obtaining the default ui mode set by the fleet.
     * @return The current ui mode as defined by {@link UIModeContract.UIModeStates}
     */
    public UIMode determineUIMode(boolean isRegistrationAction) {
        // Load and set the mode
        return determineMode(isRegistrationAction);
    }

    /**
     * Order matters. The new user default is written first, and the fleet mode is compared against
     * the stored current mode before that mode is overwritten at the end.
     */
    @NonNull
    private UIMode determineMode(boolean isRegistrationAction) {
        // Default new users to the modern mode
        handleNewUser();

        // A registration action reads the fleet preference given at registration instead of the
        // stored fleet preference.
        @UIModeContract.UIModeStates int fleetRequestMode = getConfiguredMode(isRegistrationAction);

        UIMode finalMode;
        // Tablets always get classic with no alert, whatever the fleet asks for. The user's own
        // choice is also reset to classic, so it shows up later as classic.
        if (env.isTabletByRelativeScreenSize()) {
            // This is a tablet. It doesn't need to do any processing
            finalMode = new UIMode(UIModeContract.CLASSIC, false, null);
            // Set to 'User = Classic'
            userStore.setUserSelectedModernMode(false);
        } else {
            // USER defers to the user's stored choice. Any other value is enforced as the fleet's
            // mode.
            if (fleetRequestMode == UIModeContract.USER) {
                finalMode = createUserDefinedUIMode();
            } else {
                // Fleet forced
                finalMode = createFleetForcedUIMode(fleetRequestMode);
            }
        }

        // Remember this mode in storage
        setCurrentMode(finalMode.getMode());

        return finalMode;
    }

    private void handleNewUser() {
        // Runs on every call while the user still counts as new, so an earlier classic choice
        // keeps being reset to modern.
        if (userStore.isNewUser()) {
            // This is what we want for first launch
            userStore.setUserSelectedModernMode(true);
        }
    }

    @UIModeContract.UIModeStates
    private int getConfiguredMode(boolean isRegAction) {
        return isRegAction ? userStore.getRegistrationFleetPreferredUIMode() :
                userStore.getFleetPreferredUIMode();
    }

    @UIModeContract.UIModeStates
    private int getUserRequestMode() {
        // Only MODERN or CLASSIC can come from here, never USER.
        return userStore.userSelectedModernMode() ? UIModeContract.MODERN : UIModeContract.CLASSIC;
    }

    private UIMode createUserDefinedUIMode() {
        // Get the user preference
        int userSetMode = getUserRequestMode();

        return new UIMode(userSetMode, false, null);
    }

    private UIMode createFleetForcedUIMode(@UIModeContract.UIModeStates int fleetSetMode) {
        // Determine whether the user should be alerted about the mode the fleet is asking for
        UIMode mode;

        @UIModeContract.UIModeStates int currentMode = getCurrentMode();

        // Check if the fleet's requested mode is the same as the currently set mode.
        // This also catches the scenario that if the user changed their ui mode and the fleet
        // uses the same mode.
        if (fleetSetMode == currentMode) {
            mode = new UIMode(fleetSetMode, false, null);
        } else {
            // Check if it is necessary to alert the user of the newly set UI mode

            // Test for being a new user, we don't need to tell them if they have no existing data
            // and thus don't have a conception of which UI they prefer
            if (userStore.isNewUser()) {
                // Assume they will want it by default
                mode = new UIMode(fleetSetMode, false, null);
            } else {
                // Whether the dialog was shown is looked up per fleet id. Nothing in this class
                // records it as shown.
                String fleetId = userStore.getCurrentFleetId();

                if (userStore.hasShownUISwapDialog(fleetId)) {
                    // We have already warned them about this ui mode on this fleet, enforce
                    // without alerting.
                    mode = new UIMode(fleetSetMode, false, null);
                } else {
                    // Apply this ui mode and warn them that this fleet uses a
                    // different ui mode than they prefer.
                    mode = new UIMode(fleetSetMode, true, getMessage(fleetSetMode, fleetId));
                }
            }
        }

        return mode;
    }

    @UIModeContract.UIModeStates
    private int getCurrentMode() {
        return userStore.getCurrentMode();
    }

    private void setCurrentMode(@UIModeContract.UIModeStates int state) {
        userStore.setCurrentMode(state);
    }

    private String getMessage(@UIModeContract.UIModeStates int mode, String fleetId) {
        String modeName;
        // Anything other than MODERN, including USER, is named as classic in the message.
        switch (mode) {
            case UIModeContract.MODERN:
                modeName = stringStore.getString(R.string.modern_mode);
                break;
            case UIModeContract.CLASSIC:
            default:
                modeName = stringStore.getString(R.string.classic_mode);
        }

        return stringStore.createUIModeDialogString(R.string.dialog_message_alert_ui_mode, fleetId, modeName);
    }
}
