/*
 * Runs the start-fueling screen. It reloads lane status when the station under the user changes.
 * On resume it sends the user to the flow's current step or to the PIN prompt. It records whether
 * lanes were found, and on start it selects the station and moves on. Lane state travels through
 * the view's view model: onNewLocation reads the station id there, onLanesLoaded writes hasLanes
 * there, and startFueling reads both back. Lanes must therefore be loaded for the current station
 * before fueling can begin.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.start;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FuelingStepType;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

@PresenterSingleton
public class StartFuelingPresenterImpl extends BasePresenter<StartFuelingView> implements StartFuelingPresenter {

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    /**
     * The station whose lanes the view follows; a new position at the same station keeps them.
     */
    private Integer shownLocationId;
    /**
     * False until the first location after attachView. The first location after each attach
     * therefore always refreshes lanes, even when its id equals the one kept from an earlier
     * attach.
     */
    private boolean locationShown;

    @Override
    public void attachView(StartFuelingView view) {
        super.attachView(view);
        analyticsUseCase.logState("Start Fueling Screen");
        locationShown = false;
    }

    @Override
    public void onNewLocation() {
        // The view has put the station of the new location in its view model; its lanes are
        // reloaded when the station changed.
        Integer locationId = view.getViewModel().getLocationId();
        // Objects.equals treats two null ids as equal, so repeated positions with no station
        // trigger only one refresh.
        if (locationShown && Objects.equals(locationId, shownLocationId)) {
            return;
        }
        locationShown = true;
        shownLocationId = locationId;
        view.refreshLaneStatusUpdates();
    }

    @Override
    public void onResume() {
        // A flow that moved on while the screen was hidden (resumed transaction) opens its step.
        if (fuelingStateUseCase.getFuelingStep() != FuelingStepType.START_FUELING_STEP) {
            view.goToRelevantFuelingStep();
        } else {
            view.refreshUiForPinRequest();
        }
    }

    @Override
    public void onLanesLoaded(List<LaneInfo> lanes, boolean throwErrorNotDialog) {
        // A null list counts as no lanes, the same as an empty one.
        boolean hasLanes = lanes != null && !lanes.isEmpty();
        view.getViewModel().setHasLanes(hasLanes);
        view.getViewModel().setOnLanesError(throwErrorNotDialog);
        view.setHasLanes(hasLanes, throwErrorNotDialog);
    }

    @Override
    public void startFueling() {
        StartFuelingViewModel viewModel = view.getViewModel();
        // Fueling starts only at a station whose lanes are known.
        if (viewModel.getLocationId() != null && viewModel.hasLanes()) {
            // A tap with no station id or no lanes does nothing at all, not even the analytics
            // event.
            analyticsUseCase.buildEvent("StartFueling")
                    .addParam("LocationId", viewModel.getLocationId())
                    .logEvent();
            // The station is selected before navigating, and the selection uses the same id that
            // was logged.
            fuelingActionUseCase.selectLocationForFueling(viewModel.getLocationId());
            view.goToRelevantFuelingStep();
        }
    }
}
