/*
 * Bundle-serializable input for the payment card prompt screen, holding the card name, card number
 * and the prompts to show, all fixed at construction.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.List;

public class CardPromptViewInput extends BundleSerializable {
    private final String cardNumber;
    private final String cardName;
    /**
     * The list passed to the constructor is kept as given and returned by getPrompts, so later
     * changes to it by the caller show here.
     */
    private final List<PromptInfo> prompts;

    public CardPromptViewInput(String cardName, String cardNumber, int cardType, List<PromptInfo> prompts) {
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.prompts = prompts;
    }

    public List<PromptInfo> getPrompts() {
        return prompts;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
