/*
 * Turns one upload configuration into a parcelable description that can be passed between
 * components. It copies the texts, flags and scan options, and wraps each configured field in a
 * FieldHelper. The constructor tolerates null lists in the model by leaving the matching list
 * empty. clone gives a copy with separate field helpers, while doc types, photo types and scan
 * options stay shared. The parcel form writes and reads every member in one fixed order.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.configs.ScanOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.UploadsModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of upload a recipient offers (documents, accidents, claims, remote delivery or a photo
 * scan), built from its configuration: what it is for, its texts, fields, doc types and scanning
 * options.
 */
public class UploadHelper implements Parcelable {
    private String mUploadFor;
    private String mUploadName;
    private String mUploadDescription;
    private String mScanningInstructions;
    private boolean mShowInLoadEvents;
    private List<FieldHelper> mFields = new ArrayList<>();
    private List<DocTypeModel> mDocTypes = new ArrayList<>();
    private List<DocTypeModel> mPhotoTypes = new ArrayList<>();
    private ScanOptionsModel mScanningOptions;

    public UploadHelper() {
    }

    /**
     * uploadFor names the kind: "documents", "accidents", "claims", "remote_delivery" or
     * "photoscan".
     */
    public UploadHelper(String uploadFor, UploadsModel model) {
        mUploadFor = uploadFor;
        mUploadName = model.getName();
        mUploadDescription = model.getDescription();
        mScanningInstructions = model.getScanningInstructions();
        mShowInLoadEvents = model.isShowInLoadEvents();
        mScanningOptions = model.getScanningOptions();
        // Each field config is wrapped in a new FieldHelper; a null fields list leaves mFields
        // empty rather than null.
        if (model.getFields() != null) {
            for (FieldConfigModel field : model.getFields()) {
                mFields.add(new FieldHelper(field));
            }
        }
        if (model.getDocTypes() != null) {
            // addAll copies references, so these DocTypeModel objects are the same ones the config
            // model holds.
            mDocTypes.addAll(model.getDocTypes());
        }
        if (model.getPhotoTypes() != null) {
            mPhotoTypes.addAll(model.getPhotoTypes());
        }
    }

    public String getUploadFor() {
        return mUploadFor;
    }

    public void setUploadFor(String uploadFor) {
        mUploadFor = uploadFor;
    }

    public String getmUploadName() {
        return mUploadName;
    }

    public String getmUploadDescription() {
        return mUploadDescription;
    }

    public String getScanningInstructions() {
        return mScanningInstructions;
    }

    public boolean ismShowInLoadEvents() {
        return mShowInLoadEvents;
    }

    public List<FieldHelper> getFields() {
        return mFields;
    }

    public List<DocTypeModel> getDocTypes() {
        return mDocTypes;
    }

    public List<DocTypeModel> getPhotoTypes() {
        return mPhotoTypes;
    }

    public ScanOptionsModel getmScanningOptions() {
        return mScanningOptions;
    }

    public void setmScanningOptions(ScanOptionsModel scanningOptions) {
        mScanningOptions = scanningOptions;
    }

    /**
     * A copy with its own field helpers, so values typed into one upload do not show in another.
     */
    @Override
    public UploadHelper clone() {
        // The no-argument constructor is used so the copy starts with empty lists of its own,
        // which the lines below fill.
        UploadHelper copy = new UploadHelper();
        copy.mUploadFor = mUploadFor;
        copy.mUploadName = mUploadName;
        copy.mUploadDescription = mUploadDescription;
        copy.mScanningInstructions = mScanningInstructions;
        copy.mShowInLoadEvents = mShowInLoadEvents;
        // The scan options are shared by reference with the source.
        copy.mScanningOptions = mScanningOptions;
        for (FieldHelper field : mFields) {
            // FieldHelper.clone gives the copy its own field helpers, unlike the doc type lists
            // below, whose elements are shared.
            copy.mFields.add(field.clone());
        }
        copy.mDocTypes.addAll(mDocTypes);
        copy.mPhotoTypes.addAll(mPhotoTypes);
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUploadFor);
        dest.writeString(mUploadName);
        dest.writeString(mUploadDescription);
        dest.writeString(mScanningInstructions);
        dest.writeByte(mShowInLoadEvents ? (byte) 1 : (byte) 0);
        // writeTypedList stores each element through its own writeToParcel, so reading needs the
        // same order and the matching CREATORs.
        dest.writeTypedList(mFields);
        dest.writeTypedList(mDocTypes);
        dest.writeTypedList(mPhotoTypes);
        dest.writeParcelable(mScanningOptions, flags);
    }

    protected UploadHelper(Parcel in) {
        mUploadFor = in.readString();
        mUploadName = in.readString();
        mUploadDescription = in.readString();
        mScanningInstructions = in.readString();
        mShowInLoadEvents = in.readByte() != 0;
        // This reads into the lists made by the initializers. The order of the three typed lists
        // must match writeToParcel, since the parcel holds no names.
        in.readTypedList(mFields, FieldHelper.CREATOR);
        in.readTypedList(mDocTypes, DocTypeModel.CREATOR);
        in.readTypedList(mPhotoTypes, DocTypeModel.CREATOR);
        // ScanOptionsModel's class loader is passed so its class can be found when reading.
        mScanningOptions = in.readParcelable(ScanOptionsModel.class.getClassLoader());
    }

    public static final Creator<UploadHelper> CREATOR = new Creator<UploadHelper>() {
        @Override
        public UploadHelper createFromParcel(Parcel in) {
            return new UploadHelper(in);
        }

        @Override
        public UploadHelper[] newArray(int size) {
            return new UploadHelper[size];
        }
    };
}
