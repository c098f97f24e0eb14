/*
 * Shows the pump code and how long it stays valid, under FuelingCodePresenter's control. The
 * presenter pushes the code and minutes left, busy state, errors and declines, and asks for lane
 * status or navigation. The three buttons only forward to the presenter, and onResume and onPause
 * are relayed to it as well. Cancelling takes two steps: the cancel button leads the presenter to
 * call requestCancelTransactionConfirmation, and the Yes or No answer goes back to it.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.fueling.code.lanes.LaneStatusDialogFragment;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodeView;

import javax.inject.Inject;

/**
 * Fueling step: the code to key in at the pump, and how long it stays good.
 */
public class FuelingCodeFragment extends PresentableFragment implements FuelingCodeView {

    /**
     * Fixed tag under which each lane status dialog is added to the fragment manager.
     */
    private static final String LANE_STATUS_DIALOG_TAG = "pfj.lane.status.dialog";

    @Inject
    FuelingCodePresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private TextView tvCode;
    private TextView tvTimeout;
    private View btnLanes;
    private View btnReauthorize;
    private View btnCancel;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_fueling_code, container, false);
    }

    @Override
    protected void readView(View view) {
        tvCode = (TextView) view.findViewById(R.id.tv_code);
        tvTimeout = (TextView) view.findViewById(R.id.tv_timeout);
        btnLanes = view.findViewById(R.id.btn_lanes);
        btnReauthorize = view.findViewById(R.id.btn_reauthorize);
        btnCancel = view.findViewById(R.id.btn_cancel);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnLanes.setOnClickListener(v -> presenter.viewLaneStatus());
        btnReauthorize.setOnClickListener(v -> presenter.reauthorize());
        btnCancel.setOnClickListener(v -> presenter.onUserCancelTransaction());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relayed after super.onResume, while onPause is relayed before super.onPause, so the
        // presenter only runs between a complete resume and the start of a pause.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public boolean handleBackPressed() {
        return presenter.onBack();
    }

    @Override
    public void setBusy(boolean enabled) {
        progressView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void goToRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override
    public void requestCancelTransactionConfirmation() {
        // Title id 0 leaves the question untitled. Yes calls cancelTransaction and No calls
        // onCancelTransactionRejection.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_cancel_transaction_question,
                R.string.pfj_yes, (dialog, which) -> presenter.cancelTransaction(),
                R.string.pfj_no, (dialog, which) -> presenter.onCancelTransactionRejection());
    }

    @Override
    public void setCodeAndTimeout(String code, Integer timeLeft) {
        tvCode.setText(code);
        // A null timeLeft clears the timeout line rather than formatting a number. For example, 5
        // becomes the argument of pfj_code_valid_minutes, while null leaves tvTimeout empty.
        tvTimeout.setText(timeLeft == null ? null : getString(R.string.pfj_code_valid_minutes, timeLeft));
    }

    @Override
    public void showLanesStatus(int locationId) {
        // Each request builds a new LaneStatusDialogFragment for the given location; repeated taps
        // are not filtered here.
        LaneStatusDialogFragment.newInstance(locationId).show(getFragmentManager(), LANE_STATUS_DIALOG_TAG);
    }

    @Override
    public void showTransactionDeclinedAlert() {
        // The confirmation is a dismiss listener, so OK, the back key or a touch outside all lead
        // to onUserConfirmationDone.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_transaction_declined,
                dialog -> presenter.onUserConfirmationDone());
    }
}
