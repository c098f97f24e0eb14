/*
 * Holds one scanned page's doc type and its image file paths, so the page can travel with its
 * batch between components as a Parcelable. The paths are plain strings, set as each image variant
 * is produced. The thumbnail Uri goes into the parcel even though the field is marked transient.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of an upload batch: its doc type (type, with the name shown and the value typed for
 * it) and the image files made from it (original, cropped, bitonal) with a thumbnail.
 */
public class BatchDocHelper implements Parcelable {
    private String name;
    private String type;
    private String value;
    private String originalPath;
    private String croppedPath;
    private String bitonalPath;
    /**
     * Only for showing the page; not part of the batch sent.
     */
    private transient Uri thumbUri;

    public BatchDocHelper() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCroppedPath() {
        return croppedPath;
    }

    public void setCroppedPath(String croppedPath) {
        this.croppedPath = croppedPath;
    }

    public void setBitonalPath(String bitonalPath) {
        this.bitonalPath = bitonalPath;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(originalPath);
        dest.writeString(croppedPath);
        dest.writeString(bitonalPath);
        // Transient affects Java serialization, not Parcel writing, so the thumbnail is still
        // parceled here; a null Uri is allowed.
        dest.writeParcelable(thumbUri, flags);
    }

    protected BatchDocHelper(Parcel in) {
        name = in.readString();
        type = in.readString();
        value = in.readString();
        originalPath = in.readString();
        croppedPath = in.readString();
        bitonalPath = in.readString();
        // Uri's class loader is passed so the Uri can be recreated. The read order mirrors
        // writeToParcel, six strings then the Uri, because the parcel keeps no field names.
        thumbUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<BatchDocHelper> CREATOR = new Creator<BatchDocHelper>() {
        @Override
        public BatchDocHelper createFromParcel(Parcel in) {
            return new BatchDocHelper(in);
        }

        @Override
        public BatchDocHelper[] newArray(int size) {
            return new BatchDocHelper[size];
        }
    };
}
