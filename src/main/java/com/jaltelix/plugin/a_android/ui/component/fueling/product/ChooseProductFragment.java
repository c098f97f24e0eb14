/*
 * Shows the products for a fueling step as a selectable list and passes the user's choices to
 * ChooseProductPresenter, which answers through the ChooseProductView methods below. readView
 * builds the RecyclerView, its adapter and a visible progress overlay. configView wires the
 * continue button. attachPresenters and detachPresenters bind and unbind the presenter. The
 * presenter then pushes data back with setProducts, setCanContinue and operationDone, and reads
 * and writes the shared state through getViewModel.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.fueling.product.holder.ProductViewHolder;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductView;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.ProductInfo;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Fueling step: the products to pump, at the station's prices.
 */
public class ChooseProductFragment extends PresentableFragment implements ChooseProductView {

    @Inject
    ChooseProductPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * Created once with the fragment and returned by getViewModel, so the presenter and this view
     * share one object for the fragment's lifetime.
     */
    private final ChooseProductViewModel viewModel = new ChooseProductViewModel();

    private RecyclerView rvProducts;
    private View btnContinue;
    private View progressView;
    /**
     * Built in readView. Rows are ProductInfo items drawn by ProductViewHolder and report taps
     * through its selection listener.
     */
    private SimpleRecyclerViewAdapter<ProductInfo, ProductViewHolder.ProductSelectionListener, ProductViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_choose_product, container, false);
    }

    @Override
    protected void readView(View view) {
        rvProducts = (RecyclerView) view.findViewById(R.id.rv_products);
        btnContinue = view.findViewById(R.id.btn_continue);
        progressView = view.findViewById(R.id.pfj_progress_container);
        adapter = new SimpleRecyclerViewAdapter<>();
        adapter.setViewHolderFactory(new ProductViewHolder.Factory());
        // Each row toggle passes on its product and its new selected flag. presenter is read when
        // the tap happens, so injection must be done before the list is shown.
        adapter.setCallback((product, selected) -> presenter.onProductChoiceUpdate(product, selected));
        rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProducts.setAdapter(adapter);
        // The overlay starts visible and stays until the presenter calls operationDone, so the
        // list is covered until then.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // btnContinue is looked up in readView, so readView must run before configView or this
        // line throws a NullPointerException.
        btnContinue.setOnClickListener(v -> presenter.onContinue());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public boolean handleBackPressed() {
        // The presenter decides whether the back press is consumed, and its boolean is returned
        // unchanged.
        return presenter.onBack();
    }

    @Override
    public ChooseProductViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void operationDone() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void setProducts(List<ProductInfo> products) {
        // Replaces the adapter's whole model with the given list. The adapter is the one created
        // in readView.
        adapter.setModel(products);
    }

    @Override
    public void setCanContinue(boolean enabled) {
        // The continue button is never enabled by the fragment itself; only the presenter's calls
        // here change it.
        btnContinue.setEnabled(enabled);
    }

    @Override
    public void showGenericError() {
        // Confirming the alert is the only way this error reports back, through
        // onGenericErrorConfirmation.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong,
                dialog -> presenter.onGenericErrorConfirmation());
    }

    @Override
    public void goToStartFueling() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override
    public void goToRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }
}
