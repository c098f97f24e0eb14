/*
 * Declares the fueling prompts presenter, scoped by PresenterSingleton: saving and continuing,
 * user-initiated and confirmed cancellation, rejection of a cancel request, and a back handler.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.prompts;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface FuelingPromptsPresenter extends Presenter<FuelingPromptsView>
{
    void onCancelTransactionRejection();


    void onUserConfirmationDone();


    void cancelTransaction();



    boolean onBack();



    void saveAndContinue();



    void onUserCancelTransaction();
}
