/*
 * Lists the payment cards for fueling in a RecyclerView and leaves every decision to
 * SelectCardPresenter. The presenter fills the list through setCards and shows or hides the
 * progress overlay with setBusy. It reports failures with showGenericError and moves on with
 * goToAddCard or goToRelevantFuelingStep. readView builds the adapter along with the views, and
 * configView sets its tap callback and the add-button listener.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.card;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.fueling.card.holder.SelectableCardViewHolder;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToAddCardWithBackToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardView;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.ui.recycler.SimpleItemClickListener;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Fueling step: the payment card to fuel with, or a new one added.
 */
public class SelectCardFragment extends PresentableFragment implements SelectCardView {

    @Inject
    SelectCardPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private RecyclerView rvCards;
    private View btnAddCard;
    private View progressView;
    /**
     * Built anew in readView with SelectableCardViewHolder.Factory. setCards hands it the list,
     * and a tap on a row comes back as that row's CardInfo.
     */
    private SimpleRecyclerViewAdapter<CardInfo, SimpleItemClickListener<CardInfo>, SelectableCardViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_select_card, container, false);
    }

    @Override
    protected void readView(View view) {
        rvCards = (RecyclerView) view.findViewById(R.id.rv_cards);
        btnAddCard = view.findViewById(R.id.btn_add_card);
        progressView = view.findViewById(R.id.pfj_progress_container);
        adapter = new SimpleRecyclerViewAdapter<>();
        adapter.setViewHolderFactory(new SelectableCardViewHolder.Factory());
        // A RecyclerView lays out nothing without a layout manager, so a vertical list manager is
        // set beside the adapter.
        rvCards.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCards.setAdapter(adapter);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // Each tap goes straight to the presenter, so this screen keeps no selected-card state of
        // its own.
        adapter.setCallback(card -> presenter.onCardSelected(card));
        btnAddCard.setOnClickListener(v -> presenter.onAddCard());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public boolean handleBackPressed() {
        // Back is left wholly to the presenter, and its boolean answer passes unchanged to whoever
        // called handleBackPressed.
        return presenter.onBack();
    }

    @Override
    public void setCards(List<CardInfo> paymentCards) {
        adapter.setModel(paymentCards);
    }

    @Override
    public void setBusy(boolean busy) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void goToAddCard() {
        new NavActionGoToAddCardWithBackToFueling(getActivity(), false).execute();
    }

    @Override
    public void goToRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }
}
