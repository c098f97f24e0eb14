/*
 * Presenter contract that verifies a loyalty card account using the bound verification view.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface LoyaltyCardAccountVerificationPresenter extends Presenter<LoyaltyCardAccountVerificationView> {

    void verifyAccount();
}
