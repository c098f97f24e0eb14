/*
 * Declares the fueling progress presenter, scoped by PresenterSingleton, with pause and resume
 * hooks, error confirmation, receipt viewing and a done action.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.progress;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface FuelingProgressPresenter extends Presenter<FuelingProgressView>
{
    void onUserConfirmError();


    void onViewReceipt();


    void onPause();


    void onResume();


    void onDone();
}
