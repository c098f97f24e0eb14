/*
 * Gives the v2 screens one object for session data. It reads and writes user, fleet and mode
 * settings through the injected UserStore, FleetStore and UIModeManager, builds the dashboard tile
 * list, and keeps the overflow menu that is currently loaded. The constructor injects all three
 * from the app component, so that component must be set up first. The overflow list is the only
 * state this object holds: loadMenuList fills it, the count and item getters read it, and
 * updatePridatraItem changes its items in place.
 */
package com.vellaria.transflonowplus.v2.model.session;

import com.vellaria.transflonowplus.analytics.events.UIModeEventData;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.mode.UIMode;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.user.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The signed-in driver's session as the v2 screens see it: the user, the current fleet, its
 * dashboard and the overflow menu being shown.
 */
public class SessionModel {
    @Inject
    UserStore userStore;
    @Inject
    FleetStore fleetStore;
    @Inject
    UIModeManager uiModeManager;

    /**
     * Replaced as a whole by each loadMenuList call; positions passed to getOverflowMenuItem index
     * into this list.
     */
    private final List<OverflowMenuItem> overflowMenuItems = new ArrayList<>();

    public SessionModel() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    /**
     * Tells the listener, right away, whether the registration was sent and the email confirmed.
     */
    public void loadCurrentUser(OnUserLoadedListener listener) {
        listener.onUserLoaded(userStore.isRegistrationSent(), userStore.isEmailConfirmed());
    }

    public void setIsNewUser(boolean isNewUser) {
        userStore.setIsNewUser(isNewUser);
    }

    public User getUser() {
        return userStore.getUser();
    }

    public UserHelper getUserHelper() {
        return userStore.getUserHelper();
    }

    public String getCurrentFleetId() {
        return userStore.getCurrentFleetId();
    }

    public String getCurrentFleetName() {
        return userStore.getCurrentFleetName();
    }

    public int getUserFleetCount() {
        return fleetStore.getUserFleetCount();
    }

    public boolean doesUserWantModernMode() {
        return userStore.userSelectedModernMode();
    }

    public void setUserWantsModernModeEnabled(boolean enabled) {
        userStore.setUserSelectedModernMode(enabled);
    }

    @UIModeContract.UIModeStates
    public int getFleetConfiguredUIMode() {
        return userStore.getFleetPreferredUIMode();
    }

    /**
     * The current fleet and the mode in use once the user's choice is applied, for the mode change
     * event.
     */
    public UIModeEventData getUIModeEvenData() {
        // Passes false, that is, treats this as a non-registration action, so building the event
        // data also runs the mode decision.
        return new UIModeEventData(getCurrentFleetId(), determineUIMode(false).getMode());
    }

    /**
     * Works out the UI mode to show (see {@link UIModeManager#determineUIMode(boolean)}) and
     * remembers it as the current mode.
     */
    public UIMode determineUIMode(boolean isRegistrationAction) {
        return uiModeManager.determineUIMode(isRegistrationAction);
    }

    public boolean hasShownSwap() {
        return userStore.hasShownProfileSwapDialog();
    }

    public void setHasShownSwap(boolean shown) {
        userStore.setHasShownProfileSwapDialog(shown);
    }

    public void enableAppLock(boolean enabled) {
        userStore.enableAppLock(enabled);
    }

    /**
     * The current fleet's dashboard tiles: the menu items its dashboard lists as main menu, in that
     * order; every menu item when the fleet has no dashboard configured.
     */
    public List<MenuItemConfigModel> getDashboardList() {
        List<MenuItemConfigModel> list = new ArrayList<>();
        MenuConfigModel menu = userStore.getMenuConfig();
        // No menu config means no tiles at all, even when a dashboard is configured.
        if (menu == null) {
            return list;
        }
        RecipientHelper recipient = userStore.getRecipient();
        // A missing recipient is treated the same as a recipient that has no dashboard options.
        DashboardV2Options options = recipient == null ? null : recipient.getDashboardV2Options();
        if (options == null) {
            // The items go into a new list, so callers can change the result without changing the
            // stored menu's list.
            list.addAll(menu.getItems());
            return list;
        }
        // Order follows the dashboard's tags rather than the menu config: tags [B, A] over items
        // A, B give [B, A]. A tag with no matching item is skipped, the break keeps only the first
        // item carrying a tag, and a repeated tag adds the same item twice.
        for (String dashTag : options.getMainMenu()) {
            for (MenuItemConfigModel item : menu.getItems()) {
                // Items with a null dash tag never match, because equals is called on the option's
                // tag.
                if (dashTag.equals(item.getDashTag())) {
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Loads the overflow menu: the top menu for position 0, else the submenu of the item there.
     */
    public void loadMenuList(int menuItemPosition) {
        // Cleared first so that no items from the previous menu remain when the new one is shorter
        // or empty.
        overflowMenuItems.clear();
        overflowMenuItems.addAll(userStore.getOverflowMenuItems(menuItemPosition));
    }

    /**
     * Loads the submenu of the item with this dash tag.
     */
    public void loadMenuList(String dashTag) {
        overflowMenuItems.clear();
        overflowMenuItems.addAll(userStore.getOverflowMenuItems(dashTag));
    }

    public int getOverflowMenuItemCount() {
        return overflowMenuItems.size();
    }

    public OverflowMenuItem getOverflowMenuItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the loaded list, for example any
        // position after a load that returned no items.
        return overflowMenuItems.get(position);
    }

    /**
     * Marks the drive-safety items of the loaded menu active while its session is signed in.
     */
    public void updatePridatraItem() {
        // Read once before the loop, so every matching item gets the same state.
        boolean loggedIn = userStore.isPridatraLoggedIn();
        for (OverflowMenuItem item : overflowMenuItems) {
            // The constant is the receiver, so items whose function class is null are skipped
            // without error.
            if ("PridatraSDK".equals(item.getFunctionClass())) {
                // Sets the flag either way, so a matching item is deactivated again after
                // sign-out.
                item.setActivated(loggedIn);
            }
        }
    }
}
