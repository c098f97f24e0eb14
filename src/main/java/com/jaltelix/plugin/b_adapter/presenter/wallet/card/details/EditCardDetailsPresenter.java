/*
 * Presenter contract for editing a stored card, reacting to form changes, update, card-in-use
 * confirmation, removal and confirmation of removal.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface EditCardDetailsPresenter extends Presenter<EditCardDetailsView> {
    void onFormUpdate();

    void onUpdateCard();

    void onCardInUseConfirm();

    void onRemoveCard();

    public void onRemoveCardConfirmation();
}
