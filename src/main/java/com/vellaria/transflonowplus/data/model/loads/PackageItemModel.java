package com.vellaria.transflonowplus.data.model.loads;

/**
 * A kind of item in a package and how many.
 */
public class PackageItemModel {
    private String type;
    private int quantity;

    public PackageItemModel() {
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }
}
