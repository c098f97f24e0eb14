/*
 * Interface giving read access to fleet and menu data: the current fleet's name and id, the
 * registered fleet count, preferred UI modes limited to UIModeContract states, the recipient and
 * menu config, and overflow menu items looked up either by list position or by dash tag.
 */
package com.vellaria.transflonowplus.v2.model.storage.wrappers;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;

import java.util.List;

public interface ChestWrapper {
    @UIModeContract.UIModeStates int getFleetPreferredUIMode();

    String getCurrentFleetName();

    String getCurrentFleetId();

    int getRegisteredFleetCount();

    RecipientHelper getRecipient();

    MenuConfigModel getConfigModel();

    List<OverflowMenuItem> getOverflowMenuItems(int position);

    List<OverflowMenuItem> getOverflowMenuItems(String dashTag);

    @UIModeContract.UIModeStates int getRegFleetPreferredUIMode();
}
