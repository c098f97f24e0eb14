/*
 * Reset form: card number in; name, button state, busy flag, failure and exit out.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.reset;

public interface PinResetView {
    String getLoyaltyNumber();

    void setUserName(String userName);

    void setCanReset(boolean canReset);

    void setBusy(boolean busy);

    void showResetFailed();

    void goToPinEnter();
}
