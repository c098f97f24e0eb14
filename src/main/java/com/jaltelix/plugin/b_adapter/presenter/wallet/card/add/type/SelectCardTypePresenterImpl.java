/*
 * Lists the card types offered in the view input, narrowed by the filter text that the view model
 * holds whenever onFilter runs. A choice is logged, recorded with the wallet use case and
 * validated again. The result leads to the prompts screen or the validated callback. An error
 * leads back to entering the card.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.PromptTransformer;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The card number matched several card types: the user picks one, and the card is validated
 * again for that type.
 */
@PresenterSingleton
public class SelectCardTypePresenterImpl extends BasePresenter<SelectCardTypeView> implements SelectCardTypePresenter {

    @Inject
    WalletUseCase walletUseCase;

    @Override
    public void attachView(SelectCardTypeView view) {
        super.attachView(view);
        analyticsUseCase.logState("Select Card Type Screen");
        // Filters once on attach, so the list reflects any filter the view model already holds, or
        // shows all options if there is none.
        onFilter();
    }

    @Override
    public void onFilter() {
        List<CardTypeInfo> options = view.getViewInput().getBinOptions();
        String filter = view.getViewModel().getCardTypeFilter();
        // With an empty filter, the options list itself is passed on, not a copy.
        if (StringUtils.isEmpty(filter)) {
            view.setCardTypes(options);
            return;
        }
        // The match is a case-insensitive substring test with US locale rules, done after
        // trimming. A filter of " Vi " becomes "vi" and matches "VISA Debit". If a filter of
        // spaces alone gets past the check, it trims to "" and matches every named option.
        String needle = filter.trim().toLowerCase(Locale.US);
        List<CardTypeInfo> filtered = new ArrayList<>();
        for (CardTypeInfo option : options) {
            // Options with a null name are dropped whenever a filter is set.
            if (option.getName() != null && option.getName().toLowerCase(Locale.US).contains(needle)) {
                filtered.add(option);
            }
        }
        view.setCardTypes(filtered);
    }

    @Override
    public void onCardTypeSelected(CardTypeInfo cardType) {
        analyticsUseCase.buildEvent("CardTypeSelected").addParam("CardType", cardType.getName()).logEvent();
        // The choice must be recorded before validatePaymentCardByType is subscribed, because that
        // call takes no type argument.
        walletUseCase.cardValidationChooseType(cardType.getTypeId());
        view.setBusy(true);
        // Any validation error sends the user back to enter the card again, with no error message.
        manageSubscription(walletUseCase.validatePaymentCardByType().subscribe(this::onValidated, throwable -> {
            view.setBusy(false);
            view.goToReAddCard();
        }));
    }

    private void onValidated(CardValidationDM cardValidationDM) {
        view.setBusy(false);
        // Prompts are turned into view items using the date format string from resources.
        if (cardValidationDM.hasPrompts()) {
            view.gotoPrompts(PromptTransformer.promptsTransform(cardValidationDM.getPrompts(), view.getStringRes(R.string.pfj_ui_date_format)));
        } else {
            view.paymentCardValidated();
        }
    }

    @Override
    public void dontSeeMyCard() {
        // None of the types fits: the number is entered again.
        view.goToReAddCard();
    }
}
