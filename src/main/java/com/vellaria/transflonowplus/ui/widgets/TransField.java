/*
 * An EditText driven by a FieldHelper. setFieldConfig copies the hint, keyboard, length limit,
 * initial text and read-only state from the config and keeps the config. getFieldValue writes the
 * trimmed text back into that same config object, so it needs setFieldConfig to have run first.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;

import java.util.Arrays;

/**
 * A text field configured by the fleet's {@link FieldHelper}: its name is the hint, its data type
 * picks the keyboard, its maximum length limits the input, and a prepopulated value may be read
 * only. {@link #getFieldValue()} hands the config back with the typed value in it.
 */
public class TransField extends AppCompatEditText {

    private FieldHelper mFieldConfig;
    private boolean mPrePopulated;

    public TransField(Context context) {
        super(context);
    }

    public TransField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFieldConfig(FieldHelper fieldConfig) {
        mFieldConfig = fieldConfig;
        setHint(fieldConfig.getFieldName());
        setFieldDataType(fieldConfig.getDataType());
        // A maximum of 0 or less means no limit and leaves the filters alone; a positive maximum
        // replaces any filters already set.
        if (fieldConfig.getMaxLength() > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldConfig.getMaxLength())});
        }
        String value = fieldConfig.getFieldValue();
        // A stored value wins over the default: an empty value with default "12" shows 12, and if
        // both are empty the text is left unchanged.
        if (value == null || value.isEmpty()) {
            value = fieldConfig.getDefaultValue();
        }
        if (value != null && !value.isEmpty()) {
            setText(value);
        }
        setPrePopulated(fieldConfig.isPrePopulated());
    }

    public FieldHelper getFieldConfig() {
        return mFieldConfig;
    }

    /** The keyboard for the data type: "Phone", "Numeric", "Email"; anything else is plain text. */
    public void setFieldDataType(String dataType) {
        if ("Phone".equalsIgnoreCase(dataType)) {
            setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("Numeric".equalsIgnoreCase(dataType)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("Email".equalsIgnoreCase(dataType)) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Appends AllCaps to the current filters instead of replacing them, so a LengthFilter from
     * setFieldConfig keeps working. The input-type flag only asks the keyboard for capitals; the
     * filter enforces them.
     */
    public void setUpperCaseCharacters() {
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        InputFilter[] filters = getFilters();
        InputFilter[] withCaps = Arrays.copyOf(filters, filters.length + 1);
        withCaps[filters.length] = new InputFilter.AllCaps();
        setFilters(withCaps);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public String getValue() {
        return getText() == null ? "" : getText().toString();
    }

    /** The config with the field's current (trimmed) value stored in it. */
    public FieldHelper getFieldValue() {
        mFieldConfig.setFieldValue(getValue().trim());
        return mFieldConfig;
    }

    public boolean isPrePopulated() {
        return mPrePopulated;
    }

    /** A prepopulated field whose config says so cannot be edited until this is cleared. */
    public void setPrePopulated(boolean prePopulated) {
        mPrePopulated = prePopulated;
        // Read-only needs the prepopulated flag and the config's isReadOnlyIfPrepopulated
        // together; with no config yet the field stays editable, and passing false makes it
        // focusable again.
        boolean readOnly = prePopulated && mFieldConfig != null && mFieldConfig.isReadOnlyIfPrepopulated();
        setFocusable(!readOnly);
        setFocusableInTouchMode(!readOnly);
    }
}
