/*
 * A reset form driven by PinResetPresenter. The fragment shows the user name it is given, reports
 * each change of the loyalty number field with onFormUpdate, and passes a reset tap to onResetPin.
 * The presenter pulls the number with getLoyaltyNumber, enables the button with setCanReset and
 * toggles the progress overlay with setBusy. It ends the flow with goToPinEnter on success or
 * showResetFailed on failure.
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
import com.jaltelix.plugin.a_android.ui.navigation.pin.NavActionGoToPinEnter;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenter;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetView;

import javax.inject.Inject;

/**
 * Resets a forgotten or locked PIN after the user proves the account with its loyalty number.
 */
public class PinResetFragment extends PresentableFragment implements PinResetView {

    @Inject
    PinResetPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private TextView tvUserName;
    private EditText etLoyaltyNumber;
    private View btnReset;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_pin_reset, container, false);
    }

    @Override
    protected void readView(View view) {
        tvUserName = (TextView) view.findViewById(R.id.tv_username);
        etLoyaltyNumber = (EditText) view.findViewById(R.id.et_loyalty_number);
        btnReset = view.findViewById(R.id.btn_reset);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        etLoyaltyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No text is passed on here. The presenter reads the field back through
                // getLoyaltyNumber, so it always checks the value as it stands after the edit.
                presenter.onFormUpdate();
            }
        });
        // The listener does no check of its own; whether a tap can happen is set only through
        // setCanReset.
        btnReset.setOnClickListener(v -> presenter.onResetPin());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public String getLoyaltyNumber() {
        // Returns the text exactly as typed, with no trimming or other cleanup.
        return etLoyaltyNumber.getText().toString();
    }

    @Override
    public void setCanReset(boolean canReset) {
        btnReset.setEnabled(canReset);
    }

    @Override
    public void setBusy(boolean busy) {
        // GONE rather than INVISIBLE, so the overlay takes no layout space while idle.
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goToPinEnter() {
        // Sends the user back to PIN entry through NavActionGoToPinEnter, with its flag set to
        // false.
        new NavActionGoToPinEnter(getActivity(), false).execute();
    }

    @Override
    public void showResetFailed() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_pin_reset_failed, null);
    }
}
