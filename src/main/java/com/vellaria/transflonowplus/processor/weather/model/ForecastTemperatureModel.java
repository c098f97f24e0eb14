/*
 * Carries a day temperature, a minimum and a maximum, and can be passed between Android components
 * as a Parcelable.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "temp" block of a daily forecast item.
 */
public class ForecastTemperatureModel implements Parcelable {
    private double day;
    private double min;
    private double max;

    /**
     * Reads the three doubles in the order writeToParcel writes them: day, min, max. Changing one
     * order without the other swaps the values.
     */
    protected ForecastTemperatureModel(Parcel in) {
        day = in.readDouble();
        min = in.readDouble();
        max = in.readDouble();
    }

    public static final Creator<ForecastTemperatureModel> CREATOR = new Creator<ForecastTemperatureModel>() {
        @Override
        public ForecastTemperatureModel createFromParcel(Parcel in) {
            return new ForecastTemperatureModel(in);
        }

        @Override
        public ForecastTemperatureModel[] newArray(int size) {
            return new ForecastTemperatureModel[size];
        }
    };

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(day);
        dest.writeDouble(min);
        dest.writeDouble(max);
    }
}
