/*
 * Stores and reads per-recipient changes to the profile menu: which items to hide and which labels
 * to replace. persistProfileCustomization writes three comma-separated strings from a recipient
 * validation response into Chest. Each key is the recipient id followed by one of the constant
 * suffixes. A new instance reads those keys back in its constructor into a hidden-item list and a
 * label map. An instance reflects only what was stored when it was built, so later writes need a
 * new instance to be seen.
 */
package com.vellaria.transflonowplus.flavors.roehl.data;

import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileCustomization {
    /**
     * Each suffix is appended directly to a recipient id; for example, id 42 gives the key
     * 42menuItemToHideList.
     */
    public static final String PROFILE_MENU_ITEM_TO_REPLACE_KEY = "menuItemToReplaceList";
    public static final String PROFILE_MENU_ITEM_REPLACE_BY_KEY = "menuItemReplaceByList";
    public static final String PROFILE_MENU_ITEM_TO_HIDE_KEY = "menuItemToHideList";

    private List<String> hiddenItems;
    private HashMap<String, String> labelCustomization;
    private String recipientId;

    public ProfileCustomization(String recipientId) {
        this.recipientId = recipientId;
        hiddenItems = new ArrayList<>();
        labelCustomization = new HashMap<>();
        InitCustomization();
    }

    private void InitCustomization() {
        // An absent or empty value leaves hiddenItems as the empty list made in the constructor.
        String hideList = Chest.getString(recipientId + PROFILE_MENU_ITEM_TO_HIDE_KEY, "");
        if (!TextUtils.isEmpty(hideList)) {
            this.hiddenItems = StringUtils.transformCommaSeparatedStringToList(hideList);
        }

        InitItemsCustomization();
    }

    private void InitItemsCustomization() {
        String itemsToCustomize = Chest.getString(recipientId + PROFILE_MENU_ITEM_TO_REPLACE_KEY, "");
        String replaceList = Chest.getString(recipientId + PROFILE_MENU_ITEM_REPLACE_BY_KEY, "");

        // Both stored strings must be present, because labels are replaced by pairing the two
        // lists.
        if (!TextUtils.isEmpty(itemsToCustomize)
                &&
                !TextUtils.isEmpty(replaceList)) {
            final List<String> itemsToCustomizeList = StringUtils.transformCommaSeparatedStringToList(itemsToCustomize);
            final List<String> replaceListList = StringUtils.transformCommaSeparatedStringToList(replaceList);

            // Lists are paired by position, so a length mismatch drops the whole set. For example,
            // "Loads,Trips" with "Jobs" gives an empty map.
            if (itemsToCustomizeList.size() == replaceListList.size()) {
                for (int i=0; i < itemsToCustomizeList.size(); i++) {
                    // Both sides are trimmed, so spaces after commas don't matter, and a repeated
                    // key keeps its last replacement.
                    labelCustomization.put(itemsToCustomizeList.get(i).trim(), replaceListList.get(i).trim());
                }
            }
        }
    }

    public static void persistProfileCustomization(RecipientValidationResponseModel model) {
        String recipientId = model.getRecipientId();
        // Nothing is written or removed unless the model has a recipient id and non-empty data;
        // otherwise earlier settings for that id stay.
        if (!TextUtils.isEmpty(recipientId) && (model.getData() != null) && !model.getData().isEmpty()) {

            String itemsToCustomize = model.getMenuItemToReplace();
            if (!TextUtils.isEmpty(itemsToCustomize)) {
                Chest.putString(recipientId + PROFILE_MENU_ITEM_TO_REPLACE_KEY, itemsToCustomize);
            } else {
                // An empty value removes the stored key, so a customization from an earlier
                // validation doesn't outlive the new response.
                Chest.delete(recipientId + PROFILE_MENU_ITEM_TO_REPLACE_KEY);
            }

            String replaceBy = model.getMenuItemReplaceBy();
            if (!TextUtils.isEmpty(replaceBy)) {
                Chest.putString(recipientId + PROFILE_MENU_ITEM_REPLACE_BY_KEY, replaceBy);
            } else {
                Chest.delete(recipientId + PROFILE_MENU_ITEM_REPLACE_BY_KEY);
            }

            String menuToHide = model.getMenuItemToHide();
            if (!TextUtils.isEmpty(menuToHide)) {
                Chest.putString(recipientId + PROFILE_MENU_ITEM_TO_HIDE_KEY, menuToHide);
            } else {
                Chest.delete(recipientId + PROFILE_MENU_ITEM_TO_HIDE_KEY);
            }
        }
    }

    /**
     * Returns the field itself, so changes made by a caller change this instance.
     */
    public HashMap<String, String> getLabelCustomization() {
        return labelCustomization;
    }

    public List<String> getHiddenItems() {
        return hiddenItems;
    }

    public String getRecipientId() {
        return recipientId;
    }
}
