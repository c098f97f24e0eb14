/*
 * Input for the edit card screen: passes nickname and card number to ViewCardDetailsViewInput and
 * adds the card ending, fixed at construction.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

public class EditCardDetailsViewInput extends ViewCardDetailsViewInput {
    private final String cardEnding;

    public EditCardDetailsViewInput(String nickName, String cardNumber, String cardEnding) {
        super(nickName, cardNumber);
        this.cardEnding = cardEnding;
    }

    public String getCardEnding() {
        return cardEnding;
    }
}
