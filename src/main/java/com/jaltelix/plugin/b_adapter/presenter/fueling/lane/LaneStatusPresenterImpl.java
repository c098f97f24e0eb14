/*
 * Reads the location from the view's LaneStatusViewModel, fetches that location's lane statuses
 * and pushes them to the view as LaneInfo items. It fetches again ten seconds after each fetch
 * completes. lanesSubscription holds the one running poll; loadLanes always releases it before
 * starting another, and onPause releases it too.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.lane;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.LaneStatusDM;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Polls the lane statuses of the view's station while the view is resumed. Not scoped: every lane
 * view (the start screen's and the lane dialog's) gets its own presenter.
 */
public class LaneStatusPresenterImpl extends BasePresenter<LaneStatusView> implements LaneStatusPresenter {

    private static final int LANE_REFRESH_SECONDS = 10;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    private Subscription lanesSubscription;
    /**
     * A view is shown when it attaches; only its window losing the focus pauses it (a view added
     * to a window that already has the focus hears of no focus change).
     */
    private boolean resumed = true;

    @Override
    public void onResume() {
        resumed = true;
        loadLanes();
    }

    @Override
    public void onPause() {
        resumed = false;
        stopLanes();
    }

    @Override
    public void onLocationIdChanged() {
        // While paused the change is ignored; the next onResume loads the current location anyway.
        if (resumed) {
            loadLanes();
        }
    }

    private void loadLanes() {
        stopLanes();
        LaneStatusViewModel viewModel = view.getLaneStatusViewModel();
        // With no location yet, nothing is shown and no poll runs.
        if (!viewModel.hasLocation()) {
            return;
        }
        if (viewModel.getLocationId() == null) {
            // A location outside every station has no lanes.
            view.setLanes(Collections.<LaneInfo>emptyList(), true);
            return;
        }
        lanesSubscription = fuelingStateUseCase.getLaneStatuses(viewModel.getLocationId())
                .repeatWhen(completed -> completed.delay(LANE_REFRESH_SECONDS, TimeUnit.SECONDS))
                .subscribe(laneStatus -> view.setLanes(toLaneInfos(laneStatus), false),
                           throwable -> view.setLanes(Collections.<LaneInfo>emptyList(), true));
        manageSubscription(lanesSubscription);
    }

    private void stopLanes() {
        releaseSubscription(lanesSubscription);
        lanesSubscription = null;
    }

    private static List<LaneInfo> toLaneInfos(LaneStatusDM laneStatus) {
        List<LaneInfo> lanes = new ArrayList<>();
        // One LaneInfo per lane index, in order: a count of 3 gives entries for indexes 0, 1 and
        // 2, each with the same average fueling time.
        for (int i = 0; i < laneStatus.getLaneCount(); i++) {
            lanes.add(new LaneInfo(String.valueOf(laneStatus.getLaneId(i)), laneStatus.getLaneProgress(i), LaneStatusDM.AVERAGE_FUELING_TIME_MS));
        }
        return lanes;
    }
}
