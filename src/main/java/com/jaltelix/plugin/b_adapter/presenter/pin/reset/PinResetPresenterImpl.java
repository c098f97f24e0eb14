/*
 * Drives the PIN reset form. attachView shows the last user's name and sets the reset button from
 * the current card number, and onFormUpdate repeats that check. onResetPin sends the trimmed
 * number through onSignInResetPin and keeps the view busy until the call succeeds or fails.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.reset;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.pin.PinUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import javax.inject.Inject;

@PresenterSingleton
public class PinResetPresenterImpl extends BasePresenter<PinResetView> implements PinResetPresenter {

    @Inject
    PinUseCase pinUseCase;

    @Override
    public void attachView(PinResetView view) {
        super.attachView(view);
        analyticsUseCase.logState("PIN Reset Screen");
        view.setUserName(pinUseCase.getLastUser());
        // Runs once on attach, so a number already in the field enables reset right away.
        onFormUpdate();
    }

    @Override
    public void onFormUpdate() {
        view.setCanReset(!StringUtils.isEmpty(view.getLoyaltyNumber()));
    }

    @Override
    public void onResetPin() {
        String loyaltyNumber = view.getLoyaltyNumber();
        // An empty number, as StringUtils.isEmpty judges it, sends nothing and leaves the view
        // untouched.
        if (StringUtils.isEmpty(loyaltyNumber)) {
            return;
        }
        view.setBusy(true);
        // On success the old PIN is gone and a new one is set on the enter screen. The Void result
        // may come as an item or as completion alone; firstOrDefault turns either into one item.
        manageSubscription(pinUseCase.onSignInResetPin(loyaltyNumber.trim()).firstOrDefault(null).subscribe(result -> {
            view.setBusy(false);
            analyticsUseCase.logEvent("PinReset");
            view.goToPinEnter();
        }, throwable -> {
            view.setBusy(false);
            view.showResetFailed();
        }));
    }
}
