/*
 * Holds one leg of a load, filled from JSON by field name and passed between Android components as
 * a Parcelable. Legs appear in LoadShortModel's legs list and in a stop's pickups and dropoffs.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A load's leg: from where to where, when, what it carries and whether it was picked up and dropped off.
 */
public class LegModel implements Parcelable {
    private DirectionModel from;
    private DirectionModel to;
    private String shippingDate;
    private String deliveryDate;
    /**
     * The JSON key package is a Java keyword, so the field carries another name and the annotation
     * binds the two.
     */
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

    /**
     * These two are the negated forms of isPicked and isDropped, for callers that look for what is
     * still to do. A leg built with no values counts as not picked and not dropped.
     */
    public boolean isNotPicked() {
        return !picked;
    }

    public boolean isNotDropped() {
        return !dropped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order that the Parcel constructor reads back one for one, so a
        // new field has to go at the same place in both. Each boolean takes one byte, 1 for true.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeString(shippingDate);
        dest.writeString(deliveryDate);
        dest.writeParcelable(packageModel, flags);
        dest.writeByte(adhesive ? (byte) 1 : (byte) 0);
        dest.writeByte(fragile ? (byte) 1 : (byte) 0);
        dest.writeByte(picked ? (byte) 1 : (byte) 0);
        dest.writeByte(dropped ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the write order, and any byte other than 0 counts as true. A null from, to
     * or package is written as a null marker and comes back as null.
     */
    protected LegModel(Parcel in) {
        from = in.readParcelable(DirectionModel.class.getClassLoader());
        to = in.readParcelable(DirectionModel.class.getClassLoader());
        shippingDate = in.readString();
        deliveryDate = in.readString();
        packageModel = in.readParcelable(PackageModel.class.getClassLoader());
        adhesive = in.readByte() != 0;
        fragile = in.readByte() != 0;
        picked = in.readByte() != 0;
        dropped = in.readByte() != 0;
    }

    public static final Creator<LegModel> CREATOR = new Creator<LegModel>() {
        @Override
        public LegModel createFromParcel(Parcel in) {
            return new LegModel(in);
        }

        @Override
        public LegModel[] newArray(int size) {
            return new LegModel[size];
        }
    };
}
