/*
 * Shows fueling while the pump runs and offers the receipt and the exit when it ends, with
 * FuelingProgressPresenter driving every change. Button clicks and the fragment's resume and pause
 * go to the presenter. The presenter answers through setBusy, setFuelingStatus, showGenericError
 * and the navigation methods. The viewModel is shared with the presenter, and goToReceipt reads
 * the receipt from it.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.progress;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.fueling.common.gauge.AnimatedProgressGauge;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.receipt.NavActionGoToPinViewTransactionReceipt;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressView;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

import javax.inject.Inject;

/**
 * Last fueling step: the gauge turns while the pump runs; at the end the receipt can be opened.
 */
public class FuelingProgressFragment extends PresentableFragment implements FuelingProgressView {

    /**
     * One full gauge turn lasts 3000 ms, and animateRepeat loops it while fueling is in progress.
     */
    private static final long GAUGE_TURN_MILLIS = 3000;

    @Inject
    FuelingProgressPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * Shared with the presenter through getViewModel. goToReceipt reads its receipt, so the
     * receipt must be stored here before navigation.
     */
    private final FuelingProgressViewModel viewModel = new FuelingProgressViewModel();

    private AnimatedProgressGauge progressGauge;
    private TextView tvStatus;
    private View btnReceipt;
    private View btnDone;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_fueling_progress, container, false);
    }

    @Override
    protected void readView(View view) {
        progressGauge = (AnimatedProgressGauge) view.findViewById(R.id.progress_gauge);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        btnReceipt = view.findViewById(R.id.btn_receipt);
        btnDone = view.findViewById(R.id.btn_done);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnReceipt.setOnClickListener(v -> presenter.onViewReceipt());
        btnDone.setOnClickListener(v -> presenter.onDone());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super runs first, so the presenter is told only once the fragment is resumed.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter hears about the pause before super.onPause, while the fragment is still in
        // its resumed state.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public FuelingProgressViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setBusy(boolean enabled) {
        progressView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFuelingStatus(boolean fuelingInProgress, ReceiptInfo receiptInfo) {
        // Example: (true, null) shows the fueling text, loops the gauge through red, yellow and
        // green, and hides both buttons. (false, receipt) shows the complete text, fills the gauge
        // and shows both buttons.
        if (fuelingInProgress) {
            tvStatus.setText(R.string.pfj_uc_fueling);
            progressGauge.animateRepeat(GAUGE_TURN_MILLIS,
                    ContextCompat.getColor(getActivity(), R.color.pfj_red),
                    ContextCompat.getColor(getActivity(), R.color.pfj_yellow),
                    ContextCompat.getColor(getActivity(), R.color.pfj_green));
        } else {
            tvStatus.setText(R.string.pfj_fueling_complete);
            progressGauge.stopAnimation();
            // Set after stopAnimation, so the full value 1f is the last one applied to the gauge.
            progressGauge.setProgress(1f);
        }
        // The receipt button depends only on receiptInfo being non-null, not on whether fueling is
        // still running.
        btnReceipt.setVisibility(receiptInfo != null ? View.VISIBLE : View.GONE);
        btnDone.setVisibility(fuelingInProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showGenericError() {
        // The dialog's confirmation sends onUserConfirmError to the presenter, which decides what
        // follows the error.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong,
                dialog -> presenter.onUserConfirmError());
    }

    @Override
    public void goToRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override
    public void goToReceipt() {
        // The receipt comes from viewModel, not from the receiptInfo last passed to
        // setFuelingStatus.
        new NavActionGoToPinViewTransactionReceipt(getActivity(), viewModel.getReceiptInfo()).execute();
    }
}
