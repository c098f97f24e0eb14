/*
 * Four on/off scanning options (documents, photos, data-only and signatures) are stored as
 * booleans and parceled as one byte each.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanOptionsModel implements Parcelable {
    private boolean documents;
    private boolean photos;
    private boolean allowDataOnly;
    private boolean signatures;

    /**
     * Every flag starts false until a setter turns it on.
     */
    public ScanOptionsModel() {
        this.documents = false;
        this.photos = false;
        this.allowDataOnly = false;
        this.signatures = false;
    }

    protected ScanOptionsModel(Parcel in) {
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0. The read order
        // must match its write order.
        this.documents = in.readByte() != 0;
        this.photos = in.readByte() != 0;
        this.allowDataOnly = in.readByte() != 0;
        this.signatures = in.readByte() != 0;
    }

    public boolean isDocuments() { return this.documents; }

    public boolean isPhotos() { return this.photos; }

    /**
     * isData and setData read and write the allowDataOnly field.
     */
    public boolean isData() { return this.allowDataOnly; }

    public boolean isSignatures() { return this.signatures; }

    public void setDocuments(boolean documents) { this.documents = documents; }

    public void setPhotos(boolean photos) { this.photos = photos; }

    public void setData(boolean data) { this.allowDataOnly = data; }

    public void setSignatures(boolean signatures) { this.signatures = signatures; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order documents, photos, allowDataOnly, signatures is the wire format shared with
        // the Parcel constructor. For example, a true documents flag becomes byte 1 and is read
        // back as true.
        dest.writeByte((byte) (documents ? 1 : 0));
        dest.writeByte((byte) (photos ? 1 : 0));
        dest.writeByte((byte) (allowDataOnly ? 1 : 0));
        dest.writeByte((byte) (signatures ? 1 : 0));
    }

    public static final Parcelable.Creator<ScanOptionsModel> CREATOR = new Parcelable.Creator<ScanOptionsModel>() {
        @Override
        public ScanOptionsModel createFromParcel(Parcel in) {
            return new ScanOptionsModel(in);
        }

        @Override
        public ScanOptionsModel[] newArray(int size) {
            return new ScanOptionsModel[size];
        }
    };
}
