/*
 * Holds one status or form message: its status text, status id, order, type, form URL, header
 * id/value pairs and a list of FieldHelper fields. It is filled from a FormMessageConfigModel,
 * whose fields are each wrapped in a FieldHelper, and it can be cloned or passed through a Parcel.
 * An id of -1 marks a value that was never set.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;
import com.vellaria.transflonowplus.data.model.messages.FormMessageConfigModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormMessageHelper implements Parcelable, Serializable {

	/**
	 * Starts at -1; no constructor here assigns a real id, only clone and the Parcel constructor
	 * copy one over.
	 */
	private long _Id = -1;
	private String status;
	private long statusId = -1;
	private int statusOrder;
	private int type;
	private String mFormUrl;
	private List<FieldHelper> mFields = new ArrayList<>();
	private List<IdValueModel> mFormHeaders = new ArrayList<>();

	public FormMessageHelper() {
	}


	public FormMessageHelper(FormMessageConfigModel statusMessageModel) {
		// A null config gives empty status, -1 status id and order, type 0, no form URL and the
		// empty header and field lists from the initializers.
		if (statusMessageModel == null) {
			_Id = -1;
			this.status = "";
			this.statusId = -1;
			this.statusOrder = -1;
			this.type = 0;
		} else {
			this.status = statusMessageModel.getStatus();
			this.statusId = statusMessageModel.getStatusId();
			this.statusOrder = statusMessageModel.getStatusOrder();
			this.type = statusMessageModel.getType();
			mFormUrl = statusMessageModel.getFormUrl();
			// Stores the list object the config returns for its headers.
			mFormHeaders = statusMessageModel.getHeaders();
			List<FieldConfigModel> fields = statusMessageModel.getFields();
			// Both branches start from a new list; fields are then wrapped one by one in config
			// order.
			if (fields == null) {
				mFields = new ArrayList<>();
			} else {
				mFields = new ArrayList<>();
				for (FieldConfigModel fieldConfigModel : fields) {
					addField(fieldConfigModel);
				}
			}
		}
	}

	public void addField(FieldConfigModel fieldConfigModel) {
		// Wraps the config field through FieldHelper's FieldConfigModel constructor.
		mFields.add(new FieldHelper(fieldConfigModel));
	}

	public void addField(FieldHelper fieldHelper) {
		mFields.add(fieldHelper);
	}

	public List<FieldHelper> getFields() {
		return mFields;
	}

	public void setFields(List<FieldHelper> fields) {
		mFields = fields;
	}

	public void setStatusId(long statusId) {
		this.statusId = statusId;
	}

	public String getStatus() {
		return status;
	}
	public int getType() {
		return type;
	}

	public String getFormUrl() {
		return mFormUrl;
	}

	public List<IdValueModel> getFormHeaders() {
		return mFormHeaders;
	}

	@Override
	public FormMessageHelper clone() {
		// Copies the id, status, status id, status order, type, form URL, a copy of the header
		// list and deep copies of the fields.
		FormMessageHelper newFormMessageHelper = new FormMessageHelper();
		newFormMessageHelper._Id = _Id;
		newFormMessageHelper.type = type;
		newFormMessageHelper.mFormUrl = mFormUrl;
		// The copy gets its own header list, but the header objects inside are the same ones; a
		// null list stays null.
		if (mFormHeaders != null) {
			newFormMessageHelper.mFormHeaders = new ArrayList<>(mFormHeaders);
		} else {
			newFormMessageHelper.mFormHeaders = null;
		}
		newFormMessageHelper.status = status;
		newFormMessageHelper.statusId = statusId;
		newFormMessageHelper.statusOrder = statusOrder;
		// Fields are deep-copied with FieldHelper.clone; a null field list leaves the copy with
		// its own empty list.
		if (mFields != null) {
			for (FieldHelper fieldHelper : mFields) {
				newFormMessageHelper.addField(fieldHelper.clone());
			}
		}
		return newFormMessageHelper;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor below.
		dest.writeLong(this._Id);
		dest.writeString(this.status);
		dest.writeLong(this.statusId);
		dest.writeInt(this.statusOrder);
		dest.writeInt(this.type);
		dest.writeString(this.mFormUrl);
		dest.writeTypedList(this.mFields);
		dest.writeTypedList(this.mFormHeaders);
	}

	private FormMessageHelper(Parcel in) {
		this._Id = in.readLong();
		this.status = in.readString();
		this.statusId = in.readLong();
		this.statusOrder = in.readInt();
		this.type = in.readInt();
		this.mFormUrl = in.readString();
		// Both typed lists are read into the lists created by the field initializers, which run
		// before this body.
		in.readTypedList(this.mFields, FieldHelper.CREATOR);
		in.readTypedList(this.mFormHeaders, IdValueModel.CREATOR);
	}

	public static Parcelable.Creator<FormMessageHelper> CREATOR = new Parcelable.Creator<FormMessageHelper>() {
		@Override
		public FormMessageHelper createFromParcel(Parcel source) {
			return new FormMessageHelper(source);
		}

		@Override
		public FormMessageHelper[] newArray(int size) {
			return new FormMessageHelper[size];
		}
	};
}
