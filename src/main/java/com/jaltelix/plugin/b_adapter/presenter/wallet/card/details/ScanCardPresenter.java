/*
 * Presenter contract for the scan card screen, reacting to resume and to a PIN error.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface ScanCardPresenter extends Presenter<ScanCardView> {

    public void onResume();

    public void onPinError();
}
