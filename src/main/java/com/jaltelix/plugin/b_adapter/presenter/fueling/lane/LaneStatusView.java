/*
 * Declares the lane status view, which exposes its view model and accepts a lane list together
 * with an error flag.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.lane;

import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;

import java.util.List;

public interface LaneStatusView
{
    LaneStatusViewModel getLaneStatusViewModel();


    void setLanes(List<LaneInfo> lanes, boolean throwErrorAndNotDialog);
}
