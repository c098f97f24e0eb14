/*
 * Describes one upload type: its name, instructions and description text, three flags, the fields
 * to fill in, document and photo types, and scanning options. Values start at non-null defaults
 * and can be changed through setters. They travel between Android components through writeToParcel
 * and the private Parcel constructor, which must agree on field order.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;

import java.util.ArrayList;
import java.util.List;

public class UploadsModel implements Parcelable {
    private String name;
    private String scanningInstructions;
    private String description;
    private boolean dataOnly;
    private boolean showInHomeScreen;
    private boolean showInLoadEvents;
    private List<FieldConfigModel> fields;
    private List<DocTypeModel> docTypes;
    private List<DocTypeModel> photoTypes;
    private ScanOptionsModel scanningOptions;

    /**
     * Strings default to empty, lists to empty, and scanningOptions to a ScanOptionsModel with
     * every flag false, so a fresh instance has no null fields.
     */
    public UploadsModel() {
        this.name = "";
        this.description = "";
        this.scanningInstructions = "";
        this.dataOnly = false;
        this.showInHomeScreen = false;
        this.showInLoadEvents = false;
        this.fields = new ArrayList<>();
        this.docTypes = new ArrayList<>();
        this.photoTypes = new ArrayList<>();
        this.scanningOptions = new ScanOptionsModel();
    }

    public ScanOptionsModel getScanningOptions() {
        return scanningOptions;
    }

    public void setScanningOptions(ScanOptionsModel scanningOptions) {
        this.scanningOptions = scanningOptions;
    }

    public List<FieldConfigModel> getFields() {
        return fields;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up in
     * this model and in its parcel.
     */
    public void setFields(List<FieldConfigModel> fields) {
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScanningInstructions() {
        return scanningInstructions;
    }

    public void setScanningInstructions(String scanningInstructions) {
        this.scanningInstructions = scanningInstructions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDataOnly() {
        return dataOnly;
    }

    public void setDataOnly(boolean dataOnly) {
        this.dataOnly = dataOnly;
    }

    public boolean isShowInHomeScreen() {
        return showInHomeScreen;
    }

    public void setShowInHomeScreen(boolean showInHomeScreen) {
        this.showInHomeScreen = showInHomeScreen;
    }

    public boolean isShowInLoadEvents() {
        return showInLoadEvents;
    }

    public void setShowInLoadEvents(boolean showInLoadEvents) {
        this.showInLoadEvents = showInLoadEvents;
    }

    /**
     * Returns the stored list itself; since there is no setter, this is how docTypes is changed.
     * photoTypes works the same way.
     */
    public List<DocTypeModel> getDocTypes() {
        return docTypes;
    }

    public List<DocTypeModel> getPhotoTypes() {
        return photoTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire format: three strings, three flag bytes (1 or 0), three typed lists and the nested
        // options parcelable. The Parcel constructor reads in this same order.
        dest.writeString(this.name);
        dest.writeString(this.scanningInstructions);
        dest.writeString(this.description);
        dest.writeByte(this.dataOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInHomeScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInLoadEvents ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.fields);
        // docTypes and photoTypes share the DocTypeModel type, so only their position tells them
        // apart. Swapping these two lines without swapping the matching reads would swap the
        // lists.
        dest.writeTypedList(this.docTypes);
        dest.writeTypedList(this.photoTypes);
        dest.writeParcelable(this.scanningOptions, 0);
    }

    private UploadsModel(Parcel in) {
        // readTypedList appends into existing lists, so the three lists are created before
        // reading.
        this.fields = new ArrayList<>();
        this.docTypes = new ArrayList<>();
        this.photoTypes = new ArrayList<>();
        this.name = in.readString();
        this.scanningInstructions = in.readString();
        this.description = in.readString();
        this.dataOnly = in.readByte() != 0;
        this.showInHomeScreen = in.readByte() != 0;
        this.showInLoadEvents = in.readByte() != 0;
        in.readTypedList(this.fields, FieldConfigModel.CREATOR);
        in.readTypedList(this.docTypes, DocTypeModel.CREATOR);
        in.readTypedList(this.photoTypes, DocTypeModel.CREATOR);
        // writeParcelable stored the class name with the options, and the class loader passed here
        // is used to resolve it.
        this.scanningOptions = in.readParcelable(ScanOptionsModel.class.getClassLoader());
    }

    public static Parcelable.Creator<UploadsModel> CREATOR = new Parcelable.Creator<UploadsModel>() {
        public UploadsModel createFromParcel(Parcel source) { return new UploadsModel(source); }

        public UploadsModel[] newArray(int size) { return new UploadsModel[size]; }
    };
}
