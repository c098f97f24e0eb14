/*
 * Callbacks the scan card screen offers: go to loyalty, or check the PIN.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

public interface ScanCardView {
    public void goToLoyalty();

    public void checkPin();
}
