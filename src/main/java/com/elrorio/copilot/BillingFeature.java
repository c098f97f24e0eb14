/*
 * Holds the product id, title, description and price of one feature in public fields, just as they
 * were passed to the constructor.
 */
package com.elrorio.copilot;

/**
 * One purchasable feature as a billing provider describes it; handed to the engine in a list.
 */
public class BillingFeature {
    public String productId;
    public String title;
    public String description;
    public String price;

    public BillingFeature(String productId, String title, String description, String price) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.price = price;
    }
}
