/*
 * Shows a grid of fuel lane statuses, or a status message when there are none, driven by an
 * injected LaneStatusPresenter. readView creates the view model, the views and the adapter, and
 * configView must run after it because it wires the grid and renders from that model. The
 * presenter pushes results through setLanes, which stores them in the view model, re-renders
 * through configure and then tells an optional refresh listener. Resume, pause, attach and detach
 * are passed on to the presenter.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.lanes;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.PresentableView;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.holder.LaneStatusCellViewHolder;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusView;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;
import com.jaltelix.util.ui.ScreenUtils;
import com.jaltelix.util.ui.recycler.SimpleItemClickListener;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

public class LaneStatusesView extends PresentableView implements LaneStatusView {

    public interface OnLanesRefreshedListener {
        void onLanesRefreshed(List<LaneInfo> lanes, boolean error);
    }

    private static final int FUEL_LANE_COLUMNS_SMALL_SCREEN = 3;
    private static final int FUEL_LANE_COLUMNS_LARGE_SCREEN = 4;

    /**
     * Package-visible so the generated member injector in this package can assign it.
     */
    @Inject LaneStatusPresenter presenter;

    private LaneStatusViewModel viewModel;

    private SimpleRecyclerViewAdapter<LaneInfo, SimpleItemClickListener<LaneInfo>, LaneStatusCellViewHolder> lanesAdapter;

    private RecyclerView rvLaneStatus;
    private OnLanesRefreshedListener lanesRefreshedListener;
    private TextView tvConnectionStatus;

    public LaneStatusesView(Context context) {
        super(context);
    }

    public LaneStatusesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pfj_view_lane_status;
    }

    @Override
    protected void readView() {
        viewModel = new LaneStatusViewModel();
        rvLaneStatus = (RecyclerView)findViewById(R.id.rv_lane_status);
        tvConnectionStatus = (TextView)findViewById(R.id.connection_status);
        lanesAdapter = new SimpleRecyclerViewAdapter<>();
        lanesAdapter.setViewHolderFactory(new LaneStatusCellViewHolder.Factory());
    }

    @Override
    protected void configView() {
        // Tablets get four columns and all other screens get three.
        int fuelLaneColumns = ScreenUtils.isTablet(getContext()) ? FUEL_LANE_COLUMNS_LARGE_SCREEN : FUEL_LANE_COLUMNS_SMALL_SCREEN;
        rvLaneStatus.setLayoutManager(new GridLayoutManager(getContext(), fuelLaneColumns , GridLayoutManager.VERTICAL, false));
        rvLaneStatus.setAdapter(lanesAdapter);
        configure();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void setLanes(List<LaneInfo> laneInfo, boolean error) {
        // The model is updated before configure reads it, so the listener is called only after the
        // screen shows the new lanes.
        viewModel.setLanes(laneInfo, error);
        configure();

        if (this.lanesRefreshedListener != null) {
            this.lanesRefreshedListener.onLanesRefreshed(laneInfo, error);
        }
    }

    public void setConnectionErrorMessage(int messageId) {
        // Only stores the id; the text changes at the next configure, for example on the next
        // setLanes call.
        viewModel.setErrorMessageId(messageId);
    }

    public void setLanesRefreshedListener(LaneStatusesView.OnLanesRefreshedListener lanesRefreshedListener) {
        this.lanesRefreshedListener = lanesRefreshedListener;
    }

    @Override
    public LaneStatusViewModel getLaneStatusViewModel() {
        return this.viewModel;
    }

    private void configure() {
        // An empty lane list hides the grid and shows the message instead.
        boolean hasLanes = !viewModel.getLanes().isEmpty();

        rvLaneStatus.setVisibility(hasLanes ? VISIBLE : GONE);

        tvConnectionStatus.setVisibility(hasLanes ? GONE : VISIBLE);

        if (hasLanes) {
            lanesAdapter.setModel(viewModel.getLanes());
            tvConnectionStatus.setText(R.string.pfj_connecting_to_the_store);
        } else {
            // With no lanes, the stored error message appears only when the model reports an
            // error; otherwise the connecting text is shown.
            tvConnectionStatus.setText(viewModel.isLanesError() ? viewModel.getErrorMessageId() : R.string.pfj_connecting_to_the_store);
        }
    }

    public void refreshLanesForLocation(Integer locationId) {
        // The new location id is stored in the view model before the presenter is told that it
        // changed.
        viewModel.setLocationId(locationId);
        presenter.onLocationIdChanged();
    }
}
