/*
 * Immutable input for the card-entry screen: every field is final and set by one of two
 * constructors, and isRetry alone tells which constructor was used.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import com.jaltelix.util.type.BundleSerializable;

/**
 * The card type to enter (CardType values) and, when entry is retried, the number and name typed
 * before.
 */
public class EnterCardViewInput extends BundleSerializable {
    private final int cardType;
    private final String cardNumber;
    private final String cardName;
    /**
     * Set by the constructor chosen, not passed in.
     */
    private final boolean retry;

    public EnterCardViewInput(int cardType) {
        this.cardType = cardType;
        this.cardNumber = null;
        this.cardName = null;
        this.retry = false;
    }

    /**
     * Marks a retry even when the number and name given are null.
     */
    public EnterCardViewInput(int cardType, String cardNumber, String cardName) {
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.cardName = cardName;
        this.retry = true;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public boolean isRetry() {
        return retry;
    }
}
