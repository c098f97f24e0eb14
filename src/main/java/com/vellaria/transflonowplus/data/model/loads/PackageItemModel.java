/*
 * Describes one entry of a package, an item type and its count, parsed from JSON and parceled by
 * writing type then quantity. The Parcel constructor reads them back in that same order. An
 * instance made with the empty constructor has a null type and quantity 0.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of item in a package and how many.
 */
public class PackageItemModel implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(quantity);
    }

    protected PackageItemModel(Parcel in) {
        type = in.readString();
        quantity = in.readInt();
    }

    public static final Creator<PackageItemModel> CREATOR = new Creator<PackageItemModel>() {
        @Override
        public PackageItemModel createFromParcel(Parcel in) {
            return new PackageItemModel(in);
        }

        @Override
        public PackageItemModel[] newArray(int size) {
            return new PackageItemModel[size];
        }
    };
}
