/*
 * Holds one configured form message, parsed from JSON and passed between components as a
 * Parcelable. The status id, order and type are plain ints, and the header pairs and field
 * definitions are lists that start empty. Parceling writes the single values first and the two
 * lists last, through IdValueModel.CREATOR and FieldConfigModel.CREATOR.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A status message (form) the fleet configured: its status, order and type, and either a web form
 * (URL and headers) or fields.
 */
public class FormMessageConfigModel implements Parcelable {
    private String status;
    private int statusId;
    private int statusOrder;
    private int type;
    private String formUrl;
    private List<IdValueModel> headers = new ArrayList<>();
    private List<FieldConfigModel> fields = new ArrayList<>();

    public FormMessageConfigModel() {
    }

    public String getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getStatusOrder() {
        return statusOrder;
    }

    public int getType() {
        return type;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public List<IdValueModel> getHeaders() {
        return headers;
    }

    public List<FieldConfigModel> getFields() {
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order: status, statusId, statusOrder, type and
        // formUrl first, then headers, then fields. A new field must go in both places at the same
        // position.
        dest.writeString(status);
        dest.writeInt(statusId);
        dest.writeInt(statusOrder);
        dest.writeInt(type);
        dest.writeString(formUrl);
        dest.writeTypedList(headers);
        dest.writeTypedList(fields);
    }

    protected FormMessageConfigModel(Parcel in) {
        status = in.readString();
        statusId = in.readInt();
        statusOrder = in.readInt();
        type = in.readInt();
        formUrl = in.readString();
        // Reading fills the lists made by the field initializers, which are in place before this
        // body runs.
        in.readTypedList(headers, IdValueModel.CREATOR);
        in.readTypedList(fields, FieldConfigModel.CREATOR);
    }

    public static final Creator<FormMessageConfigModel> CREATOR = new Creator<FormMessageConfigModel>() {
        @Override
        public FormMessageConfigModel createFromParcel(Parcel in) {
            return new FormMessageConfigModel(in);
        }

        @Override
        public FormMessageConfigModel[] newArray(int size) {
            return new FormMessageConfigModel[size];
        }
    };
}
