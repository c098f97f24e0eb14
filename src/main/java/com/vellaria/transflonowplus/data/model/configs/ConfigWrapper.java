/*
 * Wraps a single ConfigModel so it can travel as one Parcelable. writeParcelable stores the
 * model's class name along with its data, and the constructor reads it back using ConfigModel's
 * class loader.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigWrapper implements Parcelable{
    private ConfigModel config;

    /**
     * The no-arg constructor leaves config null, and a null config is written and read back as
     * null.
     */
    public ConfigWrapper() { }

    public ConfigWrapper(ConfigModel config) { this.config = config; }

    public ConfigModel getConfig() { return this.config; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.config, 0);
    }

    private ConfigWrapper(Parcel in) {
        this.config = in.readParcelable(ConfigModel.class.getClassLoader());
    }

    public static Creator<ConfigWrapper> CREATOR = new Creator<ConfigWrapper>() {
        public ConfigWrapper createFromParcel(Parcel source) { return new ConfigWrapper(source); }

        public ConfigWrapper[] newArray(int size) { return new ConfigWrapper[size]; }
    };
}
