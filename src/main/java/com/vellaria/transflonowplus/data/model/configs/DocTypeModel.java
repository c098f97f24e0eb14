/*
 * A parcelable document type with an id, a display name and a required flag, which is its only
 * mutable field. clone gives a separate copy, so the flag can be set on the copy without changing
 * the source.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

public class DocTypeModel implements Parcelable {
    private String id;
    private String name;
    private boolean required;

    public DocTypeModel() {
    }

    public DocTypeModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public DocTypeModel clone() {
        // Builds the copy through the constructor instead of super.clone, so Cloneable is not
        // needed. The immutable strings are shared, and required is copied by hand because the
        // constructor does not take it.
        DocTypeModel copy = new DocTypeModel(id, name);
        copy.required = required;
        return copy;
    }

    /**
     * The name, as the doc type pickers show it.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(required ? (byte) 1 : (byte) 0);
    }

    protected DocTypeModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        required = in.readByte() != 0;
    }

    public static final Creator<DocTypeModel> CREATOR = new Creator<DocTypeModel>() {
        @Override
        public DocTypeModel createFromParcel(Parcel in) {
            return new DocTypeModel(in);
        }

        @Override
        public DocTypeModel[] newArray(int size) {
            return new DocTypeModel[size];
        }
    };
}
