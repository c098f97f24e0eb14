/*
 * Presenter contract for the card-entry screen, scoped by PresenterSingleton, with form-change,
 * save and similar-card-continue actions.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface EnterCardPresenter extends Presenter<EnterCardView> {

    void onFormUpdate();

    void saveCardAndName();

    void onSimilarCardContinue();
}
