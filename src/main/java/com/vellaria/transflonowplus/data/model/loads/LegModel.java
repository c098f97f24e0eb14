package com.vellaria.transflonowplus.data.model.loads;

import com.google.gson.annotations.SerializedName;

/**
 * A load's leg: from where to where, when, what it carries and whether it was picked up and dropped off.
 */
public class LegModel {
    private DirectionModel from;
    private DirectionModel to;
    private String shippingDate;
    private String deliveryDate;
    @SerializedName("package")
    private PackageModel packageModel;
    private boolean adhesive;
    private boolean fragile;
    private boolean picked;
    private boolean dropped;

    public LegModel() {
    }

    public DirectionModel getFrom() {
        return from;
    }

    public DirectionModel getTo() {
        return to;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public PackageModel getPackage() {
        return packageModel;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public boolean isFragile() {
        return fragile;
    }

    public boolean isPicked() {
        return picked;
    }

    public boolean isDropped() {
        return dropped;
    }

    public boolean isNotPicked() {
        return !picked;
    }

    public boolean isNotDropped() {
        return !dropped;
    }
}
