/*
 * Hosts the PIN screens. The injected PinPresenter is attached and detached through the
 * PresentableActivity hooks, and it is told about each new input. It reads that input back as a
 * PinViewInput from the intent extras. It then answers with showPinEnter or showPinReset, and each
 * of these replaces the main fragment with a new instance.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import com.jaltelix.plugin.a_android.ui.PresentableActivity;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinPresenter;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinView;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;
import com.jaltelix.util.type.BundleSerializable;

import javax.inject.Inject;

/**
 * PIN entry or PIN reset, as the PinViewInput sequence says. Once the PIN is accepted the
 * activity goes on to the intent attached as the next one, or returns RESULT_OK to its caller.
 */
public class PinActivity extends PresentableActivity implements PinView {

    @Inject
    PinPresenter presenter;

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    protected void onNewViewInput() {
        presenter.onNewViewInput();
    }

    public void overrideViewInput(PinViewInput viewInput) {
        // Writes the new input over the current extras and puts them back on the intent, so every
        // later getViewInput call reads it. The presenter is then told at once, as if the activity
        // had been started with this input.
        getIntent().putExtras(viewInput.writeToBundle(getIntent().getExtras()));
        onNewViewInput();
    }

    @Override
    public PinViewInput getViewInput() {
        return BundleSerializable.readFromBundle(PinViewInput.class, getIntent().getExtras());
    }

    @Override
    public void showPinEnter() {
        setMainFragment(new PinEnterFragment(), false, true);
    }

    @Override
    public void showPinReset() {
        setMainFragment(new PinResetFragment(), false, true);
    }
}
