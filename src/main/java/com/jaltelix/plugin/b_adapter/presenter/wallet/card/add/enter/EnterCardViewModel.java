/*
 * Mutable holder for the entered card number and nickname, read by the presenter on form updates
 * and saves; both start null.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

public class EnterCardViewModel {

    private String cardNumber;
    private String nickname;

    public EnterCardViewModel() {}

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
