/*
 * Follows the user's closest station while at least one attached view is resumed. Each resume
 * subscribes afresh to the geofence location stream, and the last pause releases it. A location
 * becomes a LocationInfo, plus map data when a reference point exists. Errors are sorted into
 * permission, GPS or unsupported cases, and each case sends the view a prompt or a message. The
 * permission and GPS callbacks clear the shown error and restart the stream only while resumed, so
 * an answer that arrives after pause does not start updates.
 */
package com.jaltelix.plugin.b_adapter.presenter.location;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.ClosestLocationDM;
import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.MapInfo;
import com.jaltelix.plugin.d_entity.exception.LocationException;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Subscription;

/**
 * A missing permission is asked for, a switched-off GPS is offered to be turned on; once either
 * is settled the updates start again.
 */
@PresenterSingleton
public class LocationAwarePresenterImpl extends BasePresenter<LocationAwareView> implements LocationAwarePresenter {

    @Inject
    GeoFenceUseCase geoFenceUseCase;

    /**
     * The live location stream, or null when stopped. It is also handed to manageSubscription.
     */
    private Subscription locationSubscription;
    /** The shown views: a new tab starts before the one it replaces stops. */
    private int resumed;

    @Override
    public void onResume() {
        // The count rises before starting. Example: tab A resumes (1), tab B resumes (2), A pauses
        // (1), and updates stay on.
        resumed++;
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        // Only the pause that brings the count to zero stops the stream, so every pause must match
        // an earlier resume.
        if (--resumed == 0) {
            stopLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // Any previous subscription is released first, so a second resume replaces the stream
        // instead of running two.
        stopLocationUpdates();
        locationSubscription = geoFenceUseCase.getCurrentLocation().subscribe(this::onLocation, this::onLocationError);
        manageSubscription(locationSubscription);
    }

    private void stopLocationUpdates() {
        releaseSubscription(locationSubscription);
        locationSubscription = null;
    }

    private void onLocation(ClosestLocationDM location) {
        view.setLocation(new LocationInfo(location.getId(), location.getDescription(), location.getAddress(), location.getCity(),
                location.getState(), location.getPostalCode(), location.isInGeofence()));
        // Map info is sent only when the station has a reference point; otherwise no map info is
        // sent for this location.
        if (location.getReferenceLocation() != null) {
            view.setMapInfo(new MapInfo(location.getReferenceLocation().getLatitude(), location.getReferenceLocation().getLongitude(),
                    location.getOrderedGeoFencePoints()));
        }
        // Sent after success here and after every error branch below, so the view learns that each
        // location result was handled.
        view.onOperationDone();
    }

    private void onLocationError(Throwable throwable) {
        if (throwable instanceof LocationException) {
            LocationException locationException = (LocationException) throwable;
            // The exception type picks the remedy: a permission prompt, a GPS switch-on request,
            // or a not-supported message for any other type.
            switch (locationException.type) {
                case LocationException.LOCATION_NOT_ALLOWED:
                    view.requestPermissions(locationException);
                    break;
                case LocationException.LOCATION_NOT_ACTIVE:
                    view.startGpsHardware(locationException);
                    break;
                default:
                    view.showLocationNotSupportedError();
                    break;
            }
        } else {
            // No station could be found for the position.
            view.setLocation(null);
        }
        view.onOperationDone();
    }

    @Override
    public void onPermissionsOk() {
        view.hideMissingPermissionError();
        // A permission granted while no view is resumed only clears the error; updates wait for
        // the next onResume.
        if (resumed > 0) {
            startLocationUpdates();
        }
    }

    @Override
    public void onPermissionsError() {
        view.showMissingPermissionError();
    }

    @Override
    public void onGpsStatusOk() {
        view.hideLocationTurnedOffError();
        // Same rule as for permissions: a GPS switched on while paused does not restart updates.
        if (resumed > 0) {
            startLocationUpdates();
        }
    }

    @Override
    public void onGpsStatusError() {
        view.showLocationTurnedOffError();
    }
}
