/*
 * Presenter contract for the showers screen: takes location updates and stop events, refreshes
 * shower data, and drives a reserve, cancel or confirm reservation flow.
 */
package com.jaltelix.plugin.b_adapter.presenter.showers;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface ShowersPresenter extends Presenter<ShowersView> {

    void onNewLocation(LocationInfo location);

    void onStop();

    void refreshShowers();

    void onReserveShower();

    void onReserveShowerCancel();

    void onReserveShowerConfirm();
}
