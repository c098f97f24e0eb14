/*
 * Feeds EnterCardPresenterImpl a payment-type input and a form model through a view whose only
 * recording method is setCanSaveCardAndName, which stores its flag in canSave. Each step edits the
 * form, calls onFormUpdate and reads the last flag, which pins down the conditions under which
 * saving is allowed. All other view calls do nothing.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import static org.junit.Assert.assertEquals;

import com.jaltelix.plugin.d_entity.bean.ui.CardType;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import org.junit.Test;

import java.util.List;

public class EnterCardPresenterImplTest {

    /**
     * Boxed and null until the first callback, so comparing with Boolean.FALSE fails if the
     * presenter never reports a flag.
     */
    private Boolean canSave;

    private EnterCardView view(EnterCardViewInput viewInput, EnterCardViewModel viewModel) {
        return new EnterCardView() {
            @Override public EnterCardViewInput getViewInput() { return viewInput; }
            @Override public EnterCardViewModel getEnterCardViewModel() { return viewModel; }
            @Override public void setBusy(boolean b) { }
            @Override public void setTitle(int titleStrResId) { }
            @Override public void setCardNumberAndName(String cardNumber, String cardName) { }
            @Override public void setCardNumberMaxLength(int maxLength) { }
            @Override public void setCardNameForced(Integer cardNameStrResId) { }
            @Override public void setCanSaveCardAndName(boolean canSaveCardAndName) { canSave = canSaveCardAndName; }
            @Override public void gotoDemographicPrompts() { }
            @Override public void gotoPaymentPrompts(List<PromptInfo> promptInfoList) { }
            @Override public void gotoBinOptions(List<CardTypeInfo> cardTypeInfoList) { }
            @Override public void goToVerifyAccount() { }
            @Override public void showGenericError() { }
            @Override public void showAlreadyInWalletAlert() { }
            @Override public void showWrongNicknameAlert() { }
            @Override public void showSimilarPaymentCardAlert() { }
            @Override public void showRetryMessage() { }
            @Override public void showAlert(int stringResId) { }
            @Override public void paymentCardValidated() { }
            @Override public void loyaltyCardValidated(String loyaltyToken) { }
            @Override public String getStrRes(int stringResId) { return ""; }
        };
    }

    @Test
    public void paymentCardSaveNeedsNicknameAndSixDigits() {
        EnterCardViewModel form = new EnterCardViewModel();
        EnterCardPresenterImpl presenter = new EnterCardPresenterImpl();
        // The form passed here is the one edited below, so the presenter sees each change through
        // getEnterCardViewModel.
        presenter.attachView(view(new EnterCardViewInput(CardType.CARD_TYPE_PAYMENT), form));

        form.setNickname("Fleet");
        form.setCardNumber("41234");
        presenter.onFormUpdate();
        // Five digits "41234" are refused even with a nickname set.
        assertEquals(Boolean.FALSE, canSave);

        form.setCardNumber("412345");
        presenter.onFormUpdate();
        // Six digits "412345" with the nickname "Fleet" allow saving.
        assertEquals(Boolean.TRUE, canSave);

        form.setNickname("");
        presenter.onFormUpdate();
        // Clearing the nickname refuses again despite six digits, so both the nickname and the
        // digit count are needed.
        assertEquals(Boolean.FALSE, canSave);
    }
}
