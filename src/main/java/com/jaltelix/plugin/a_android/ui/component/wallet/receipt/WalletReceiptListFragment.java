/*
 * Lists past fuel receipts and offers a start-fueling button when there are none. The adapter and
 * list are built while the view is read, and the click callback is set just before the presenter
 * attaches. After that the presenter pushes receipts, busy state and errors back through the
 * WalletReceiptView methods. A tap on a receipt goes to presenter.onReceiptSelected, and the
 * presenter answers with showReceipt, which opens the receipt behind a PIN step.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.holder.ReceiptViewHolder;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.receipt.NavActionGoToPinViewWalletReceipt;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptView;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.ui.recycler.SimpleItemClickListener;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Wallet tab with the receipts of past fuelings; without any it offers to start fueling.
 */
public class WalletReceiptListFragment extends PresentableFragment implements WalletReceiptView {

    @Inject
    WalletReceiptPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvReceipts;
    private View emptyContainer;
    private View btnStartFueling;
    private SimpleRecyclerViewAdapter<ReceiptInfo, SimpleItemClickListener<ReceiptInfo>, ReceiptViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_wallet_receipts, container, false);
    }

    @Override
    protected void readView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        rvReceipts = (RecyclerView) view.findViewById(R.id.rv_receipts);
        emptyContainer = view.findViewById(R.id.empty_container);
        btnStartFueling = view.findViewById(R.id.btn_start_fueling);
        // Unlike the card list, the adapter is created here, so it already exists when
        // attachPresenters gives it a callback.
        adapter = new SimpleRecyclerViewAdapter<>();
        adapter.setViewHolderFactory(new ReceiptViewHolder.Factory());
        rvReceipts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvReceipts.setAdapter(adapter);
    }

    @Override
    protected void attachPresenters() {
        // The callback is set before attachView, so receipts delivered during attach are already
        // clickable.
        adapter.setCallback(receipt -> presenter.onReceiptSelected(receipt));
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        refreshLayout.setOnRefreshListener(() -> presenter.onRefresh());
        btnStartFueling.setOnClickListener(v -> presenter.startFueling());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void setReceipts(List<ReceiptInfo> receiptInfos) {
        adapter.setModel(receiptInfos);
        // Shows the empty state only for an empty list, for example 0 receipts leads to VISIBLE
        // and 3 receipts to GONE. A null list would throw here, so the presenter must pass an
        // empty list instead.
        emptyContainer.setVisibility(receiptInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReceipt(ReceiptInfo receiptInfo) {
        new NavActionGoToPinViewWalletReceipt(getActivity(), receiptInfo).execute();
    }

    @Override
    public void setBusy(boolean isBusy) {
        // Drives the same spinner the swipe gesture starts, so setBusy(false) is what ends a
        // pull-to-refresh.
        refreshLayout.setRefreshing(isBusy);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void goToFueling() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }
}
