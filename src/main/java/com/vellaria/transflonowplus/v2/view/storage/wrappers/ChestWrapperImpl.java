/*
 * Answers the model layer's questions about fleets and menus by reading stored recipient data from
 * Chest with the held context. Fleet count, id and name come straight from the stored user and the
 * active recipient. UI modes come from mapping a recipient's dashboard mode string to 1, 2 or 3,
 * for either the active or the registering recipient. Overflow menus come from the active
 * recipient's menu configuration, either the top level or one item's submenu. Conversion turns
 * each item that yields a launch intent into an OverflowMenuItem carrying tint, active and
 * on-dashboard flags and an image.
 */
package com.vellaria.transflonowplus.v2.view.storage.wrappers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.model.menu.main.GridMenuImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuNetImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuResImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuSimpleResImage;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * View implementation of the Chest wrapper contract.
 *
 * @see ChestWrapper
 */
public class ChestWrapperImpl implements ChestWrapper {

    /**
     * Passed to Chest lookups and to the feature factory when building item intents.
     */
    private Context context;

    public ChestWrapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public int getRegisteredFleetCount() {
        // Counts the recipients stored on the current user.
        return Chest.getUserHelper(context).getRecipients().size();
    }

    @Override
    public String getCurrentFleetId() {
        return Chest.getRecipientActived(context).getRecipientId();
    }

    @Override
    public String getCurrentFleetName() {
        return Chest.getRecipientActived(context).getRecipientName();
    }

    @Override
    @UIModeContract.UIModeStates
    public int getFleetPreferredUIMode() {
        int returnedMode;

        RecipientHelper actived = Chest.getRecipientActived(context);
        // With no active recipient the mode is 1, the same as Classic.
        if (actived == null) {
            returnedMode = 1;
        } else {
            DashboardV2Options options = Chest.getRecipientActived(context).getDashboardV2Options();
            returnedMode = getModeFromDashboardConfig(options);
        }

        return returnedMode;
    }

    @Override
    public int getRegFleetPreferredUIMode() {
        int returnedMode;

        // Same mapping as the active fleet, but for the recipient being registered, which Chest
        // returns without a context.
        RecipientHelper registering = Chest.getRegistrationRecipient();
        if (registering == null) {
            returnedMode = 1;
        } else {
            DashboardV2Options options = registering.getDashboardV2Options();
            returnedMode = getModeFromDashboardConfig(options);
        }

        return returnedMode;
    }

