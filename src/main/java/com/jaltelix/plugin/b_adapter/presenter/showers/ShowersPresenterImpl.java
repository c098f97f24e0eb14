/*
 * Drives the showers screen from location fixes. onNewLocation stores the station id in the view's
 * ShowersViewModel and calls refreshShowers on a change or when no counts are loaded.
 * refreshShowers starts two separate requests, one for counts and one for the user's reservation,
 * and their results are mapped, kept in the view model and pushed to the view. onReserveShower
 * checks credits and availability before the expiry warning, and onReserveShowerConfirm then sends
 * the reservation.
 */
package com.jaltelix.plugin.b_adapter.presenter.showers;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.showers.ShowersUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.ShowerReservationDM;
import com.jaltelix.plugin.d_entity.bean.bl.ShowersDM;
import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.ShowerReservationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.ShowersInfo;
import com.jaltelix.plugin.d_entity.exception.ShowerReservationExpiredException;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Shower availability at the station the user is at, and the user's reservation there. Reserving
 * takes a shower credit unless the user has shower power, and is confirmed after a warning that
 * the reservation code expires.
 */
@PresenterSingleton
public class ShowersPresenterImpl extends BasePresenter<ShowersView> implements ShowersPresenter {

    @Inject
    ShowersUseCase showersUseCase;

    /**
     * Kept per kind so each refresh and onStop can release the pending request.
     */
    private Subscription showersSubscription;
    private Subscription reservationSubscription;

    @Override
    public void attachView(ShowersView view) {
        super.attachView(view);
        analyticsUseCase.logState("Showers Screen");
        ShowersViewModel viewModel = view.getShowersViewModel();
        if (viewModel.hasShowers()) {
            view.setShowers(viewModel.getShowers());
        }
        if (viewModel.hasReservation()) {
            view.setReservation(viewModel.getReservation());
        }
    }

    @Override
    public void onNewLocation(LocationInfo location) {
        // Showers are offered only inside a station's fence.
        Integer locationId = location != null && location.isInGeofence() ? location.getId() : null;
        ShowersViewModel viewModel = view.getShowersViewModel();
        // Null counts as a value: null to null is no change, while null to 12 or 12 to null is.
        // For example, stored 12 and new 12 with counts loaded gives no refresh; stored 12 and new
        // 15 gives a refresh.
        boolean changed = locationId == null ? viewModel.getLocationId() != null : !locationId.equals(viewModel.getLocationId());
        viewModel.setLocationId(locationId);
        // A same-station fix still refreshes while no counts are held, so a failed load is tried
        // again on the next fix.
        if (changed || !viewModel.hasShowers()) {
            refreshShowers();
        }
    }

    @Override
    public void refreshShowers() {
        ShowersViewModel viewModel = view.getShowersViewModel();
        Integer locationId = viewModel.getLocationId();
        // Outside a station both results are cleared and onOperationDone still fires, so the
        // view's pending operation ends even though no request ran.
        if (locationId == null) {
            viewModel.setShowers(null);
            viewModel.setReservation(null);
            view.setShowers(null);
            view.setReservation(null);
            view.onOperationDone();
            return;
        }
        releaseSubscription(showersSubscription);
        // Only a counts failure ends the operation and shows an error; the reservation request
        // never calls onOperationDone.
        showersSubscription = showersUseCase.getShowers(locationId).subscribe(this::onShowers, throwable -> {
            view.onOperationDone();
            view.showSomethingWentWrong();
        });
        manageSubscription(showersSubscription);
        releaseSubscription(reservationSubscription);
        reservationSubscription = showersUseCase.getShowerReservation(locationId).subscribe(this::onReservation, this::onReservationError);
        manageSubscription(reservationSubscription);
    }

    private void onShowers(ShowersDM showersDM) {
        ShowersInfo showers = new ShowersInfo();
        showers.setAvailableShowerCount(showersDM.getAvailableShowerCount());
        showers.setShowerCount(showersDM.getShowerCount());
        showers.setCredits(showersUseCase.getShowerCredits());
        showers.setShowerPower(showersUseCase.isShowerPower());
        view.getShowersViewModel().setShowers(showers);
        view.setShowers(showers);
        view.onOperationDone();
    }

    private void onReservation(ShowerReservationDM reservationDM) {
        // No response or no shower code means no reservation, and a null customer number becomes
        // 0. For example, a code with a null customer number gives ShowerReservationInfo(0, code).
        ShowerReservationInfo reservation = reservationDM == null || reservationDM.getShowerCode() == null ? null
                : new ShowerReservationInfo(reservationDM.getCustomerNumber() == null ? 0 : reservationDM.getCustomerNumber(), reservationDM.getShowerCode());
        view.getShowersViewModel().setReservation(reservation);
        view.setReservation(reservation);
    }

    private void onReservationError(Throwable throwable) {
        // Read before clearing, so a reservation found expired on a first load, when none was
        // shown, raises no message.
        boolean hadReservation = view.getShowersViewModel().hasReservation();
        view.getShowersViewModel().setReservation(null);
        view.setReservation(null);
        // Having no reservation is not an error; one that ran out is told.
        if (throwable instanceof ShowerReservationExpiredException && hadReservation) {
            view.showShowerReservationExpired();
        }
    }

    @Override
    public void onReserveShower() {
        ShowersViewModel viewModel = view.getShowersViewModel();
        if (viewModel.getLocationId() == null || !viewModel.hasShowers()) {
            return;
        }
        // Credits are checked first, and not at all with shower power; availability comes second.
        // For example, 0 credits, no shower power and 3 free gives the no-credits alert; 2 credits
        // and 0 free gives the no-showers alert.
        if (!showersUseCase.isShowerPower() && showersUseCase.getShowerCredits() <= 0) {
            view.showAlert(R.string.pfj_whoops, R.string.pfj_no_shower_credits);
        } else if (viewModel.getShowers().getAvailableShowerCount() <= 0) {
            view.showAlert(R.string.pfj_whoops, R.string.pfj_no_showers_available);
        } else {
            // Nothing is reserved here; the request is sent only from onReserveShowerConfirm.
            view.showPinExpireWarning();
        }
    }

    @Override
    public void onReserveShowerCancel() {
        analyticsUseCase.logEvent("ShowerReservationCanceled");
    }

    @Override
    public void onReserveShowerConfirm() {
        // The station id is read again at confirm time, so leaving the fence while the warning is
        // up returns without reserving.
        Integer locationId = view.getShowersViewModel().getLocationId();
        if (locationId == null) {
            return;
        }
        analyticsUseCase.logEvent("ShowerReserved");
        // Not stored in a field, so neither onStop nor refreshShowers releases it; only
        // manageSubscription holds it.
        manageSubscription(showersUseCase.reserveShower(locationId).subscribe(reservationDM -> {
            onReservation(reservationDM);
            // The credit used shows right away; availability is read again.
            refreshShowers();
        }, throwable -> {
            view.onOperationDone();
            view.showSomethingWentWrong();
        }));
    }

    @Override
    public void onStop() {
        releaseSubscription(showersSubscription);
        showersSubscription = null;
        releaseSubscription(reservationSubscription);
        reservationSubscription = null;
    }
}
