/*
 * Collects one recipient's id and the values entered for it, built with a chained setRecipientId
 * followed by addField calls; no getter exposes either field.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipient's registration values as the registration sends them.
 */
public class RecipientRegistrationModel {
    private String recipientId;
    private List<IdValueModel> fields = new ArrayList<>();

    public RecipientRegistrationModel() {
    }


    /**
     * Returns this so that a caller can create the object and set its id in one expression.
     */
    public RecipientRegistrationModel setRecipientId(String recipientId) {
        this.recipientId = recipientId;
        return this;
    }

    public void addField(IdValueModel field) {
        fields.add(field);
    }
}
