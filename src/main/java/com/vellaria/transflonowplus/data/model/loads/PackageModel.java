/*
 * Describes what a leg carries: weight and volume as nested Measure values, plus a list of items.
 * Each type parcels itself. PackageModel writes its two measures with writeParcelable and its
 * items with writeTypedList, and the matching constructors read them back in the same order
 * through each type's CREATOR.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a leg carries: its weight, volume and items.
 */
public class PackageModel implements Parcelable {
    private Measure weight;
    private Measure volume;
    /**
     * Starts empty so a package without items still gives a list to loop over.
     */
    private List<PackageItemModel> packageItems = new ArrayList<>();

    public PackageModel() {
    }

    public Measure getWeight() {
        return weight;
    }

    public Measure getVolume() {
        return volume;
    }

    public List<PackageItemModel> getPackageItems() {
        return packageItems;
    }

    /**
     * An amount with its unit (a dictionary key, may be empty).
     */
    public static class Measure implements Parcelable {
        /**
         * Stored as a double, so fractional amounts keep their decimals through parceling.
         */
        private double value;
        private String unit;

        public double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(value);
            dest.writeString(unit);
        }

        /**
         * The only constructor of Measure; it reads value before unit, the order writeToParcel
         * writes them.
         */
        protected Measure(Parcel in) {
            value = in.readDouble();
            unit = in.readString();
        }

        public static final Creator<Measure> CREATOR = new Creator<Measure>() {
            @Override
            public Measure createFromParcel(Parcel in) {
                return new Measure(in);
            }

            @Override
            public Measure[] newArray(int size) {
                return new Measure[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A missing weight or volume is written as a null marker and read back as null, so callers
        // of getWeight and getVolume must check for null.
        dest.writeParcelable(weight, flags);
        dest.writeParcelable(volume, flags);
        dest.writeTypedList(packageItems);
    }

    protected PackageModel(Parcel in) {
        weight = in.readParcelable(Measure.class.getClassLoader());
        volume = in.readParcelable(Measure.class.getClassLoader());
        in.readTypedList(packageItems, PackageItemModel.CREATOR);
    }

    public static final Creator<PackageModel> CREATOR = new Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel in) {
            return new PackageModel(in);
        }

        @Override
        public PackageModel[] newArray(int size) {
            return new PackageModel[size];
        }
    };
}
