/*
 * Reads the drive-safety sign-in flag and the stored vehicle from UserStore, which the constructor
 * injects from the app component.
 */
package com.vellaria.transflonowplus.v2.model.pridatra;

import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import javax.inject.Inject;

/**
 * The drive-safety session as the dashboard shows it: signed in or not, and the vehicle chosen.
 */
public class PridatraModel {
    @Inject
    UserStore userStore;

    public PridatraModel() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    /**
     * Read from UserStore on each call, so the result follows sign-ins made elsewhere.
     */
    public boolean isLoggedIn() {
        return userStore.isPridatraLoggedIn();
    }

    /**
     * The chosen vehicle, or null when none is stored.
     */
    public DWVehicleModel getVehicle() {
        String json = userStore.getVehicle();
        // An empty string yields null without parsing; anything else is parsed as JSON into a
        // DWVehicleModel by JsonHandler.
        return StringUtils.isEmpty(json) ? null : new JsonHandler<DWVehicleModel>().fromJsonString(json, DWVehicleModel.class);
    }
}
