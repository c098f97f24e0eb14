/*
 * Presenter contract for the payment card prompt screen, bound to a CardPromptView and driven by a
 * single save-and-continue action.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface CardPromptPresenter extends Presenter<CardPromptView> {

    public void onSaveAndContinue();
}
