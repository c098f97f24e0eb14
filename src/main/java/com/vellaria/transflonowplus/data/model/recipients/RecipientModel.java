/*
 * Read-only description of one recipient for registration; nothing here sets the fields, which
 * start null or false, except the field list, which starts empty.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import com.vellaria.transflonowplus.data.model.fields.FieldModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipient as the server describes it for registration, with the fields the driver fills in.
 */
public class RecipientModel {
    private String recipientId;
    private String name;
    private String recipientType;
    private boolean performRegistrationValidation;
    private List<FieldModel> fields = new ArrayList<>();

    public RecipientModel() {
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getName() {
        return name;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public boolean isPerformRegistrationValidationEnabled() {
        return performRegistrationValidation;
    }

    /**
     * Returns the live list, so changes made through it affect this object.
     */
    public List<FieldModel> getFields() {
        return fields;
    }
}
