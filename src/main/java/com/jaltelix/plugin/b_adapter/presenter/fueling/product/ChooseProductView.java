/*
 * Declares the product choice view: it exposes its view model, shows products and errors, toggles
 * whether the user can continue, and navigates to other fueling steps.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.product;

import com.jaltelix.plugin.d_entity.bean.ui.ProductInfo;

import java.util.List;

public interface ChooseProductView
{
    ChooseProductViewModel getViewModel();


    void operationDone();


    void setProducts(List<ProductInfo> products);


    void setCanContinue(boolean enabled);


    void showGenericError();


    void goToStartFueling();



    void goToRelevantFuelingStep();
}
