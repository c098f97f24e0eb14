/*
 * Builds up one upload batch as the user fills it in: recipient and type, timestamps, an optional
 * position, field and meta-field name/value lists, and the scanned pages. Callers add fields and
 * pages step by step and can look a field up by name. invalidate starts the batch over but keeps
 * the recipient, type, start time, location and photo scan id. The batch is Parcelable so a
 * half-built one can be handed between components, and clone gives a snapshot with separate lists.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An upload batch being put together: for which recipient and of which type ("Document",
 * "Accident", "Claim", "PhotoScan"), its field values and extra values (metaFields, e.g. the load
 * id), its pages, where and when it was made.
 */
public class BatchHelper implements Parcelable {
    private String recipientId;
    private String batchType;
    private String startDateTime;
    private String completionDateTime;
    /**
     * These are boxed so a batch with no known location holds null rather than 0.0, which would be
     * a real coordinate; writeValue and readValue below keep the null.
     */
    private Double latitude;
    private Double longitude;
    private List<NameValueModel> fields = new ArrayList<>();
    private List<NameValueModel> metaFields = new ArrayList<>();
    private List<BatchDocHelper> batchDocs = new ArrayList<>();
    private boolean mFieldsValidated;
    private String mPhotoScanDivisionId;

    public BatchHelper() {
    }

    public BatchHelper(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    /**
     * Stamps the start with the current time in DateFormatter's upload date format.
     */
    public void setStartDateTimeNow() {
        startDateTime = DateFormatter.formatUploadDate(new Date());
    }

    public void setCompletionDateTime(String completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    /**
     * Null (no known location) leaves the position unset.
     */
    public void setLastKnownLocation(LatLng location) {
        latitude = location == null ? null : location.latitude;
        longitude = location == null ? null : location.longitude;
    }

    public List<NameValueModel> getFields() {
        return fields;
    }

    /**
     * This replaces the list object itself, so the caller's list becomes this batch's list, and
     * later changes to either show in both.
     */
    public void setFields(ArrayList<NameValueModel> fields) {
        this.fields = fields;
    }

    public void addField(NameValueModel field) {
        fields.add(field);
    }

    /**
     * The field named fieldId, or null.
     */
    public NameValueModel getFieldById(String fieldId) {
        // A linear scan that returns the first match. Fields with a null name are skipped, and a
        // null fieldId matches nothing. If two fields share a name, only the first is found.
        for (NameValueModel field : fields) {
            if (field.getName() != null && field.getName().equals(fieldId)) {
                return field;
            }
        }
        return null;
    }

    public void addMetaField(NameValueModel metaField) {
        metaFields.add(metaField);
    }

    public List<BatchDocHelper> getBatchDocs() {
        return batchDocs;
    }

    /**
     * This counts pages, not images; each page may hold several image paths.
     */
    public int getScannedDocumentsCount() {
        return batchDocs.size();
    }

    public void setmFieldsValidated(boolean validated) {
        mFieldsValidated = validated;
    }

    public String getmPhotoScanDivisionId() {
        return mPhotoScanDivisionId;
    }

    /**
     * The photo scan (its upload name) this batch is for.
     */
    public void setmPhotoScanDivisionId(String photoScanDivisionId) {
        mPhotoScanDivisionId = photoScanDivisionId;
    }

    /**
     * Empties the batch (values, pages, validation) for a new one of the same recipient and type.
     */
    public void invalidate() {
        // The lists are cleared in place rather than replaced, so anyone holding a list from
        // getFields or getBatchDocs sees it empty too.
        fields.clear();
        metaFields.clear();
        batchDocs.clear();
        mFieldsValidated = false;
        completionDateTime = null;
    }

    /**
     * A copy with its own lists, so editing it leaves this batch as it is.
     */
    @Override
    public BatchHelper clone() {
        BatchHelper copy = new BatchHelper(recipientId);
        copy.batchType = batchType;
        copy.startDateTime = startDateTime;
        copy.completionDateTime = completionDateTime;
        copy.latitude = latitude;
        copy.longitude = longitude;
        // Only the lists are new. The NameValueModel and BatchDocHelper objects inside them are
        // shared, so changing a value inside an element changes it in both batches.
        copy.fields = new ArrayList<>(fields);
        copy.metaFields = new ArrayList<>(metaFields);
        copy.batchDocs = new ArrayList<>(batchDocs);
        copy.mFieldsValidated = mFieldsValidated;
        copy.mPhotoScanDivisionId = mPhotoScanDivisionId;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        dest.writeString(batchType);
        dest.writeString(startDateTime);
        dest.writeString(completionDateTime);
        // writeValue tags the value's type, which lets a null Double survive the round trip.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeTypedList(fields);
        dest.writeTypedList(metaFields);
        dest.writeTypedList(batchDocs);
        dest.writeByte(mFieldsValidated ? (byte) 1 : (byte) 0);
        dest.writeString(mPhotoScanDivisionId);
    }

    protected BatchHelper(Parcel in) {
        recipientId = in.readString();
        batchType = in.readString();
        startDateTime = in.readString();
        completionDateTime = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        // readTypedList fills the lists made by the field initializers, which run before this
        // constructor body. The order here must match writeToParcel.
        in.readTypedList(fields, NameValueModel.CREATOR);
        in.readTypedList(metaFields, NameValueModel.CREATOR);
        in.readTypedList(batchDocs, BatchDocHelper.CREATOR);
        mFieldsValidated = in.readByte() != 0;
        mPhotoScanDivisionId = in.readString();
    }

    public static final Creator<BatchHelper> CREATOR = new Creator<BatchHelper>() {
        @Override
        public BatchHelper createFromParcel(Parcel in) {
            return new BatchHelper(in);
        }

        @Override
        public BatchHelper[] newArray(int size) {
            return new BatchHelper[size];
        }
    };
}
