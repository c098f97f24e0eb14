/*
 * Immutable pair of nickname and card number for the card details screen. The constructor takes
 * the nickname first, and since both are strings, swapped arguments still compile.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.util.type.BundleSerializable;

public class ViewCardDetailsViewInput extends BundleSerializable {
    private final String nickName;
    private final String cardNumber;

    public ViewCardDetailsViewInput(String nickName, String cardNumber) {
        this.nickName = nickName;
        this.cardNumber = cardNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
