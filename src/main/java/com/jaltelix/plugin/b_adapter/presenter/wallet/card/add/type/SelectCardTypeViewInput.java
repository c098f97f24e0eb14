/*
 * Bundle-serializable input for the card type screen, carrying the card name, card number and the
 * binOptions list to choose from.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.List;

public class SelectCardTypeViewInput extends BundleSerializable {
    /**
     * Unlike CardPromptViewInput, these fields are package-private and not final, so code in this
     * package can still change them after construction.
     */
    String cardName;
    String cardNumber;
    List<CardTypeInfo> binOptions;

    public SelectCardTypeViewInput(String cardName, String cardNumber, List<CardTypeInfo> binOptions) {
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.binOptions = binOptions;

    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public List<CardTypeInfo> getBinOptions() {
        return binOptions;
    }
}
