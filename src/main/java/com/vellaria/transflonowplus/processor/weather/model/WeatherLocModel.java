/*
 * Holds a weather reply for one named place, with a result code, a weather list and a
 * TemperatureModel, and travels between Android components as a Parcelable. The Parcel constructor
 * reads code, name, weather and main in the same order writeToParcel writes them. Because main is
 * written with writeSerializable, the cast on read depends on the same object coming back.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherLocModel implements Parcelable {

    List<WeatherModel> weather;

    @SerializedName("cod")
    private int code;

    TemperatureModel main;

    private String name;

    protected WeatherLocModel(Parcel in) {
        code = in.readInt();
        name = in.readString();
        weather = in.readArrayList(WeatherModel.class.getClassLoader());
        main = (TemperatureModel) in.readSerializable();
    }

    public static final Creator<WeatherLocModel> CREATOR = new Creator<WeatherLocModel>() {
        @Override
        public WeatherLocModel createFromParcel(Parcel in) {
            return new WeatherLocModel(in);
        }

        @Override
        public WeatherLocModel[] newArray(int size) {
            return new WeatherLocModel[size];
        }
    };

    public int getCode() {
        return code;
    }

    /**
     * Reads the first weather entry. A null or empty list makes this throw instead of returning a
     * default, and getId behaves the same way.
     */
    public String getIcon() {
        return weather.get(0).getIconCode();
    }

    public long getId() {
        return weather.get(0).getId();
    }

    public String getName() {
        return name;
    }

    public TemperatureModel getMain() {
        return main;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeList(weather);
        dest.writeSerializable(main);
    }
}
