/*
 * attachView turns WalletUseCase's demographic fields into prompts, formatting dates with the
 * app's date-format string, and passes the required count to the view. onContinue collects the
 * filled answers by prompt name, checks how many there are and sends them for verification. When
 * the last allowed attempt fails, an alert is shown, and its dismissal in onUserConfirmationDone
 * returns to card entry.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.PromptTransformer;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A registered loyalty card is proven by answering enough of its holder's details. Named in the
 * registries under this name; it implements the DemographicPromptPresenter the screen injects.
 * Wrong answers may be tried again while the use case allows; after that the card entry starts
 * over.
 */
@PresenterSingleton
public class DemographicPromptsPresenterImpl extends BasePresenter<DemographicPromptView> implements DemographicPromptPresenter {

    @Inject
    WalletUseCase walletUseCase;

    /**
     * Set only after the final allowed attempt fails, so only that alert's dismissal navigates
     * away.
     */
    private boolean verificationFailed;

    @Override
    public void attachView(DemographicPromptView view) {
        super.attachView(view);
        analyticsUseCase.logState("Demographic Prompts Screen");
        // Reset on each attach so a failure from an earlier visit does not redirect.
        verificationFailed = false;
        List<PromptInfo> prompts = PromptTransformer.demographicPromptsTransform(walletUseCase.getDemographicFields(), view.getStrRes(R.string.pfj_ui_date_format));
        view.setPrompts(prompts, walletUseCase.getRequiredDemographicFields());
    }

    @Override
    public void onContinue() {
        Map<String, String> answers = new HashMap<>();
        for (PromptInfo prompt : view.getPrompts()) {
            // Empty answers are dropped and do not count. For example, with 5 prompts and 3
            // required, 3 filled sends the request and 2 filled shows the recheck alert.
            if (!StringUtils.isEmpty(prompt.value)) {
                answers.put(prompt.name, prompt.value);
            }
        }
        // Every prompt is optional, but enough of them must be answered.
        if (answers.size() < walletUseCase.getRequiredDemographicFields()) {
            view.showRecheckAlert();
            return;
        }
        view.setBusy(true);
        manageSubscription(walletUseCase.verifyDemographicFields(answers).subscribe(verified -> {
            view.setBusy(false);
            if (Boolean.TRUE.equals(verified)) {
                view.loyaltyCardPromptsEntered();
            } else if (walletUseCase.canVerifyDemographicFields()) {
                view.showRecheckAlert();
            } else {
                verificationFailed = true;
                analyticsUseCase.logEvent("LoyaltyCardVerificationFailed");
                view.showCardVerificationFailed();
            }
        }, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    @Override
    public void onUserConfirmationDone() {
        // Cleared before navigating so a repeat confirmation does nothing.
        if (verificationFailed) {
            verificationFailed = false;
            view.goToAddCard();
        }
    }
}
