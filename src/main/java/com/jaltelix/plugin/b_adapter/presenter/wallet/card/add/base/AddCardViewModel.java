/*
 * Mutable, bundle-serializable holder for a loyalty card's token and number and a payment card's
 * number and name.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base;

import com.jaltelix.util.type.BundleSerializable;

public class AddCardViewModel extends BundleSerializable {

    private String loyaltyCardToken;
    private String loyaltyCardNumber;
    private String paymentCardNumber;
    private String paymentCardName;

    /**
     * Every field stays null after construction until its setter is called, so callers reading a
     * getter must allow for null.
     */
    public AddCardViewModel() {
    }

    public String getLoyaltyCardToken() {
        return loyaltyCardToken;
    }

    public void setLoyaltyCardToken(String loyaltyCardToken) {
        this.loyaltyCardToken = loyaltyCardToken;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public void setLoyaltyCardNumber(String loyaltyCardNumber) {
        this.loyaltyCardNumber = loyaltyCardNumber;
    }

    public String getPaymentCardNumber() {
        return paymentCardNumber;
    }

    public void setPaymentCardNumber(String paymentCardNumber) {
        this.paymentCardNumber = paymentCardNumber;
    }

    public String getPaymentCardName() {
        return paymentCardName;
    }

    public void setPaymentCardName(String paymentCardName) {
        this.paymentCardName = paymentCardName;
    }
}
