/*
 * Starts fueling at the station the device is in. Locations arrive from LocationAwareFragment
 * through setLocation. showLocation turns each one into the screen and into viewModel's
 * locationId. The start button needs both a station and lanes, and the presenter reports lanes
 * through setHasLanes. Lane refreshes come from LaneStatusesView and go to the presenter, and the
 * presenter can ask for new lane data through refreshLaneStatusUpdates.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.fueling.lanes.LaneStatusesView;
import com.jaltelix.plugin.a_android.ui.component.location.LocationAwareFragment;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingView;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingViewModel;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwareViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.plugin.d_entity.bean.ui.MapInfo;

import javax.inject.Inject;

/**
 * First fueling step: the station whose geofence holds the device, with its lanes. Outside every
 * fence the screen says so and fueling cannot start.
 */
public class StartFuelingFragment extends LocationAwareFragment implements StartFuelingView {

    @Inject
    StartFuelingPresenter presenter;

    /**
     * Holds the current station id, which is null when not at a station, and is shared with the
     * presenter through getViewModel.
     */
    private final StartFuelingViewModel viewModel = new StartFuelingViewModel();

    private TextView tvStation;
    private TextView tvAddress;
    private TextView tvMessage;
    private LaneStatusesView laneStatusesView;
    private View btnStartFueling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_start_fueling, container, false);
    }

    @Override
    protected void readView(View view) {
        tvStation = (TextView) view.findViewById(R.id.tv_station);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        laneStatusesView = (LaneStatusesView) view.findViewById(R.id.lane_status_view);
        btnStartFueling = view.findViewById(R.id.btn_start_fueling);
    }

    @Override
    protected void attachPresenters() {
        // super first, so the base class binds its own presenters alongside this fragment's.
        super.attachPresenters();
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // Every lane refresh, failed or not, is forwarded with its lanes and error to the
        // presenter.
        laneStatusesView.setLanesRefreshedListener((lanes, error) -> presenter.onLanesLoaded(lanes, error));
        btnStartFueling.setOnClickListener(v -> presenter.startFueling());
        // Starts in the off-station state: no station id, the not-at-a-station message, lanes
        // hidden and start disabled, until the first location arrives.
        showLocation(null);
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        presenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every onStart, so the presenter is told each time the fragment becomes visible
        // again.
        presenter.onResume();
    }

    @Override
    public void setLocation(LocationInfo location) {
        // The base class sees the location first. The screen and locationId are then updated
        // before the presenter is told, so onNewLocation already finds the new id in viewModel.
        super.setLocation(location);
        showLocation(location);
        presenter.onNewLocation();
    }

    /**
     * Only a station whose fence holds the device is a place to fuel.
     */
    private void showLocation(LocationInfo location) {
        // Example: a location with isInGeofence false is handled like null, so the id is cleared
        // and start is disabled. Inside a fence, its id, description and address are shown.
        boolean atStation = location != null && location.isInGeofence();
        viewModel.setLocationId(atStation ? location.getId() : null);
        tvStation.setText(atStation ? location.getDescription() : null);
        tvAddress.setText(atStation ? location.getAddress() : null);
        tvMessage.setText(atStation ? R.string.pfj_select_start_fueling : R.string.pfj_not_at_a_station);
        laneStatusesView.setVisibility(atStation ? View.VISIBLE : View.GONE);
        // Even at a station, start stays disabled until viewModel reports lanes.
        btnStartFueling.setEnabled(atStation && viewModel.hasLanes());
    }

    @Override
    public void setMapInfo(MapInfo mapInfo) {
    }

    @Override
    public StartFuelingViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setHasLanes(boolean hasLanes, boolean onError) {
        // Uses the hasLanes argument with the current locationId. With lanes but no station, the
        // button stays disabled.
        btnStartFueling.setEnabled(hasLanes && viewModel.getLocationId() != null);
    }

    @Override
    public void refreshUiForPinRequest() {
        // Recomputes the start button from viewModel alone, with the same rule as showLocation:
        // lanes and a station id.
        btnStartFueling.setEnabled(viewModel.hasLanes() && viewModel.getLocationId() != null);
    }

    @Override
    public void refreshLaneStatusUpdates() {
        // Uses the current locationId, which is null when the device is outside every fence.
        laneStatusesView.refreshLanesForLocation(viewModel.getLocationId());
    }

    @Override
    public void goToRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override
    protected int getGpsPermissionErrorString() {
        // The three overrides give the base class the error texts for missing GPS permission, GPS
        // turned off and missing GPS hardware.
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
