/*
 * Chooses which of two sequences the PIN host screen runs. Each call to onNewViewInput reads the
 * view's input again, so the choice follows the latest input rather than the one present at
 * attach.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

/**
 * Picks the PIN sequence the PIN screen shows from its input, each time the activity has a new
 * one; entering is the default.
 */
@PresenterSingleton
public class PinPresenterImpl extends BasePresenter<PinView> implements PinPresenter {

    @Override
    public void onNewViewInput() {
        PinViewInput viewInput = view.getViewInput();
        // A null input, SEQUENCE_ENTER, or any other number all lead to the enter sequence.
        if (viewInput != null && viewInput.getSequence() == PinViewInput.SEQUENCE_RESET) {
            view.showPinReset();
        } else {
            view.showPinEnter();
        }
    }
}
