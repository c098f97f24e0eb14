/*
 * Contract PinPresenterImpl uses: it supplies the input and shows one of two sequences.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin;

public interface PinView {
    PinViewInput getViewInput();

    void showPinEnter();

    void showPinReset();
}
