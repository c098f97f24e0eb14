/*
 * Makes FieldModel parcelable by writing and reading every inherited field itself, in one fixed
 * order. Its Parcel constructor fills the protected fields directly, so FieldModel's chained
 * setters play no part in the round trip.
 */
package com.vellaria.transflonowplus.data.model.fields;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field as a configuration (uploads, status messages) carries it; it travels in a Parcel.
 */
public class FieldConfigModel extends FieldModel implements Parcelable {

    public FieldConfigModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is five strings, then the order and the two length ints, then three more
        // strings, then the two flags as bytes. A field added to FieldModel must go into this
        // method and into the Parcel constructor at the same position, or it is lost or misread.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(dataType);
        dest.writeString(defaultValue);
        dest.writeString(value);
        dest.writeInt(order);
        dest.writeInt(maxLength);
        dest.writeInt(minLength);
        dest.writeString(registrationField);
        dest.writeString(intention);
        dest.writeString(usageType);
        dest.writeByte(required ? (byte) 1 : (byte) 0);
        dest.writeByte(readOnlyIfPrepopulated ? (byte) 1 : (byte) 0);
    }

    protected FieldConfigModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        dataType = in.readString();
        defaultValue = in.readString();
        value = in.readString();
        order = in.readInt();
        maxLength = in.readInt();
        minLength = in.readInt();
        registrationField = in.readString();
        intention = in.readString();
        usageType = in.readString();
        // Any non-zero byte reads as true.
        required = in.readByte() != 0;
        readOnlyIfPrepopulated = in.readByte() != 0;
    }

    public static final Creator<FieldConfigModel> CREATOR = new Creator<FieldConfigModel>() {
        @Override
        public FieldConfigModel createFromParcel(Parcel in) {
            return new FieldConfigModel(in);
        }

        @Override
        public FieldConfigModel[] newArray(int size) {
            return new FieldConfigModel[size];
        }
    };
}
