/*
 * Holds two on/off switches for map integrations. Instances can be copied with clone and passed as
 * Parcelables.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which of the fleet's map integrations are on.
 */
public class CustomerIntegrationModel implements Parcelable {
    private boolean fuelNetworkEnabled;
    private boolean pointsOfInterestEnabled;

    public CustomerIntegrationModel() {
    }

    public boolean isFuelNetworkEnabled() {
        return fuelNetworkEnabled;
    }

    public boolean isPointsOfInterestEnabled() {
        return pointsOfInterestEnabled;
    }

    @Override
    public CustomerIntegrationModel clone() {
        CustomerIntegrationModel copy = new CustomerIntegrationModel();
        copy.fuelNetworkEnabled = fuelNetworkEnabled;
        copy.pointsOfInterestEnabled = pointsOfInterestEnabled;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two bytes, in fuel network then points of interest order. The Parcel constructor reads
        // them back in that order and treats nonzero as true.
        dest.writeByte(fuelNetworkEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(pointsOfInterestEnabled ? (byte) 1 : (byte) 0);
    }

    protected CustomerIntegrationModel(Parcel in) {
        fuelNetworkEnabled = in.readByte() != 0;
        pointsOfInterestEnabled = in.readByte() != 0;
    }

    public static final Creator<CustomerIntegrationModel> CREATOR = new Creator<CustomerIntegrationModel>() {
        @Override
        public CustomerIntegrationModel createFromParcel(Parcel in) {
            return new CustomerIntegrationModel(in);
        }

        @Override
        public CustomerIntegrationModel[] newArray(int size) {
            return new CustomerIntegrationModel[size];
        }
    };
}
