/*
 * Contract a screen implements so its presenter can read its input and model, navigate, toggle the
 * busy state and show outcome alerts.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base;

public interface AddCardView {

    AddCardViewInput    getAddCardViewInput();
    AddCardViewModel    getAddCardViewModel();

    void gotoWallet();
    void gotoFueling();

    void setBusy(boolean b);

    void showCardAddedAlert();
    void showNotEligibleError();
    void showAlreadyExistsError();
    void showGenericError();
}
