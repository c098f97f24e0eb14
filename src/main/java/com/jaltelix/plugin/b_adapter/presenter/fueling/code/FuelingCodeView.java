/*
 * Declares the callbacks the fueling code presenter drives: busy state, errors, cancel
 * confirmation, a code with its remaining time, lane status and navigation.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.code;

public interface FuelingCodeView
{
    void setBusy(boolean enabled);


    void showGenericError();


    void goToRelevantFuelingStep();


    void requestCancelTransactionConfirmation();


    void setCodeAndTimeout(String code, Integer timeLeft);


    void showLanesStatus(int locationId);


    void showTransactionDeclinedAlert();
}
