/*
 * Declares the fueling progress view: it exposes its view model, sets the busy state and the
 * fueling status along with receipt data, shows errors and navigates onward.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.progress;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

public interface FuelingProgressView
{
    FuelingProgressViewModel getViewModel();


    void setBusy(boolean enabled);


    void setFuelingStatus(boolean fuelingInProgress, ReceiptInfo receiptInfo);


    void showGenericError();


    void goToRelevantFuelingStep();


    void goToReceipt();
}
