/*
 * Drives the product choice: on attach it loads the offered products and keeps them in the view's
 * ChooseProductViewModel. The user can continue only while at least one product is ticked.
 * onContinue hands the ticked product ids to the action use case and moves to the next step. A
 * loading failure leads, after the user confirms, to dropping the flow and returning to the start
 * screen.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.product;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.ProductsDM;
import com.jaltelix.plugin.d_entity.bean.ui.ProductInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PresenterSingleton
public class ChooseProductPresenterImpl extends BasePresenter<ChooseProductView> implements ChooseProductPresenter {

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    @Override
    public void attachView(ChooseProductView view) {
        super.attachView(view);
        analyticsUseCase.logState("Choose Product Screen");
        // Products are requested again on every attach, not cached in the presenter.
        manageSubscription(fuelingStateUseCase.getProducts().subscribe(this::onProducts, this::onError));
    }

    private void onProducts(ProductsDM productsDM) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : productsDM.getProductIds()) {
            products.add(new ProductInfo(productId, productsDM.getProductName(productId), productsDM.getProductPrice(productId)));
        }
        // The view model goes first because setting products drops ticks for products no longer
        // offered. For example, a tick on A followed by a new list of B and C leaves nothing
        // ticked and continue disabled.
        view.getViewModel().setProducts(products);
        view.setProducts(products);
        view.setCanContinue(!view.getViewModel().getSelectedProducts().isEmpty());
        view.operationDone();
    }

    private void onError(Throwable throwable) {
        view.operationDone();
        view.showGenericError();
    }

    @Override
    public void onProductChoiceUpdate(ProductInfo product, boolean selected) {
        view.getViewModel().setSelected(product, selected);
        // At least one product must be chosen to go on.
        view.setCanContinue(!view.getViewModel().getSelectedProducts().isEmpty());
    }

    @Override
    public void onContinue() {
        List<String> productIds = new ArrayList<>();
        // Ids follow the order in which the products were ticked, as the view model keeps it.
        for (ProductInfo product : view.getViewModel().getSelectedProducts()) {
            productIds.add(product.productId);
        }
        // Nothing is logged or sent when nothing is ticked.
        if (productIds.isEmpty()) {
            return;
        }
        analyticsUseCase.buildEvent("ProductsSelected")
                .addParam("Products", productIds.toString())
                .logEvent();
        fuelingActionUseCase.selectProductsForFueling(productIds);
        view.goToRelevantFuelingStep();
    }

    @Override
    public void onGenericErrorConfirmation() {
        // Without products the flow cannot go on: it is dropped and fueling starts over. No
        // transaction exists yet at this step, so nothing is sent to the server.
        manageSubscription(fuelingActionUseCase.cancelTransaction().subscribe(result -> view.goToStartFueling(), throwable -> view.goToStartFueling()));
    }

    @Override
    public boolean onBack() {
        boolean movedBack = fuelingActionUseCase.backTrackFuelingStep();
        // False leaves the back press unhandled here and the view stays.
        if (movedBack) {
            view.goToRelevantFuelingStep();
        }
        return movedBack;
    }
}
