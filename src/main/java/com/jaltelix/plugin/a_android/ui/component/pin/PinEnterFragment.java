/*
 * A four-digit PIN screen whose mode and outcome are decided by PinEnterPresenter. The presenter
 * sets the title through showEnterPin, showCreatePin or showConfirmPin, and reports the result
 * through showPinMismatch, showWrongPin, pinAccepted or goToResetPin. Views are looked up in
 * readView, listeners are wired in configView, and the presenter is attached and detached through
 * the PresentableFragment hooks. Each complete entry goes to onPinEntered as a string, and the
 * field is emptied for the next entry.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionOk;
import com.jaltelix.plugin.a_android.ui.navigation.pin.NavActionGoToResetPin;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenter;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterView;

import javax.inject.Inject;

/**
 * A four digit PIN: entered once to pass, or twice when it is created.
 */
public class PinEnterFragment extends PresentableFragment implements PinEnterView {

    /**
     * The watcher acts only when the text length equals this exactly. A paste that jumps straight
     * past four characters is therefore never handed on and stays in the field.
     */
    static final int PIN_LENGTH = 4;

    @Inject
    PinEnterPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private TextView tvTitle;
    private EditText etPin;
    private View tvForgotPin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_pin_enter, container, false);
    }

    @Override
    protected void readView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        etPin = (EditText) view.findViewById(R.id.et_pin);
        tvForgotPin = view.findViewById(R.id.tv_forgot_pin);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The PIN is handed on as soon as it is complete; the field is cleared for the next one.
                if (s.length() == PIN_LENGTH) {
                    String pin = s.toString();
                    // The text is copied before the clear. Clearing an Editable inside
                    // afterTextChanged fires the watcher again with length 0, which matches
                    // nothing, so the presenter gets each PIN once.
                    s.clear();
                    presenter.onPinEntered(pin);
                }
            }
        });
        // The tap is forwarded with no check of its own; the link's visibility is the only gate,
        // set by showEnterPin and showCreatePin.
        tvForgotPin.setOnClickListener(v -> presenter.onForgotPin());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void showEnterPin() {
        tvTitle.setText(R.string.pfj_enter_pin);
        tvForgotPin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCreatePin() {
        tvTitle.setText(R.string.pfj_create_pin);
        // No stored PIN exists yet while one is being created, so the reset link is hidden.
        // showConfirmPin leaves it as it is, so it stays hidden through the confirm step.
        tvForgotPin.setVisibility(View.GONE);
    }

    @Override
    public void showConfirmPin() {
        tvTitle.setText(R.string.pfj_confirm_pin);
    }

    @Override
    public void showPinMismatch() {
        // The field was already emptied when the PIN was handed on, so the user can type again as
        // soon as the alert is closed.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_pins_do_not_match, null);
    }

    @Override
    public void showWrongPin() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_wrong_pin, null);
    }

    @Override
    public void pinAccepted() {
        // Passes no extra data to NavActionOk, which carries out the navigation.
        new NavActionOk(getActivity(), null).execute();
    }

    @Override
    public void goToResetPin() {
        new NavActionGoToResetPin(getActivity()).execute();
    }
}
