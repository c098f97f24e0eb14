/*
 * An immutable row built once from three values; its fields are public and final and are read
 * directly, with no getters.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

/**
 * A fuel product row: its OLA code, name and price.
 */
public class ProductInfo implements Serializable {
    public final String productId;
    public final String productName;
    /**
     * The price is boxed, so a product with no price keeps null rather than 0.
     */
    public final Double productPrice;

    public ProductInfo(String productId, String productName, Double productPrice) {
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
    }
}
