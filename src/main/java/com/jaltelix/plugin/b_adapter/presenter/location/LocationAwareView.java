/*
 * Declares what a location-following screen does for LocationAwarePresenterImpl. It shows the
 * station and its map, prompts for permission or GPS, shows and hides the matching errors, and
 * hears when each location result has been handled.
 */
package com.jaltelix.plugin.b_adapter.presenter.location;

import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.MapInfo;
import com.jaltelix.plugin.d_entity.exception.LocationException;

public interface LocationAwareView {
    LocationAwareViewModel getLocationAwareViewModel();

    /**
     * location is null when no station could be found.
     */
    void setLocation(LocationInfo location);

    void setMapInfo(MapInfo mapInfo);

    /**
     * Receives the LocationException that caused the prompt; startGpsHardware gets the same kind
     * of argument.
     */
    void requestPermissions(LocationException locationException);

    void startGpsHardware(LocationException locationException);

    void showMissingPermissionError();

    void hideMissingPermissionError();

    void showLocationTurnedOffError();

    void hideLocationTurnedOffError();

    void showLocationNotSupportedError();

    /**
     * Called once after every location result, whether it succeeded or failed.
     */
    void onOperationDone();
}
