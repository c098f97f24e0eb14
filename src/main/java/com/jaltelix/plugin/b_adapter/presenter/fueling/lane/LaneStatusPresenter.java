/*
 * Declares a lane status presenter, scoped by PresenterSingleton, with resume and pause hooks and
 * a notification when the location changes.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.lane;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface LaneStatusPresenter extends Presenter<LaneStatusView>
{
    void onResume();


    void onPause();


    void onLocationIdChanged();
}
