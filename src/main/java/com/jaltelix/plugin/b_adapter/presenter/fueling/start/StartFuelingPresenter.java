/*
 * Declares the start fueling presenter, scoped by PresenterSingleton: resume and new-location
 * hooks, a callback that receives loaded lanes with a flag choosing an error over a dialog, and
 * the start fueling action.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.start;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.List;

@PresenterSingleton
public interface StartFuelingPresenter extends Presenter<StartFuelingView>
{
    void onNewLocation();


    void onResume();


    void                 onLanesLoaded(List<LaneInfo> lanes, boolean throwErrorNotDialog);



    void startFueling();
}
