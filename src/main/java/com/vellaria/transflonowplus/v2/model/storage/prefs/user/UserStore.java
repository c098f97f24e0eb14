/*
 * Contract for per-user state: registration and email-confirmation flags, one-time dialog flags,
 * the chosen and fleet-preferred UI modes, current fleet details, overflow menu items, app lock,
 * Pridatra login state and vehicle. It also gives access to legacy user, menu and recipient
 * objects. Mode values carry the UIModeContract.UIModeStates annotation, which limits the ints
 * passed and returned to that set.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.user;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.user.User;

import java.util.List;

public interface UserStore {

    /*
    REGISTRATION
     */
    boolean isNewUser();
    boolean isRegistrationSent();
    boolean isEmailConfirmed();
    void setRegistrationSent(boolean value);
    void setEmailConfirmed(boolean value);
    void setIsNewUser(boolean isNewUser);

    /*
    PROFILE SWAP DIALOG
     */
    boolean hasShownProfileSwapDialog();
    void setHasShownProfileSwapDialog(boolean hasShown);

    /*
    MODERN MODE FUNCTIONALITY
     */
    boolean userSelectedModernMode();
    void setUserSelectedModernMode(boolean userSelectedModernMode);
    /**
     * The fleet-preferred mode and the registration fleet's preferred mode are separate queries,
     * both annotated with the same state set.
     */
    @UIModeContract.UIModeStates int getFleetPreferredUIMode();
    @UIModeContract.UIModeStates int getRegistrationFleetPreferredUIMode();
    /**
     * Takes a fleet id, so each fleet keeps its own shown-once record for the UI swap dialog.
     */
    boolean hasShownUISwapDialog(String fleetId);
    void setHasShownUISwapDialog(String fleetId);

    /*
    MODE CHANGE FUNCTIONALITY
     */
    void setCurrentMode(@UIModeContract.UIModeStates int newMode);
    @UIModeContract.UIModeStates int getCurrentMode();

    /*
    FLEET AND PROFILE
     */
    String getCurrentFleetId();
    String getCurrentFleetName();
    /**
     * Two overloads select overflow items, one by a position index and one by a dashTag string.
     */
    List<OverflowMenuItem> getOverflowMenuItems(int menuItemPosition);
    List<OverflowMenuItem> getOverflowMenuItems(String dashTag);

    /*
    APP CONFIG
     */
    void enableAppLock(boolean lockEnabled);

    /*
    HOS
     */
    boolean isPridatraLoggedIn();
    String getVehicle();

    /*
    LEGACY ACCESS
     */
    String getPassword();
    /**
     * The user comes from stored registration fields and can be null when no registration is
     * stored.
     */
    User getUser();
    UserHelper getUserHelper();
    MenuConfigModel getMenuConfig();
    RecipientHelper getRecipient();

}
