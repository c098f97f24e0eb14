/*
 * Drives the card-entry screen for a payment card (card type 2) or, for any other type, a loyalty
 * card. attachView sets the title, name and length limits for the type, and onFormUpdate enables
 * saving from the view model's current values. saveCardAndName logs an analytics event. It then
 * either checks a payment card's nickname and similarity before validating it, or stores the
 * loyalty number and requests its status. Results arrive through subscriptions passed to
 * manageSubscription and end in view navigation or alerts. Every method reads the view field, so
 * it assumes attachView has run.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.PromptTransformer;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.CardTypeDM;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardStatusDM;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

@PresenterSingleton
public class EnterCardPresenterImpl extends BasePresenter<EnterCardView> implements EnterCardPresenter {

    /**
     * The loyalty number is capped at 14 characters through the view's max length and needs at
     * least 1 to enable saving. A payment number needs at least 6 and has no cap.
     */
    private static final int MAX_LOYALTY_CARD_NUMBER_LENGTH = 14;
    private static final int MIN_LOYALTY_CARD_NUMBER_LENGTH = 1;
    private static final int MIN_PAYMENT_CARD_NUMBER_LENGTH = 6;

    /**
     * Set by the member injector after construction, so it is null if the presenter is created
     * without injection.
     */
    @Inject
    WalletUseCase walletUseCase;

    public EnterCardPresenterImpl() {
    }

    @Override
    public void attachView(EnterCardView view) {
        super.attachView(view);

        // Only card type 2 takes the payment path, and any other value configures loyalty entry.
        switch (view.getViewInput().getCardType()) {
            case 2: // payment card
                view.setTitle(R.string.pfj_please_enter_credit_card_info);
                // Null means no forced name, unlike the loyalty branch, which forces one. Payment
                // entry also gets no max length.
                view.setCardNameForced(null);
                // On retry, the earlier number and name from the view input are put back into the
                // form and a retry message is shown.
                if (view.getViewInput().isRetry()) {
                    view.setCardNumberAndName(view.getViewInput().getCardNumber()  ,
                                              view.getViewInput().getCardName()    );
                    view.showRetryMessage();
                }
                break;
            default:
                view.setCardNumberMaxLength(MAX_LOYALTY_CARD_NUMBER_LENGTH);
                view.setTitle(R.string.pfj_please_enter_loyalty_card_info);
                view.setCardNameForced(R.string.pfj_loyalty);
                break;
        }
    }

    @Override
    public void onFormUpdate() {
        // For payment, save needs a non-empty nickname and a number of at least 6 characters. With
        // nickname "Gas", the number "12345" keeps save disabled (5 < 6) and "123456" enables it.
        switch (view.getViewInput().getCardType()) {
            case 2: // payment card
                view.setCanSaveCardAndName( !StringUtils.isEmpty(view.getEnterCardViewModel().getNickname()  ) &&
                                            !StringUtils.isEmpty(view.getEnterCardViewModel().getCardNumber())    &&
                                                             view.getEnterCardViewModel().getCardNumber().length() >= MIN_PAYMENT_CARD_NUMBER_LENGTH);
                break;
            default:
                // Only length is checked, so a single character enables save. getCardNumber() must
                // not be null here, since length() is called without the emptiness check the
                // payment branch makes.
                view.setCanSaveCardAndName(view.getEnterCardViewModel().getCardNumber().length() >= MIN_LOYALTY_CARD_NUMBER_LENGTH);
                break;
        }
    }

    @Override
    public void saveCardAndName() {
        // Busy is set before branching. Result callbacks, onError and the nickname alert clear it,
        // but the similar-card alert path leaves it set.
        view.setBusy(true);
        switch (view.getViewInput().getCardType()) {
            case 2: // payment card
                analyticsUseCase
                    .buildEvent("AddCard")
                    .addParam("CardCategory", "Payment")
                    .logEvent();

                // When StringUtils.containsFourDigits reports true for the nickname, the
                // wrong-nickname alert is shown and no card check runs.
                if (!StringUtils.containsFourDigits(view.getEnterCardViewModel().getNickname())) {
                    // If a similar card exists, validation waits for onSimilarCardContinue;
                    // otherwise it starts right away.
                    if (walletUseCase.similarPaymentCardExists(view.getEnterCardViewModel().getCardNumber())) {
                        view.showSimilarPaymentCardAlert();
                    } else {
                        validatePaymentCard();
                    }
                } else {
                    view.setBusy(false);
                    view.showWrongNicknameAlert();
                }
                break;
            default:
                analyticsUseCase
                    .buildEvent("AddCard")
                        .addParam("CardCategory", "Loyalty")
                            .logEvent();

                // getLoyaltyCardStatus takes no argument, so the entered number is set on the use
                // case before the status is requested.
                walletUseCase.setLoyaltyCardNumber(view.getEnterCardViewModel().getCardNumber());

                // The subscription goes to manageSubscription. A status result goes to
                // onAddLoyaltyCardStatus and any error to onError.
                manageSubscription(walletUseCase.getLoyaltyCardStatus()
                    .subscribe(new Action1<LoyaltyCardStatusDM>() { @Override public void call(LoyaltyCardStatusDM loyaltyCardStatusDM) { onAddLoyaltyCardStatus(loyaltyCardStatusDM); }},
                               new Action1<Throwable>()     { @Override public void call(Throwable throwable)        { onError(throwable);                          }}));
                break;
        }
    }

    @Override
    public void onSimilarCardContinue() {
        // Skips the nickname and similarity checks and goes straight to number validation.
        validatePaymentCard();
    }

    private void validatePaymentCard() {
        // Reads the card number from the view model at call time. A result goes to
        // onPaymentCardValidated and an error to onError.
        manageSubscription(walletUseCase.validatePaymentCardByNumber(view.getEnterCardViewModel().getCardNumber())
            .subscribe(new Action1<CardValidationDM>() { @Override public void call(CardValidationDM cardValidationDM) { onPaymentCardValidated(cardValidationDM); }},
                        new Action1<Throwable>()      { @Override public void call(Throwable throwable)          { onError(throwable);                          }}));
    }

    private void onAddLoyaltyCardStatus(LoyaltyCardStatusDM loyaltyCardStatusDM) {
        view.setBusy(false);
        // The already-in-wallet flag is checked before the card status and overrides it.
        if (loyaltyCardStatusDM.isAlreadyInWallet()) {
            view.showAlreadyInWalletAlert();
        } else {
            // Statuses 2, 5, 6 and any unlisted value end in an alert or navigation and return.
            // Statuses 1 and 3 fall through to validation, as does 4 when there are no prompts.
            // For example, status 4 with prompts opens demographic prompts and never reports the
            // token.
            switch (loyaltyCardStatusDM.getCardStatus()) {
                case 2:
                    view.showAlert(R.string.pfj_this_card_has_been_deactivated_contact_guest_services);
                    return;
                case 6:
                    view.showAlert(R.string.pfj_unable_to_add_card);
                    return;
                case 1:
                case 3:
                    break;
                case 4:
                    if (loyaltyCardStatusDM.hasPrompts()) {
                        view.gotoDemographicPrompts();
                        return;
                    }
                    break;
                case 5:
                    view.goToVerifyAccount();
                    return;
                default:
                    view.showAlert(R.string.pfj_card_not_loyalty_or_good_sam);
                    return;
            }

            // Reached only for statuses 1, 3, or 4 without prompts, and hands the card token to
            // the view.
            view.loyaltyCardValidated(loyaltyCardStatusDM.getCardToken());
        }
    }

    private void onPaymentCardValidated(CardValidationDM cardValidationDM) {
        view.setBusy(false);
        // There are three outcomes. A resolved type with prompts opens payment prompts, and a
        // resolved type without prompts reports success. An unresolved type offers card type
        // choices.
        if (cardValidationDM.isCardTypeResolved()) {
            if (cardValidationDM.hasPrompts()) {
                // Prompts are converted using the date format string resolved from the view's
                // resources.
                view.gotoPaymentPrompts(PromptTransformer.promptsTransform(cardValidationDM.getPrompts(), view.getStrRes(R.string.pfj_ui_date_format)));
            } else {
                view.paymentCardValidated();
            }
        } else {
            // Each type option becomes a CardTypeInfo with its image URL, name and type id, in
            // getTypeOptions order. An empty option list gives an empty list.
            List<CardTypeInfo> binOptions = new ArrayList<>();
            for (CardTypeDM cardTypeDM : cardValidationDM.getTypeOptions()) {
                binOptions.add(new CardTypeInfo(cardTypeDM.imgUrl,
                                                cardTypeDM.name,
                                                cardTypeDM.typeId));
            }
            view.gotoBinOptions(binOptions);
        }
    }

    /**
     * Any error clears busy and shows the generic error; the throwable is not inspected.
     */
    private void onError(Throwable throwable) {
        view.setBusy(false);
        view.showGenericError();
    }
}
