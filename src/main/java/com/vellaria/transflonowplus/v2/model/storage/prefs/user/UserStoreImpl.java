/*
 * Implements UserStore by dividing the work between SharedPreferences, reached through the
 * BasePreferences helpers, and ChestWrapper, which answers every fleet, menu-config, recipient and
 * fleet UI-preference query. Local flags read with defaults of false, the mode reads with 1, and
 * strings read with null, so an empty store reads as nothing sent, confirmed or shown.
 * Registration, password, profile and app-lock keys are prefixed with the authority, which keeps
 * them apart per authority in the same SharedPreferences. The new-user, dialog, mode and logged-in
 * keys are shared across authorities. getUserHelper is the one call that goes to ProviderWrapper.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.user;

import android.content.SharedPreferences;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.storage.prefs.BasePreferences;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.model.user.User;

import java.util.List;

public class UserStoreImpl extends BasePreferences implements UserStore {

    /**
     * REGISTRATION
     */
    private final String REGISTRATION_SEND;
    private final String EMAIL_CONFIRMED;
    public static final String IS_NEW_USER = "isNewUser";

    /**
     * PROFILE SWAP DIALOG
     */
    private final String SHOWN_PROFILE_SWAP_DIALOG;

    /**
     * MODERN MODE CONFIGURATION
     */
    public static final String MODERN_MODE = "modernMode";
    private final String CURRENT_MODE;
    /**
     * Never used as a key alone; it is appended to a fleet id to form a per-fleet key.
     */
    public static final String SHOWN_UI_SWAP_DIALOG = "shownUISwapDialog";

    /**
     * USER DATA
     */
    private final String PASSWORD;
    private final String EMAIL;
    private final String FIRST_NAME;
    private final String LAST_NAME;
    private final String PHONE;

    /**
     * VARIOUS
     */
    private final String APP_LOCK_BY_USER;
    /**
     * isPridatraLoggedIn reads this key with a false default, and this class never writes it.
     */
    public static final String IS_DW_LOGGED_IN_TAG = "dw_logged_in";

    /*
     * AUTHORITY WRAPPERS
     */
    private ChestWrapper chestWrapper;
    private ProviderWrapper providerWrapper;

    public UserStoreImpl(SharedPreferences p, String autho, ChestWrapper cw, ProviderWrapper pw){
        super(p, autho);
        // Authority-dependent keys are built after super(...) because they read this.authority;
        // for example, an authority of "a" gives the key "a::registration_was_send".
        this.REGISTRATION_SEND = this.authority +"::registration_was_send";
        this.EMAIL_CONFIRMED = this.authority + "::email_was_confirmed";
        // These two keys get no authority prefix, so every authority shares the same profile-swap
        // flag and current mode.
        this.SHOWN_PROFILE_SWAP_DIALOG = "shownProfileSwapDialog";
        this.CURRENT_MODE = "currentMode";
        this.PASSWORD = this.authority +"::registered_password";
        this.EMAIL = this.authority +"::registered_email";
        this.FIRST_NAME = this.authority +"::registered_first_name";
        this.LAST_NAME = this.authority +"::registered_last_name";
        this.PHONE = this.authority +"::registered_phone";
        this.APP_LOCK_BY_USER = this.authority + "::app_locked_user";
        chestWrapper = cw;
        providerWrapper = pw;
    }

    @Override
    public boolean isNewUser() {
        return getBoolean(IS_NEW_USER, false);
    }

    @Override
    public boolean isRegistrationSent() {
        return getBoolean(REGISTRATION_SEND, false);
    }

    @Override
    public boolean isEmailConfirmed() {
        return getBoolean(EMAIL_CONFIRMED, false);
    }

    @Override
    public void setRegistrationSent(boolean value) {
        setBoolean(REGISTRATION_SEND, value);
    }

    @Override
    public void setEmailConfirmed(boolean value) {
        setBoolean(EMAIL_CONFIRMED, value);
    }

    @Override
    public void setIsNewUser(boolean value) {
        setBoolean(IS_NEW_USER, value);
    }

    @Override
    public boolean hasShownProfileSwapDialog() {
        return getBoolean(SHOWN_PROFILE_SWAP_DIALOG, false);
    }

    @Override
    public void setHasShownProfileSwapDialog(boolean hasShown) {
        setBoolean(SHOWN_PROFILE_SWAP_DIALOG, hasShown);
    }

    @Override
    public boolean userSelectedModernMode() {
        return getBoolean(MODERN_MODE, false);
    }

    @Override
    public void setUserSelectedModernMode(boolean userSelectedModernMode) {
        setBoolean(MODERN_MODE, userSelectedModernMode);
    }

    @Override
    public boolean hasShownUISwapDialog(String id) {
        // A null or empty id counts as already shown, so no dialog is due without a fleet;
        // otherwise the key is the id followed by the suffix, for example id "42" reads
        // "42shownUISwapDialog" with a false default.
        return id == null || id.isEmpty() ? true : getBoolean(id+ SHOWN_UI_SWAP_DIALOG, false);
    }

    @Override
    public void setHasShownUISwapDialog(String id) {
        // Only ever sets true, and this class offers no way to reset it. Callers should pass a
        // non-empty id, since the getter never reads a stored flag for null or empty ids.
        setBoolean(id+ SHOWN_UI_SWAP_DIALOG, true);
    }

    @Override
    @UIModeContract.UIModeStates
    public int getCurrentMode() {
        // Falls back to mode value 1 when nothing has been saved; what state 1 is belongs to
        // UIModeContract.
        return getInt(CURRENT_MODE, 1);
    }

    @Override
    public void setCurrentMode(int newMode) {
        // The int is stored as given; only the annotation on the interface method constrains it to
        // UIModeStates values.
        setInt(CURRENT_MODE, newMode);
    }

    @Override
    public void enableAppLock(boolean lockEnabled) {
        // Write-only here: this class has no getter for the app-lock flag.
        setBoolean(APP_LOCK_BY_USER, lockEnabled);
    }

    @Override
    public String getPassword() {
        // The null default separates never registered from any stored password, and getUser
        // depends on that.
        return getString(PASSWORD, null);
    }

    @Override
    public User getUser() {
        // The stored password acts as the registration marker. Without it the result is null even
        // if the name, email or phone are stored; with it, any unset profile field is passed to
        // User as null.
        return getPassword() == null ? null : new User(getFirstName(), getLastName(), getEmail(), getPhone());
    }

    @Override
    public @UIModeContract.UIModeStates int getFleetPreferredUIMode() {
        return chestWrapper.getFleetPreferredUIMode();
    }

    @Override
    public int getRegistrationFleetPreferredUIMode() {
        return chestWrapper.getRegFleetPreferredUIMode();
    }

    @Override
    public String getCurrentFleetId() {
        return chestWrapper.getCurrentFleetId();
    }

    @Override
    public String getCurrentFleetName() {
        return chestWrapper.getCurrentFleetName();
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(int menuItemPosition) {
        return chestWrapper.getOverflowMenuItems(menuItemPosition);
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(String dashTag) {
        return chestWrapper.getOverflowMenuItems(dashTag);
    }

    @Override
    public boolean isPridatraLoggedIn() {
        return getBoolean(IS_DW_LOGGED_IN_TAG, false);
    }

    @Override
    public String getVehicle() {
        // The vehicle comes straight from Chest.PridaTra, bypassing both chestWrapper and these
        // preferences.
        return Chest.PridaTra.getCurrentVehicleJson();
    }

    /**
     * Profile getters default to null, so an unset field reaches User as null rather than an empty
     * string.
     */
    private String getFirstName() {
        return getString(FIRST_NAME, null);
    }

    private String getLastName() {
        return getString(LAST_NAME, null);
    }

    private String getPhone() {
        return getString(PHONE, null);
    }

    private String getEmail() {
        return getString(EMAIL, null);
    }

    @Override
    public UserHelper getUserHelper() {
        return providerWrapper.getLegacyUserHelper();
    }

    @Override
    public MenuConfigModel getMenuConfig() {
        return chestWrapper.getConfigModel();
    }

    @Override
    public RecipientHelper getRecipient() {
        return chestWrapper.getRecipient();
    }
}
