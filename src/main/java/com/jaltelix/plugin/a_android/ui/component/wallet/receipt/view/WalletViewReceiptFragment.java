/*
 * Shows one receipt's HTML and lets the user e-mail it. The input comes from the host activity's
 * intent extras and is exposed to the presenter through getViewInput. The receipt text is filled
 * only when the presenter calls refreshUiForPin, so it stays blank until then. The e-mail button
 * asks the presenter, which may call sendReceipt to show a confirmation; only the send choice
 * calls presenter.sendReceipt, and the outcome comes back as showSuccessAlert or showFailAlert.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.type.BundleSerializable;

import javax.inject.Inject;

/**
 * One receipt, from the wallet or from the transaction just finished, and its sending by e-mail.
 */
public class WalletViewReceiptFragment extends PresentableFragment implements WalletViewReceiptView {

    @Inject
    WalletViewReceiptPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private WalletViewReceiptViewInput viewInput;

    private TextView tvReceipt;
    private View btnEmail;
    private View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object is returned by getViewInput and read by refreshUiForPin; either copes
        // with a null value.
        viewInput = BundleSerializable.readFromBundle(WalletViewReceiptViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_view_receipt, container, false);
    }

    @Override
    protected void readView(View view) {
        tvReceipt = (TextView) view.findViewById(R.id.tv_receipt);
        btnEmail = view.findViewById(R.id.btn_email);
        progressView = view.findViewById(R.id.pfj_progress_container);
        // Finishes the host activity, so the whole receipt screen closes.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // The click does not send anything; the presenter decides whether to ask for confirmation
        // through sendReceipt.
        btnEmail.setOnClickListener(v -> presenter.emailReceipt());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void setBusy(boolean busy) {
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSuccessAlert(String message) {
        // The message is formatted into pfj_receipt_sent_to as its argument.
        dialogCreator.showAlert(getActivity(), 0, getString(R.string.pfj_receipt_sent_to, message), null);
    }

    @Override
    public void showFailAlert() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_receipt_not_sent, null);
    }

    @Override
    public void sendReceipt() {
        // Only the send button calls back; cancel passes null and nothing is sent.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_email_receipt_question,
                R.string.pfj_send, (dialog, which) -> presenter.sendReceipt(),
                android.R.string.cancel, null);
    }

    @Override
    public void refreshUiForPin() {
        // Each step tolerates null: a missing input, receipt or HTML string ends as setText(null),
        // which a TextView shows as empty text instead of throwing.
        ReceiptInfo receiptInfo = viewInput == null ? null : viewInput.getReceiptInfo();
        String html = receiptInfo == null ? null : receiptInfo.getReceiptHtml();
        tvReceipt.setText(html == null ? null : Html.fromHtml(html));
    }

    @Override
    public WalletViewReceiptViewInput getViewInput() {
        return viewInput;
    }
}
