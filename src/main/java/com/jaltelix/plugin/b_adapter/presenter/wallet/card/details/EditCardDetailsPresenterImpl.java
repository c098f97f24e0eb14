/*
 * Fills the edit screen from the view input, then loads the card to get its prompts, keeping any
 * nickname and answers the view model already holds. Update is enabled only while a nickname is
 * present. Updating sends the nickname and every prompt answer, while removing first asks the view
 * to confirm. Both requests share onError, which tells a card-in-use failure apart from all
 * others, and onCardInUseConfirm then moves on to the fueling step.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.PromptTransformer;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.plugin.d_entity.exception.CardInUseException;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Edits a payment card's nickname and prompt answers, or removes the card. A card that a running
 * transaction uses can be neither; the user is sent to that transaction.
 */
@PresenterSingleton
public class EditCardDetailsPresenterImpl extends BasePresenter<EditCardDetailsView> implements EditCardDetailsPresenter {

    @Inject
    WalletUseCase walletUseCase;

    @Override
    public void attachView(EditCardDetailsView view) {
        super.attachView(view);
        analyticsUseCase.logState("Edit Card Screen");
        EditCardDetailsViewInput viewInput = view.getViewInput();
        EditCardDetailsViewModel viewModel = view.getEditCardDetailsViewModel();
        // Card number and ending always come from the view input. Only the nickname may already
        // hold an edited value.
        viewModel.cardNumber = viewInput.getCardNumber();
        viewModel.cardEnding = viewInput.getCardEnding();
        // A null nickname means nothing was kept, so the stored one is used. An empty string
        // counts as kept.
        if (viewModel.nickname == null) {
            viewModel.nickname = viewInput.getNickName();
        }
        view.setCardHead(viewModel.nickname, viewModel.cardEnding);
        // Update stays disabled until the card has loaded and onFormUpdate runs.
        view.setCanUpdate(false);
        view.setBusy(true);
        // If the load fails, the prompts are never shown and Update stays disabled.
        manageSubscription(walletUseCase.getPaymentCard(viewModel.cardNumber).subscribe(this::onCard, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    private void onCard(PaymentCardDM card) {
        view.setBusy(false);
        EditCardDetailsViewModel viewModel = view.getEditCardDetailsViewModel();
        // Prompts already in the view model are kept, so a reload does not overwrite answers the
        // user typed. A null card or null prompt list leaves the list as it is.
        if (card != null && card.prompts != null && viewModel.getPrompts().isEmpty()) {
            viewModel.setPrompts(PromptTransformer.promptsTransform(card.prompts, view.getStringRes(R.string.pfj_ui_date_format)));
        }
        view.showPrompts(viewModel.getPrompts());
        // Enables Update now that loading has finished.
        onFormUpdate();
    }

    @Override
    public void onFormUpdate() {
        // Only the nickname decides the button state. Prompt answers do not affect it.
        view.setCanUpdate(!StringUtils.isEmpty(view.getEditCardDetailsViewModel().getNickname()));
    }

    @Override
    public void onUpdateCard() {
        EditCardDetailsViewModel viewModel = view.getEditCardDetailsViewModel();
        // A nickname must not carry card digits.
        if (StringUtils.containsFourDigits(viewModel.getNickname())) {
            // Returns before any request, so nothing is sent while the nickname holds four digits.
            view.showWrongNicknameAlert();
            return;
        }
        // Every prompt is sent, changed or not. Duplicate names keep the last value.
        Map<String, String> answers = new HashMap<>();
        for (PromptInfo prompt : viewModel.getPrompts()) {
            answers.put(prompt.name, prompt.value);
        }
        analyticsUseCase.logEvent("EditCard");
        view.setBusy(true);
        // The second argument is passed as null. firstOrDefault(null) makes the success branch run
        // even if the request completes without emitting, so the view still returns to the wallet.
        manageSubscription(walletUseCase.updatePaymentCard(viewModel.cardNumber, null, viewModel.getNickname(), answers).firstOrDefault(null).subscribe(result -> {
            view.setBusy(false);
            view.goToWallet();
        }, this::onError));
    }

    @Override
    public void onRemoveCard() {
        // Nothing is removed here. Removal happens in onRemoveCardConfirmation, after the user
        // agrees.
        view.requestConfirmationForRemoveCard();
    }

    @Override
    public void onRemoveCardConfirmation() {
        analyticsUseCase.logEvent("RemoveCard");
        view.setBusy(true);
        manageSubscription(walletUseCase.removePaymentCard(view.getEditCardDetailsViewModel().cardNumber).firstOrDefault(null).subscribe(result -> {
            view.setBusy(false);
            view.goToWallet();
        }, this::onError));
    }

    private void onError(Throwable throwable) {
        view.setBusy(false);
        // A card-in-use failure gets its own alert. Every other error gets the generic one.
        if (throwable instanceof CardInUseException) {
            view.showCardInUseError();
        } else {
            view.showGenericError();
        }
    }

    @Override
    public void onCardInUseConfirm() {
        view.gotoRelevantFuelingStep();
    }
}
