/*
 * Implements the navigation controller on top of injected use cases. The PIN check is passed
 * straight to the PIN use case. UI show and hide events are counted, so the PIN use case hears
 * only of the first show and the last hide. The current fueling step is mapped to a UI section
 * number.
 */
package com.jaltelix.plugin.b_adapter.controller;

import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.c_business.pin.PinUseCase;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NavigationControllerImpl implements NavigationController {

    @Inject
    PinUseCase pinUseCase;

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    /**
     * Number of UI screens currently shown, shared between onUiShow and onUiHide.
     */
    private int shownUiCounter;

    @Override
    public boolean shouldCheckPin() {
        return pinUseCase.shouldCheckPin();
    }

    @Override
    public void onUiShow() {
        // The post-increment compares the old value, so only the change from 0 to 1 reports
        // foreground; two shows and then one hide leave 1 and report nothing.
        if (shownUiCounter++ == 0) {
            pinUseCase.appForeground();
        }
    }

    @Override
    public void onUiHide() {
        // The pre-decrement compares the new value, so only the drop to 0 reports background.
        if (--shownUiCounter == 0) {
            pinUseCase.appBackground();
        }
    }

    @Override
    public int getFuelingUiSection() {
        // Maps the fueling step to the UI section shown for it
        switch (fuelingStateUseCase.getFuelingStep()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            case 4:
            case 5:
            case 6:
                return 3;
            case 7:
                return 4;
            case 8:
            case 9:
                return 5;

        }
        // Trace: step 4 returns 3, step 9 returns 5, and any step outside 1 to 9 falls through to
        // 0.
        return 0;
    }
}
