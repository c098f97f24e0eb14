/*
 * Holds one recipient's reply to a validation request. Only recipientId and error have setters, so
 * code that builds a reply locally can say which recipient it concerns and record a failure; the
 * data list and menu values can only be read.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipient's answer to a validation: an error, or values for the driver and the menu items to hide
 * or replace (comma-separated dash tags).
 */
public class RecipientValidationResponseModel {
    private String recipientId;
    private String recipientDescription;
    private String error;
    private List<NameValueModel> data = new ArrayList<>();
    private String menuItemToHide;
    private String menuItemToReplace;
    private String menuItemReplaceBy;

    public RecipientValidationResponseModel() {
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientDescription() {
        return recipientDescription;
    }

    public String getError() {
        return error;
    }

    /**
     * Setting an error leaves data and the menu values as they are, so a reader has to check
     * getError on its own.
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<NameValueModel> getData() {
        return data;
    }

    public String getMenuItemToHide() {
        return menuItemToHide;
    }

    public String getMenuItemToReplace() {
        return menuItemToReplace;
    }

    public String getMenuItemReplaceBy() {
        return menuItemReplaceBy;
    }
}
