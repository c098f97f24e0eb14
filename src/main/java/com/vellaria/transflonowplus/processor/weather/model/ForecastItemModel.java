/*
 * Holds one forecast entry read from JSON keys such as dt and temp, and can be passed between
 * Android components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, including the rain and snow sentinels and the weather-list flag.
 * Several getters convert the stored values instead of returning them raw.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForecastItemModel implements Parcelable {

    @SerializedName("dt")
    private long dateTime;

    @SerializedName("temp")
    private ForecastTemperatureModel temperature;

    private double pressure;

    private int humidity;

    private double speed;

    private int deg;

    private int clouds;

    private Double rain;

    private List<WeatherModel> weather;

    private Double snow;

    protected ForecastItemModel(Parcel in) {
        dateTime = in.readLong();
        temperature = in.readParcelable(ForecastTemperatureModel.class.getClassLoader());
        pressure = in.readDouble();
        humidity = in.readInt();
        speed = in.readDouble();
        deg = in.readInt();
        clouds = in.readInt();
        double rainValue = in.readDouble();
        // Undoes the -1.0 sentinel written by writeToParcel, so any stored value equal to -1.0 is
        // read back as null.
        rain = rainValue == -1.0d ? null : rainValue;
        double snowValue = in.readDouble();
        snow = snowValue == -1.0d ? null : snowValue;
        // The flag byte tells whether a list follows. When it is 0, weather stays null, matching a
        // null list at write time.
        if (in.readByte() != 0) {
            weather = new java.util.ArrayList<>();
            in.readList(weather, WeatherModel.class.getClassLoader());
        }
    }

    public static final Creator<ForecastItemModel> CREATOR = new Creator<ForecastItemModel>() {
        @Override
        public ForecastItemModel createFromParcel(Parcel in) {
            return new ForecastItemModel(in);
        }

        @Override
        public ForecastItemModel[] newArray(int size) {
            return new ForecastItemModel[size];
        }
    };

    public int getClouds() {
        return clouds;
    }

    public long getDateTime() {
        // Multiplies the stored dt by 1000; for example, 1600000000 becomes 1600000000000.
        return dateTime * 1000;
    }

    public int getDeg() {
        return deg;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public double getRain() {
        // A missing value gives -1. Otherwise the stored amount is divided by 25.4; for example,
        // 12.7 gives 0.5.
        return rain == null ? -1 : rain / 25.4;
    }

    public double getSnow() {
        // Uses the same -1 and division rule as getRain.
        return snow == null ? -1 : snow / 25.4;
    }

    public double getSpeed() {
        return speed;
    }

    public ForecastTemperatureModel getTemperature() {
        return temperature;
    }

    public WeatherModel getWeather() {
        // Only the first weather entry is exposed; a null or empty list gives null.
        return weather != null && weather.size() > 0 ? weather.get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateTime);
        dest.writeParcelable(temperature, flags);
        dest.writeDouble(pressure);
        dest.writeInt(humidity);
        dest.writeDouble(speed);
        dest.writeInt(deg);
        dest.writeInt(clouds);
        // writeDouble takes a primitive, so a null rain or snow is written as -1.0 and read back as null.
        if (rain != null) {
            dest.writeDouble(rain);
        } else {
            dest.writeDouble(-1.0d);
        }
        if (snow != null) {
            dest.writeDouble(snow);
        } else {
            dest.writeDouble(-1.0d);
        }
        // Writes the flag byte that the Parcel constructor checks before it reads a list.
        if (weather != null) {
            dest.writeByte((byte) 1);
            dest.writeList(weather);
        } else {
            dest.writeByte((byte) 0);
        }
    }
}
