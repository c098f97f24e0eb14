/*
 * Immutable holder for the card number and name handed to the scan screen. Both are set once in
 * the constructor, and either may be null.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.util.type.BundleSerializable;

/**
 * The loyalty card shown for scanning at the counter.
 */
public class ScanCardViewInput extends BundleSerializable {
    private final String cardNumber;
    private final String cardName;

    public ScanCardViewInput(String cardNumber, String cardName) {
        this.cardNumber = cardNumber;
        this.cardName = cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardName() {
        return cardName;
    }
}
