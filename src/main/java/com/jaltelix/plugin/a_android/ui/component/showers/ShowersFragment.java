/*
 * Shows shower availability for the current location and handles reservations through
 * ShowersPresenter. Location fixes arrive from LocationAwareFragment through setLocation and are
 * passed on to the presenter, which answers with setShowers and setReservation. Pull-to-refresh
 * and the reserve button also go to the presenter, which calls onOperationDone to stop the
 * spinner. The fragment owns a ShowersViewModel for the presenter to use, and supplies the
 * superclass with error strings for missing GPS permission, missing GPS hardware or GPS turned
 * off.
 */
package com.jaltelix.plugin.a_android.ui.component.showers;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.location.LocationAwareFragment;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenter;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersView;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.MapInfo;
import com.jaltelix.plugin.d_entity.bean.ui.ShowerReservationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.ShowersInfo;

import javax.inject.Inject;

/**
 * Showers at the station the device is at: how many are free, the user's credits, and the
 * reservation with its shower code once one is made.
 */
public class ShowersFragment extends LocationAwareFragment implements ShowersView {

    @Inject
    ShowersPresenter presenter;

    /**
     * Owned by the fragment for its lifetime; the presenter reaches it through
     * getShowersViewModel.
     */
    private final ShowersViewModel viewModel = new ShowersViewModel();

    private SwipeRefreshLayout refreshLayout;
    private TextView tvAvailability;
    private TextView tvCredits;
    private View btnReserve;
    private View reservationContainer;
    private TextView tvCustomerNumber;
    private TextView tvShowerCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_showers, container, false);
    }

    @Override
    protected void readView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        tvAvailability = (TextView) view.findViewById(R.id.tv_availability);
        tvCredits = (TextView) view.findViewById(R.id.tv_credits);
        btnReserve = view.findViewById(R.id.btn_reserve);
        reservationContainer = view.findViewById(R.id.reservation_container);
        tvCustomerNumber = (TextView) view.findViewById(R.id.tv_customer_number);
        tvShowerCode = (TextView) view.findViewById(R.id.tv_shower_code);
    }

    @Override
    protected void attachPresenters() {
        // The superclass attaches its own presenters before this one; detachPresenters keeps the
        // same order by calling super first.
        super.attachPresenters();
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // The spinner that pull-to-refresh starts keeps running until the presenter calls
        // onOperationDone.
        refreshLayout.setOnRefreshListener(() -> presenter.refreshShowers());
        btnReserve.setOnClickListener(v -> presenter.onReserveShower());
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        presenter.detachView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwarded after super.onStop, so the presenter sees the stop only once the superclass
        // has handled it.
        presenter.onStop();
    }

    @Override
    public void setLocation(LocationInfo location) {
        // The superclass handles the fix first, and then the presenter receives the same
        // LocationInfo.
        super.setLocation(location);
        presenter.onNewLocation(location);
    }

    /**
     * Left empty; map data from the superclass is not shown on this screen.
     */
    @Override
    public void setMapInfo(MapInfo mapInfo) {
    }

    @Override
    public ShowersViewModel getShowersViewModel() {
        return viewModel;
    }

    @Override
    public void setShowers(ShowersInfo showers) {
        // Null means there are no showers here. The message replaces the count, the credits text
        // is blanked and reserving is disabled.
        if (showers == null) {
            tvAvailability.setText(R.string.pfj_no_showers_at_location);
            tvCredits.setText(null);
            btnReserve.setEnabled(false);
        } else {
            // The format gets the available count and then the total; for example, 3 free of 8
            // passes 3 and 8.
            tvAvailability.setText(getString(R.string.pfj_showers_available, showers.getAvailableShowerCount(), showers.getShowerCount()));
            // A shower power user sees the unlimited text instead of a number, whatever getCredits
            // holds.
            tvCredits.setText(showers.isShowerPower() ? getString(R.string.pfj_unlimited) : String.valueOf(showers.getCredits()));
            btnReserve.setEnabled(true);
        }
    }

    @Override
    public void setReservation(ShowerReservationInfo reservation) {
        // Visibility follows whether a reservation exists. The text fields are written only for a
        // non-null one, so once it is gone they keep the old values while hidden.
        reservationContainer.setVisibility(reservation == null ? View.GONE : View.VISIBLE);
        if (reservation != null) {
            tvCustomerNumber.setText(String.valueOf(reservation.getCustomerNumber()));
            // String.valueOf makes sure a number is shown as text and is never taken by setText as
            // a resource id.
            tvShowerCode.setText(String.valueOf(reservation.getShowerCode()));
        }
    }

    @Override
    public void showShowerReservationExpired() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_shower_reservation_expired, null);
    }

    @Override
    public void showPinExpireWarning() {
        // Reserve calls onReserveShowerConfirm and cancel calls onReserveShowerCancel, so the
        // presenter gets an answer from either button.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_shower_pin_expire_warning,
                R.string.pfj_reserve, (dialog, which) -> presenter.onReserveShowerConfirm(),
                android.R.string.cancel, (dialog, which) -> presenter.onReserveShowerCancel());
    }

    @Override
    public void showAlert(int titleResId, int messageResId) {
        dialogCreator.showAlert(getActivity(), titleResId, messageResId, null);
    }

    @Override
    public void showSomethingWentWrong() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void onOperationDone() {
        // Ends the pull-to-refresh spinner. It is also safe to call when no refresh is showing.
        refreshLayout.setRefreshing(false);
    }

    /**
     * These three ids are the messages the superclass shows for its GPS errors; the map screen's
     * strings are reused here.
     */
    @Override
    protected int getGpsPermissionErrorString() {
        return R.string.pfj_map_missing_gps_permission_error;
    }

    @Override
    protected int getGpsTurnedOffErrorString() {
        return R.string.pfj_map_gps_turned_off_error;
    }

    @Override
    protected int getGpsMissingErrorString() {
        return R.string.pfj_map_missing_gps_hardware_error;
    }
}
