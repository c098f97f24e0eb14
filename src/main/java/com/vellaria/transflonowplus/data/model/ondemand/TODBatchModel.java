/*
 * Holds one batch's confirmation number, document type, date and url as plain strings read through
 * getters. batchId is kept but has no getter here, and the date is never parsed.
 */
package com.vellaria.transflonowplus.data.model.ondemand;

/**
 * A batch of documents the fleet sent the driver on demand.
 */
public class TODBatchModel {
    private String batchId;
    private String confirmationNumber;
    private String documentType;
    private String date;
    private String url;

    public TODBatchModel() {
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
