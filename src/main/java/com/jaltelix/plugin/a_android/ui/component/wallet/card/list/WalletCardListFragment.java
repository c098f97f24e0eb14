/*
 * Shows two lists, payment cards and loyalty cards, filled together by presenter.setCards. Each
 * list has its own SimpleRecyclerViewAdapter, and both share one click listener that forwards
 * scan, view and edit to the presenter. The presenter answers with the goto methods, each of which
 * runs a navigation action on the host activity. A pull-to-refresh calls presenter.refresh, and
 * the spinner stays until the presenter calls operationDone. The add buttons also only notify the
 * presenter, which picks the card type through gotoAddPaymentCard or gotoAddLoyaltyCard.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.list.holder.WalletCardClickListener;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.list.holder.WalletCardViewHolder;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToScanCard;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToAddCardWithBackToWallet;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToEditCard;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToViewCard;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletCardListPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletCardListView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletCardViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.plugin.d_entity.bean.ui.CardType;
import com.jaltelix.util.ui.recycler.NonScrollingLinearLayoutManager;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Wallet tab with the user's payment cards and loyalty cards.
 */
public class WalletCardListFragment extends PresentableFragment implements WalletCardListView {

    @Inject
    WalletCardListPresenter presenter;

    /**
     * Handed to the presenter through getViewModel; this fragment never reads it itself.
     */
    private final WalletCardViewModel viewModel = new WalletCardViewModel();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvPaymentCards;
    private RecyclerView rvLoyaltyCards;
    private View btnAddPaymentCard;
    private View btnAddLoyaltyCard;
    private SimpleRecyclerViewAdapter<CardInfo, WalletCardClickListener, WalletCardViewHolder> paymentAdapter;
    private SimpleRecyclerViewAdapter<CardInfo, WalletCardClickListener, WalletCardViewHolder> loyaltyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_wallet_cards, container, false);
    }

    @Override
    protected void readView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        rvPaymentCards = (RecyclerView) view.findViewById(R.id.rv_payment_cards);
        rvLoyaltyCards = (RecyclerView) view.findViewById(R.id.rv_loyalty_cards);
        btnAddPaymentCard = view.findViewById(R.id.btn_add_payment_card);
        btnAddLoyaltyCard = view.findViewById(R.id.btn_add_loyalty_card);
    }

    @Override
    protected void attachPresenters() {
        // One listener serves both lists; which of its methods a row can trigger depends on the
        // view holder factory that list uses.
        WalletCardClickListener listener = new WalletCardClickListener() {
            @Override
            public void scanCard(CardInfo card) {
                presenter.onScanCard(card);
            }

            @Override
            public void viewCard(CardInfo card) {
                presenter.onViewCard(card);
            }

            @Override
            public void editCard(CardInfo card) {
                presenter.onEditCard(card);
            }
        };
        // The adapters are built before presenter.attachView at the end of this method, so a
        // setCards call made while the presenter attaches already finds both adapters ready.
        paymentAdapter = new SimpleRecyclerViewAdapter<>();
        paymentAdapter.setViewHolderFactory(new WalletCardViewHolder.SimpleFactory());
        paymentAdapter.setCallback(listener);
        loyaltyAdapter = new SimpleRecyclerViewAdapter<>();
        // Loyalty rows use FactoryForScanableCards while payment rows use SimpleFactory, so the
        // same CardInfo type can render differently in the two lists.
        loyaltyAdapter.setViewHolderFactory(new WalletCardViewHolder.FactoryForScanableCards());
        loyaltyAdapter.setCallback(listener);
        // Each RecyclerView gets its own layout manager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        rvPaymentCards.setLayoutManager(new NonScrollingLinearLayoutManager(getActivity()));
        rvPaymentCards.setAdapter(paymentAdapter);
        rvLoyaltyCards.setLayoutManager(new NonScrollingLinearLayoutManager(getActivity()));
        rvLoyaltyCards.setAdapter(loyaltyAdapter);
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // The spinner started by the swipe is cleared only by operationDone, so the presenter must
        // call it on success and on failure.
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());
        btnAddPaymentCard.setOnClickListener(v -> presenter.addPaymentCard());
        btnAddLoyaltyCard.setOnClickListener(v -> presenter.addLoyaltyCard());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public WalletCardViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void operationDone() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setCards(List<CardInfo> cards, List<CardInfo> awardCards) {
        // Both lists are replaced in one call, so the presenter always supplies payment and
        // loyalty cards together.
        paymentAdapter.setModel(cards);
        loyaltyAdapter.setModel(awardCards);
    }

    @Override
    public void gotoScanCard(CardInfo cardInfo) {
        // Only the card number and name are passed to the scan screen, not the whole CardInfo.
        new NavActionGoToScanCard(getActivity(), cardInfo.getCardNumber(), cardInfo.getCardName()).execute();
    }

    @Override
    public void gotoAddLoyaltyCard() {
        // The same navigation action serves both add buttons; only the CardType argument differs,
        // compared with gotoAddPaymentCard.
        new NavActionGoToAddCardWithBackToWallet(getActivity(), false, CardType.CARD_TYPE_LOYALTY).execute();
    }

    @Override
    public void gotoViewCard(CardInfo cardInfo) {
        new NavActionGoToViewCard(getActivity(), false, cardInfo).execute();
    }

    @Override
    public void gotoEditCard(CardInfo cardInfo) {
        new NavActionGoToEditCard(getActivity(), false, cardInfo).execute();
    }

    @Override
    public void gotoAddPaymentCard() {
        new NavActionGoToAddCardWithBackToWallet(getActivity(), false, CardType.CARD_TYPE_PAYMENT).execute();
    }
}
