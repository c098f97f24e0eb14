/*
 * Presenter for the PIN host screen; onNewViewInput re-reads the view's current input.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface PinPresenter extends Presenter<PinView> {
    void onNewViewInput();
}
