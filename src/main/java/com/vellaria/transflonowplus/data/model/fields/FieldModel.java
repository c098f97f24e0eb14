/*
 * Holds a field's id, name, data type, values, ordering, length limits and flags as protected
 * fields. A subclass such as FieldConfigModel can therefore read and write them without going
 * through the accessors.
 */
package com.vellaria.transflonowplus.data.model.fields;

/**
 * A form or registration field as the server describes it. The setters chain.
 */
public class FieldModel {


    /**
     * Leaves strings null, numbers 0 and flags false.
     */
    public FieldModel() {
    }


    protected String id;
    protected String name;
    protected String dataType;
    protected String defaultValue;
    protected String value;
    protected int order;
    protected int maxLength;
    protected int minLength;
    protected String registrationField;
    protected String intention;
    protected String usageType;
    protected boolean required;
    protected boolean readOnlyIfPrepopulated;

    public String getId() {
        return id;
    }

    /**
     * Each setter returns this typed as FieldModel. A chain started on a FieldConfigModel
     * therefore ends with a FieldModel and needs a cast to get the subtype back.
     */
    public FieldModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public FieldModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getDataType() {
        return dataType;
    }

    public FieldModel setDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public FieldModel setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getValue() {
        return value;
    }

    public FieldModel setValue(String value) {
        this.value = value;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public FieldModel setOrder(int order) {
        this.order = order;
        return this;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * maxLength and minLength are plain ints, and nothing here checks that min is not above max or
     * that either is non-negative.
     */
    public FieldModel setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public int getMinLength() {
        return minLength;
    }

    public FieldModel setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    /**
     * registrationField, intention and usageType have getters but no setters. They change only by
     * direct field access, as FieldConfigModel's Parcel constructor does.
     */
    public String getRegistrationField() {
        return registrationField;
    }

    public String getIntention() {
        return intention;
    }

    public String getUsageType() {
        return usageType;
    }

    public boolean isRequired() {
        return required;
    }

    public FieldModel setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public boolean isReadOnlyIfPrepopulated() {
        return readOnlyIfPrepopulated;
    }

    public FieldModel setReadOnlyIfPrepopulated(boolean readOnlyIfPrepopulated) {
        this.readOnlyIfPrepopulated = readOnlyIfPrepopulated;
        return this;
    }
}
