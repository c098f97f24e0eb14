package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base.Data;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.data.base.Item;

public class PridatraMenuItem extends Item<PridatraMenuItem.PridatraData> {
    public PridatraMenuItem(int id, String title, MenuItemConfigModel model, StringStore stringStore) {
        super(id, title, model, stringStore);
    }

    @Override
    public boolean isBadgeEnabled() {
        // The badge counts as enabled only when it holds the localized "on" text. The badge is
        // null until update() or setBadge() runs, and calling equals on it would throw.
        return getBadge().equals(strings.getString(R.string.on));
    }

    @Override
    public void update(PridatraData data) {
        // The badge always reflects the login state, so every update rewrites it.
        setBadge(data.isLoggedIn ? strings.getString(R.string.on) : strings.getString(R.string.off));
        // No vehicle sets the subtitle to null. A vehicle gives the "vehicle" label, a space, then
        // its number.
        setSubtitle(data.vehicle != null ? strings.getString(R.string.vehicle) + " " + data.vehicle.getNumber() : null);
    }

    /**
     * Payload for update(). vehicle may be null.
     */
    public static class PridatraData implements Data {
        final boolean isLoggedIn;
        final DWVehicleModel vehicle;

        public PridatraData(boolean isLoggedIn, DWVehicleModel vehicle) {
            this.isLoggedIn = isLoggedIn;
            this.vehicle = vehicle;
        }
    }
}
