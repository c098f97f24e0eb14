/*
 * Both lists are live: the getters return them directly, so changes made by a caller change the
 * model.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.product;

import com.jaltelix.plugin.d_entity.bean.ui.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The products offered and the ones the user has ticked, in the order they were ticked.
 */
public class ChooseProductViewModel {
    private final List<ProductInfo> products = new ArrayList<>();
    private final List<ProductInfo> selectedProducts = new ArrayList<>();

    public List<ProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products.clear();
        this.products.addAll(products);
        // Ticks are kept only for products equal to one in the new list.
        selectedProducts.retainAll(products);
    }

    public List<ProductInfo> getSelectedProducts() {
        return selectedProducts;
    }

    public void setSelected(ProductInfo product, boolean selected) {
        // Removing first keeps each product at most once and moves a re-ticked product to the end;
        // unticking a product that is not ticked does nothing.
        selectedProducts.remove(product);
        if (selected) {
            selectedProducts.add(product);
        }
    }
}
