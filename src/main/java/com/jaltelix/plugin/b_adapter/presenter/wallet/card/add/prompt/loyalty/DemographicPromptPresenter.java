/*
 * Presenter contract for the demographic prompt screen, bound to a DemographicPromptView and
 * driven by a continue action and a user-confirmation callback.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface DemographicPromptPresenter extends Presenter<DemographicPromptView> {
    void onContinue();

    void onUserConfirmationDone();
}
