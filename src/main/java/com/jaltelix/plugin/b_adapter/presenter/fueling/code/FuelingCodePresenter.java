/*
 * Declares the presenter for the fueling code screen, scoped by PresenterSingleton: pause and
 * resume hooks, cancel and reauthorize actions, lane status navigation, and a back handler that
 * returns a boolean.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.code;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface FuelingCodePresenter extends Presenter<FuelingCodeView>
{
    void onPause();


    void onResume();


    void onCancelTransactionRejection();


    void onUserCancelTransaction();


    void cancelTransaction();


    void reauthorize();



    void onUserConfirmationDone();


    void viewLaneStatus();



    boolean onBack();
}