    /**
     * Maps the dashboard mode to a UI mode: 1 for missing options or "Classic",
     * 2 for "Modern", 3 for "User", an empty mode or any other value.
     */
    private @UIModeContract.UIModeStates
    int getModeFromDashboardConfig(DashboardV2Options options) {
        @UIModeContract.UIModeStates
        int returnedMode;
        if (options == null) {
            // Side effect: missing options also store false under the modernMode key.
            Chest.putBoolean("modernMode", false);
            returnedMode = 1;
        } else {
            String rawMode = options.getMode();
            if (rawMode == null || rawMode.trim().isEmpty()) {
                returnedMode = 3;
            } else {
                // Matching is exact and case sensitive, so a mode of modern or " Modern" falls to
                // the default and gives 3.
                switch (rawMode) {
                    case "Classic":
                        returnedMode = 1;
                        break;
                    case "Modern":
                        returnedMode = 2;
                        break;
                    case "User":
                        returnedMode = 3;
                        break;
                    default:
                        returnedMode = 3;
                }
            }
        }

        return returnedMode;
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(int menuItemPosition) {
        // Position lookup; see createOverflowMenuList for how the position selects the list.
        MenuConfigModel menuConfigModel = Chest.getRecipientActived(context).getMenuConfiguration();
        return createOverflowMenuList(menuConfigModel, menuItemPosition);
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(String dashTag) {
        MenuConfigModel menuConfigModel = Chest.getRecipientActived(context).getMenuConfiguration();
        // Looks the item up by dash tag and returns an empty list when none matches; unlike the
        // position lookup, the item's feature class is not checked before reading its submenu.
        MenuItemConfigModel menuItemConfigModel = findMenuItemByDashTag(dashTag, menuConfigModel.getItems());
        if (menuItemConfigModel == null) {
            return new ArrayList<>();
        } else {
            return convertMenuConfigToOverflowList(menuItemConfigModel.getFeatureAttributes().getMenu());
        }
    }

    /**
     * Returns the first item, in list order, whose dash tag occurs anywhere inside the given tag;
     * for example, the tag dash_fuel_1 matches an item tagged fuel.
     */
    private MenuItemConfigModel findMenuItemByDashTag(String tag, List<MenuItemConfigModel> menuList) {
        for (MenuItemConfigModel model : menuList) {
            if (tag.contains(model.getDashTag())) {
                return model;
            }
        }
        return null;
    }

    @Override
    public MenuConfigModel getConfigModel() {
        return Chest.getRecipientActived(context).getMenuConfiguration();
    }

    @Override
    public RecipientHelper getRecipient() {
        return Chest.getRecipientActived(context);
    }

    /**
     * Builds the overflow menu list for the given position: the top level menu
     * for position 0, otherwise the submenu of the item at that position.
     *
     * @param menuConfigModel  The menu configuration to convert.
     * @param menuItemPosition The position of the menu item.
     * @return The overflow menu list.
     * @see #convertMenuConfigToOverflowList(MenuConfigModel)
     * @see #getOverflowMenuItems(int)
     */
    private List<OverflowMenuItem> createOverflowMenuList(final MenuConfigModel menuConfigModel,
                                                          final int menuItemPosition) {
        List<OverflowMenuItem> menuList;
        if (menuItemPosition == 0) {
            menuList = convertMenuConfigToOverflowList(menuConfigModel);
        } else if (menuItemPosition >= menuConfigModel.getItems().size()) {
            menuList = new ArrayList<>();
        } else {
            MenuItemConfigModel model = menuConfigModel.getItems().get(menuItemPosition);
            // Items whose feature class is not exactly Menu have no submenu, so they yield an
            // empty list.
            if (!model.getFeatureClass().equals("Menu")) {
                menuList = new ArrayList<>();
            } else {
                menuList = convertMenuConfigToOverflowList(model.getFeatureAttributes().getMenu());
            }
        }

        return menuList;
    }

    /**
     * Converts the menu configuration to an overflow menu list.
     *
     * @param menuConfigModel The menu configuration to convert.
     * @return The overflow menu list.
     * @see #createOverflowMenuList(MenuConfigModel, int)
     * @see #getOverflowMenuItems(int)
     */
    private List<OverflowMenuItem> convertMenuConfigToOverflowList(MenuConfigModel menuConfigModel) {
        List<OverflowMenuItem> menuList = new ArrayList<>();
        HashSet<String> dashItems = new HashSet<>();

        // Dash tags found in either the dials or the main menu mark items as already on the
        // dashboard; with no options, no item is marked.
        DashboardV2Options options =
                Chest.getRecipientActived(context).getDashboardV2Options();
        if (options != null) {
            dashItems.addAll(options.getDials());
            dashItems.addAll(options.getMainMenu());
        }

        // Starts at -1 and is incremented before the intent check, so ids keep configuration
        // positions even when items are skipped: if the first item has no intent, the second still
        // gets id 1.
        int positionAsId = -1;
        for (MenuItemConfigModel model : menuConfigModel.getItems()) {

            MenuItemStyleAttributeModel styleModel = model.getStyleAttributes();

            ++positionAsId;
            Intent itemIntent = MobileFeatureFactory.getTFMFeatureIntent(
                    context,
                    Chest.getRecipientActived(context),
                    model,
                    model.getStyleAttributes().getText());
            // Items the feature factory cannot build an intent for are left out of the list.
            if (itemIntent != null) {

                boolean isAddedToDash = dashItems.contains(model.getDashTag());

                // Tinting follows the style's noTint flag unless the feature class overrides it
                // below.
                boolean shouldTint = !styleModel.noTint();
                boolean showActive = false;

                // video items are never tinted
                if (model.getFeatureClass().equals("Video") ||
                        model.getFeatureClass().equals("YouTubeVideo")) {
                    shouldTint = false;
                }

                // Only this feature class can show as active, and then only while its login state
                // is true.
                if (model.getFeatureClass().equals("PridatraSDK")) {
                    showActive = Chest.PridaTra.isLoggedIn();
                }

                GridMenuImage image;
                // Image source priority: icon url, then icon template, then thumbnail url, then a
                // network image with no url that shows only the placeholder.
                if (!TextUtils.isEmpty(styleModel.getIconUrl())) {
                    image = createNetImage(model.getStyleAttributes().getIconUrl(), model.getStyleClass());
                } else if (!TextUtils.isEmpty(styleModel.getIconTemplate())) {
                    // TransfloOnDemand, matched ignoring case, uses the simple resource image
                    // type; other templated icons use the regular one.
                    if (model.getFeatureClass().equalsIgnoreCase("TransfloOnDemand")) {
                        image = new OverflowMenuSimpleResImage(
                                MenuItemHelper.getIconResourceByIconTemplate(styleModel.getIconTemplate()));
                    } else {
                        image = new OverflowMenuResImage(
                                MenuItemHelper.getIconResourceByIconTemplate(styleModel.getIconTemplate()));
                    }
                } else if (!TextUtils.isEmpty(styleModel.getThumbnailUrl())) {
                    image = createNetImage(styleModel.getThumbnailUrl(), model.getStyleClass());
                } else {
                    image = createNetImage(null, model.getStyleClass());
                }

                menuList.add(new OverflowMenuItem(
                        model.getStyleAttributes().getText(),
                        model.getFeatureClass(),
                        shouldTint,
                        showActive,
                        isAddedToDash,
                        positionAsId,
                        image,
                        itemIntent,
                        model.getDashTag()));
            }
        }

        return menuList;
    }

    /**
     * Gets the placeholder resource id for the menu item with loading
     * on the url image.
     *
     * @param styleClass The menu configuration style class.
     * @return The placeholder id.
     */
    private int getPlaceHolderResId(String styleClass) {
        int placeResourceId;
        // Only VideoAndText gets the video placeholder; any other style class gets the deals
        // placeholder.
        switch (styleClass) {
            case "VideoAndText":
                placeResourceId = R.drawable.ic_video;
                break;
            default:
                placeResourceId = R.drawable.ic_home_deals;
        }

        return placeResourceId;
    }

    /**
     * Creates an OverflowMenuNetImage with the image url and
     * the loading image placeholder resource id.
     *
     * @param url        The image url to load.
     * @param styleClass The menu configuration style class
     *                   to determine the placeholder resource id.
     * @return The OverflowMenuNetImage.
     * @see #getPlaceHolderResId(String)
     */
    private OverflowMenuNetImage createNetImage(String url, String styleClass) {
        return new OverflowMenuNetImage(url, getPlaceHolderResId(styleClass));
    }
}
