/*
 * Base fragment that connects location handling to a presenter and turns the presenter's requests
 * into Android permission prompts, location settings resolution and alert dialogs. The presenter
 * is attached and detached through the fragment's presenter hooks, resumed in onStart and paused
 * in onStop. Answers come back through handleRequestPermissionsResult and handleActivityResult,
 * matched by two request codes, and are forwarded to the presenter as ok or error. A shared view
 * model holds the latest location and whether a settings resolution is pending; subclasses supply
 * the three error message strings.
 */
package com.jaltelix.plugin.a_android.ui.component.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationMissingPermissionException;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationNotConfiguredException;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenter;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwareView;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwareViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.plugin.d_entity.exception.LocationException;

import java.util.List;

import javax.inject.Inject;

public abstract class LocationAwareFragment extends PresentableFragment implements LocationAwareView {

    /**
     * Request codes that tie asynchronous results back to the call that started them; each result
     * handler ignores any other code.
     */
    private static final int PERMISSIONS_UPDATED = 1;
    private static final int GPS_STATUS_UPDATED = 2;

    @Inject
    protected LocationAwarePresenter locationAwarePresenter;

    @Inject
    protected DialogCreator dialogCreator;

    private Dialog locationPermissionDialog;
    private Dialog locationOffDialog;

    /**
     * Lives as long as the fragment and is handed to the presenter through
     * getLocationAwareViewModel.
     */
    protected LocationAwareViewModel locationAwareViewModel = new LocationAwareViewModel();

    @Override
    protected void attachPresenters() {
        locationAwarePresenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        locationAwarePresenter.detachView();
    }

    @Override
    public void setLocation(final LocationInfo location) {
        locationAwareViewModel.setLocation(location);
    }

    @Override
    public void onStart() {
        super.onStart();
        locationAwarePresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationAwarePresenter.onPause();
    }

    @Override
    public void requestPermissions(final LocationException locationException) {
        // Other exception types are ignored, so no prompt is shown for them.
        if (locationException instanceof LocationMissingPermissionException) {
            final List<String> missingPermissions = ((LocationMissingPermissionException) locationException).getPermissions();
            // The list is copied into an array sized to fit; the answer arrives later in
            // handleRequestPermissionsResult with PERMISSIONS_UPDATED.
            ActivityCompat.requestPermissions(getActivity(), missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSIONS_UPDATED);
        }
    }

    @Override
    public void startGpsHardware(final LocationException locationException) {
        // The pending flag keeps a second resolution dialog from starting while one is open; it is
        // cleared in handleActivityResult.
        if (!locationAwareViewModel.isGpsHardwareRequestOnGoing() && locationException instanceof LocationNotConfiguredException) {
            try {
                ((LocationNotConfiguredException) locationException).getStatus().startResolutionForResult(getActivity(), GPS_STATUS_UPDATED);
                // Set only after the resolution started without throwing; on SendIntentException
                // the flag stays false and the presenter gets a GPS status error instead.
                locationAwareViewModel.setGpsHardwareRequestOnGoing(true);
            } catch (IntentSender.SendIntentException e) {
                locationAwarePresenter.onGpsStatusError();
            }
        }
    }

    @Override
    public void handleRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        if (PERMISSIONS_UPDATED == requestCode) {
            // The first denied permission reports an error and stops. Only when all are granted is
            // onPermissionsOk called. Empty arrays mean the request was interrupted, which is
            // reported as an error.
            if (permissions.length == 0 || grantResults.length == 0) {
                locationAwarePresenter.onPermissionsError();
                return;
            }
            // The loop runs over permissions.length, so grantResults is expected to be at least as
            // long. Example: results [GRANTED, DENIED] report an error at index 1 and
            // onPermissionsOk is never reached.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    locationAwarePresenter.onPermissionsError();
                    return;
                }
            }
            locationAwarePresenter.onPermissionsOk();
        }
    }

    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (GPS_STATUS_UPDATED == requestCode) {
            // The flag is cleared before the result is checked, so any outcome, including a
            // cancel, allows a new resolution request.
            locationAwareViewModel.setGpsHardwareRequestOnGoing(false);
            if (resultCode == Activity.RESULT_OK) {
                locationAwarePresenter.onGpsStatusOk();
            } else {
                locationAwarePresenter.onGpsStatusError();
            }
        }
    }

    @Override
    public void showMissingPermissionError() {
        // The dialog is kept so hideMissingPermissionError can dismiss it later.
        locationPermissionDialog = dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, getGpsPermissionErrorString(), null);
    }

    @Override
    public void hideMissingPermissionError() {
        if (locationPermissionDialog != null) {
            locationPermissionDialog.dismiss();
        }
    }

    @Override
    public void showLocationTurnedOffError() {
        locationOffDialog = dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, getGpsTurnedOffErrorString(), null);
    }

    @Override
    public void hideLocationTurnedOffError() {
        if (locationOffDialog != null) {
            locationOffDialog.dismiss();
        }
    }

    @Override
    public void showLocationNotSupportedError() {
        // Unlike the other two alerts, this dialog is not stored, so there is no matching hide
        // method for it.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, getGpsMissingErrorString(), null);
    }

    @Override
    public LocationAwareViewModel getLocationAwareViewModel() {
        return locationAwareViewModel;
    }

    @Override
    public void onOperationDone() {}

    /**
     * Each returns a string resource ID used as the message of the matching alert dialog.
     */
    protected abstract int getGpsPermissionErrorString();

    protected abstract int getGpsTurnedOffErrorString();

    protected abstract int getGpsMissingErrorString();
}
