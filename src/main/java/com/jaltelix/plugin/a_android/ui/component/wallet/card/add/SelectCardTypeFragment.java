/*
 * Lets the user pick a card type from a filterable list when the entered number alone does not
 * settle it. onCreate reads the card number and name from the activity's intent. readView builds
 * the list and its adapter, and attachPresenters routes row taps to the presenter before
 * connecting it. Filter edits go into viewModel and trigger onFilter, and the presenter shows
 * results through setCardTypes. Once a type is chosen the presenter either adds the card at once
 * through paymentCardValidated, opens the payment prompts with gotoPrompts, or sends the user back
 * to re-enter the card with goToReAddCard.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.holder.CardTypeViewHolder;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToAddCard;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToPaymentCardPrompts;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypeView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypeViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypeViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.CardType;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;
import com.jaltelix.util.ui.recycler.SimpleItemClickListener;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Add-card step when the number alone does not tell the card type: the user picks it.
 */
public class SelectCardTypeFragment extends AddCardBaseFragment implements SelectCardTypeView {

    @Inject
    SelectCardTypePresenter selectCardTypePresenter;

    /**
     * Created with the fragment and read by the presenter through getViewModel; it holds the
     * current filter text.
     */
    private final SelectCardTypeViewModel viewModel = new SelectCardTypeViewModel();
    private SelectCardTypeViewInput viewInput;

    private EditText etFilter;
    private RecyclerView rvCardTypes;
    private View tvDontSeeMyCard;
    /**
     * Built in readView, so each new content view gets its own adapter.
     */
    private SimpleRecyclerViewAdapter<CardTypeInfo, SimpleItemClickListener<CardTypeInfo>, CardTypeViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Card number and name come from the hosting activity's intent extras, so whatever starts
        // this activity must put a SelectCardTypeViewInput there.
        viewInput = BundleSerializable.readFromBundle(SelectCardTypeViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_select_card_type, container, false);
    }

    @Override
    protected void readView(View contentView) {
        super.readView(contentView);
        etFilter = (EditText) contentView.findViewById(R.id.et_filter);
        rvCardTypes = (RecyclerView) contentView.findViewById(R.id.rv_card_types);
        tvDontSeeMyCard = contentView.findViewById(R.id.tv_dont_see_my_card);
        // Rows are created by CardTypeViewHolder.Factory, and the list is laid out vertically by
        // the LinearLayoutManager.
        adapter = new SimpleRecyclerViewAdapter<>();
        adapter.setViewHolderFactory(new CardTypeViewHolder.Factory());
        rvCardTypes.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCardTypes.setAdapter(adapter);
    }

    @Override
    protected void attachPresenters() {
        super.attachPresenters();
        // Set before attachView, so any types the presenter shows while attaching already pass
        // taps through to onCardTypeSelected.
        adapter.setCallback(cardType -> selectCardTypePresenter.onCardTypeSelected(cardType));
        selectCardTypePresenter.attachView(this);
    }

    @Override
    protected void configView() {
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole box text is stored on each edit, so typing two letters stores the
                // first letter, then both, with onFilter called after each.
                viewModel.setCardTypeFilter(s.toString());
                selectCardTypePresenter.onFilter();
            }
        });
        // A tap here goes straight to the presenter.
        tvDontSeeMyCard.setOnClickListener(v -> selectCardTypePresenter.dontSeeMyCard());
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        selectCardTypePresenter.detachView();
    }

    @Override
    public void setCardTypes(List<CardTypeInfo> cardTypes) {
        // Replaces every row in the list with cardTypes.
        adapter.setModel(cardTypes);
    }

    @Override
    public void paymentCardValidated() {
        // Number and name come from viewInput, because this step has no text boxes of its own.
        addCardViewModel.setPaymentCardNumber(viewInput.getCardNumber());
        addCardViewModel.setPaymentCardName(viewInput.getCardName());
        addCardPresenter.addPaymentCard();
    }

    @Override
    public void gotoPrompts(List<PromptInfo> prompts) {
        // Passes the same name and number on with the prompts the chosen type needs.
        new NavActionGoToPaymentCardPrompts(getActivity(), false, viewInput.getCardName(), viewInput.getCardNumber(), prompts).execute();
    }

    @Override
    public String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void goToReAddCard() {
        // Returns to the add-card entry step as a payment card, passing the number and name from
        // viewInput.
        new NavActionGoToAddCard(getActivity(), false, CardType.CARD_TYPE_PAYMENT, viewInput.getCardNumber(), viewInput.getCardName()).execute();
    }

    @Override
    public SelectCardTypeViewInput getViewInput() {
        return viewInput;
    }

    @Override
    public SelectCardTypeViewModel getViewModel() {
        return viewModel;
    }
}
