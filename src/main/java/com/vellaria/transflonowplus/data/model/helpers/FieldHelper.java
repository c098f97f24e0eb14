/*
 * Models one form field, holding its id, name, data type, default and current value, order, length
 * limits, registration field, intention, usage type and required, read-only-if-prepopulated and
 * prepopulated flags. It is built from a FieldModel or FieldConfigModel and can turn back into a
 * FieldModel, an id/value pair or a name/value pair. It can also check its current value against
 * its length and data-type rules, clone itself and travel through a Parcel. The constants give the
 * intention values and the lowercase usage type values that getUsageType returns.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.io.Serializable;

public class FieldHelper implements Parcelable, Serializable {

	public static final String INTENTION_BOOLEAN = "Boolean";
	public static final String INTENTION_ADDRESS = "Address";
	public static final String INTENTION_DATE = "Date";
	public static final String INTENTION_BARCODE = "Barcode";
	/**
	 * Usage type constants are lowercase because getUsageType lowercases the stored value before
	 * callers compare it.
	 */
	public static final String USAGE_TYPE_LOAD_NUMBER = "loadnumber";
	public static final String USAGE_TYPE_BOL_NUMBER = "bolnumber";
	public static final String USAGE_TYPE_DRIVER_ID = "driverid";
	public static final String USAGE_TYPE_DESTINATION_ZIP_CODE = "zipcode";
	private String mFieldId;
	private String mFieldName;
	private String mDataType;
	private String mDefaultValue;
	private String mFieldValue;
	private int mOrder;
	private int mMaxLength;
	private int mMinLength;
	private String mRegistrationField;
	private String mIntention;
	private String mUsageType;
	private boolean mIsRequired;
	private boolean readOnlyIfPrepopulated;
	private boolean prePopulated = false;

	public FieldHelper() {
	}

	/**
	 * Copies every attribute from the model; the prepopulated flag is not in the model and stays
	 * false.
	 */
	public FieldHelper(FieldModel recipientField) {
		super();
		mFieldId = recipientField.getId();
		mFieldName = recipientField.getName();
		mDataType = recipientField.getDataType();
		mDefaultValue = recipientField.getDefaultValue();
		mFieldValue = recipientField.getValue();
		mOrder = recipientField.getOrder();
		mMaxLength = recipientField.getMaxLength();
		mMinLength = recipientField.getMinLength();
		mRegistrationField = recipientField.getRegistrationField();
		mIntention = recipientField.getIntention();
		mUsageType = recipientField.getUsageType();
		mIsRequired = recipientField.isRequired();
		readOnlyIfPrepopulated = recipientField.isReadOnlyIfPrepopulated();
	}

	public FieldHelper(FieldConfigModel configField) {
		// The cast selects the FieldModel overload; passing configField uncast would pick this
		// same constructor and be rejected as recursive.
		this((FieldModel) configField);
	}

	public String getFieldId() {
		return mFieldId;
	}

	public FieldHelper setFieldId(final String id) {
		mFieldId = id;
		return this;
	}

	public String getFieldName() {
		return mFieldName;
	}

	public FieldHelper setFieldName(final String name) {
		mFieldName = name;
		return this;
	}

	public String getDataType() {
		return mDataType;
	}

	public FieldHelper setDataType(final String dataType) {
		mDataType = dataType;
		return this;
	}

	public String getDefaultValue() {
		return mDefaultValue;
	}

	public FieldHelper setDefaultValue(final String defaultValue) {
		mDefaultValue = defaultValue;
		return this;
	}

	public String getFieldValue() {
		return mFieldValue;
	}

	public FieldHelper setFieldValue(final String value) {
		mFieldValue = value;
		return this;
	}

	public int getOrder() {
		return mOrder;
	}

	public FieldHelper setOrder(final int order) {
		mOrder = order;
		return this;
	}

	public int getMaxLength() {
		return mMaxLength;
	}

	public FieldHelper setMaxLength(final int maxLength) {
		mMaxLength = maxLength;
		return this;
	}

	public int getMinLength() {
		return mMinLength;
	}

	public FieldHelper setMinLength(final int minLength) {
		mMinLength = minLength;
		return this;
	}

	public String getmRegistrationField() {
		return mRegistrationField;
	}

	public void setmRegistrationField(String mRegistrationField) {
		this.mRegistrationField = mRegistrationField;
	}

	public String getIntention() {
		return mIntention;
	}

	public boolean isReadOnlyIfPrepopulated() {
		return readOnlyIfPrepopulated;
	}

	public void setReadOnlyIfPrepopulated(boolean readOnlyIfPrepopulated) {
		this.readOnlyIfPrepopulated = readOnlyIfPrepopulated;
	}

	public FieldHelper setIntention(final String intention) {
		mIntention = intention;
		return this;
	}

	public boolean isPrePopulated() {
		return prePopulated;
	}

	public void setPrePopulated(boolean prePopulated) {
		this.prePopulated = prePopulated;
	}

	public String getUsageType() {
		// A null usage type reads as "none"; otherwise it is lowercased, for example "LoadNumber"
		// becomes "loadnumber" and matches the constant.
		return mUsageType == null ? "none" : mUsageType.toLowerCase();
	}

	public FieldHelper setUsageType(String usageType) {
		mUsageType = usageType;
		return this;
	}

	public boolean isRequired() {
		return mIsRequired;
	}

	public FieldHelper setRequired(final boolean required) {
		mIsRequired = required;
		return this;
	}

	/**
	 * The exported model carries the definition only: value, registration field, intention, usage
	 * type and the prepopulated flag are left out.
	 */
	public FieldModel getFieldModel() {
		return new FieldModel()
			   .setId(mFieldId)
			   .setName(mFieldName)
			   .setDataType(mDataType)
			   .setDefaultValue(mDefaultValue)
			   .setOrder(mOrder)
			   .setMaxLength(mMaxLength)
			   .setMinLength(mMinLength)
			   .setReadOnlyIfPrepopulated(readOnlyIfPrepopulated)
			   .setRequired(mIsRequired);
	}

	public IdValueModel getFieldValueModel() {
		return new IdValueModel(mFieldId, mFieldValue);
	}

	public NameValueModel getNameValueModel() {
		// A required field with an empty value throws; an optional field passes its value through
		// even when it is null or empty.
		if (mIsRequired && StringUtils.isEmpty(mFieldValue)) {
			throw new IllegalStateException("Value of the field is empty!");
		}
		return new NameValueModel(mFieldId, mFieldValue);
	}

	@Override
	public FieldHelper clone() {
		// Unlike getFieldModel, the clone carries every field including the value and prepopulated
		// flag.
		FieldHelper newField = new FieldHelper();
		newField.mFieldId = mFieldId;
		newField.mFieldName = mFieldName;
		newField.mDataType = mDataType;
		newField.mDefaultValue = mDefaultValue;
		newField.mFieldValue = mFieldValue;
		newField.mOrder = mOrder;
		newField.mMaxLength = mMaxLength;
		newField.mMinLength = mMinLength;
		newField.mRegistrationField = mRegistrationField;
		newField.mIntention = mIntention;
		newField.mUsageType = mUsageType;
		newField.mIsRequired = mIsRequired;
		newField.readOnlyIfPrepopulated = readOnlyIfPrepopulated;
		newField.prePopulated = prePopulated;
		return newField;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The value is written third, before the data type; the Parcel constructor must read in
		// exactly this order.
		dest.writeString(this.mFieldId);
		dest.writeString(this.mFieldName);
		dest.writeString(this.mFieldValue);
		dest.writeString(this.mDataType);
		dest.writeString(this.mDefaultValue);
		dest.writeInt(this.mOrder);
		dest.writeInt(this.mMaxLength);
		dest.writeInt(this.mMinLength);
		dest.writeString(this.mRegistrationField);
		dest.writeString(this.mIntention);
		dest.writeString(this.mUsageType);
		dest.writeByte(this.mIsRequired ? (byte) 1 : (byte) 0);
		dest.writeByte(this.readOnlyIfPrepopulated ? (byte) 1 : (byte) 0);
		dest.writeByte(this.prePopulated ? (byte) 1 : (byte) 0);
	}

	private FieldHelper(Parcel in) {
		this.mFieldId = in.readString();
		this.mFieldName = in.readString();
		this.mFieldValue = in.readString();
		this.mDataType = in.readString();
		this.mDefaultValue = in.readString();
		this.mOrder = in.readInt();
		this.mMaxLength = in.readInt();
		this.mMinLength = in.readInt();
		this.mRegistrationField = in.readString();
		this.mIntention = in.readString();
		this.mUsageType = in.readString();
		this.mIsRequired = in.readByte() != 0;
		this.readOnlyIfPrepopulated = in.readByte() != 0;
		this.prePopulated = in.readByte() != 0;
	}

	public static Parcelable.Creator<FieldHelper> CREATOR = new Parcelable.Creator<FieldHelper>() {
		@Override
		public FieldHelper createFromParcel(Parcel source) {
			return new FieldHelper(source);
		}

		@Override
		public FieldHelper[] newArray(int size) {
			return new FieldHelper[size];
		}
	};

	/**
	 * Checks, in order: required, minimum length, maximum length, then data type. For example,
	 * with min 3, max 5 and type "Numeric", "12" fails the minimum, "123456" fails the maximum,
	 * "12a" fails the digit check, "123" passes, and an empty value passes unless the field is
	 * required. Data types other than "Numeric" and "Alpha" get no content check.
	 */
	public boolean isValid() {
		// TextUtils.isEmpty treats null as empty, so a null value counts as length 0.
		int valueLength = TextUtils.isEmpty(mFieldValue) ? 0 : mFieldValue.length();

		if (valueLength == 0 && isRequired()) {
			return false;
		}

		// A limit of zero or below means no limit; the minimum is skipped for an empty value so
		// optional blank fields pass.
		if (mMinLength > 0 && valueLength > 0 && valueLength < mMinLength) {
			return false;
		}

		if (mMaxLength > 0 && valueLength > mMaxLength) {
			return false;
		}

		if (!TextUtils.isEmpty(mDataType)) {
			switch (mDataType) {
			case "Numeric":
				// An empty value is allowed here; only a non-empty value must be digits.
				if (!StringUtils.isEmpty(mFieldValue) && (!StringUtils.isDigitsOnly(mFieldValue))) {
					return false;
				}
				break;
			case "Alpha":
				if (!StringUtils.isAlphaOnly(mFieldValue)) {
					return false;
				}
				break;
			}
		}

		return true;
	}
}
