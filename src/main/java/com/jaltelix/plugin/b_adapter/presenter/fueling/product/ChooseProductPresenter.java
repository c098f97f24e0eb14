/*
 * Declares the product choice presenter: continue, generic error confirmation, a back handler that
 * returns a boolean, and updates as products are selected or deselected.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.product;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.ProductInfo;

public interface ChooseProductPresenter extends Presenter<ChooseProductView>
{
    void onContinue();


    void onGenericErrorConfirmation();


    boolean onBack();


    void onProductChoiceUpdate(ProductInfo product, boolean selected);
}
