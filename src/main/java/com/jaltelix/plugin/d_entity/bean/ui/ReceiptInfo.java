/*
 * Serializable receipt: a transaction id, receipt HTML and optional store and location details.
 * Its date is copied on the way in and on the way out, so callers never share the stored Date.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;
import java.util.Date;

public class ReceiptInfo implements Serializable {
    private String total;
    private String city;
    private String location;
    private String address;
    private String postalCode;
    private String state;
    private Date date;
    private String receiptHtml;
    private long transactionId;

    /**
     * Only the HTML and id are set; every other field stays null. The Long is unboxed, so a null
     * id throws NullPointerException.
     */
    public ReceiptInfo(String receiptHtml, Long transactionId) {
        this.receiptHtml = receiptHtml;
        this.transactionId = transactionId;
    }

    /**
     * The int id is widened to the long field.
     */
    public ReceiptInfo(int transactionId, Date date, String location, String address, String city, String state, String postalCode, String total, String receiptHtml) {
        this.transactionId = transactionId;
        // Copies the date so that later changes to the caller's Date do not reach this receipt.
        this.date = date != null ? (Date) date.clone() : null;
        this.address = address;
        this.total = total;
        this.state = state;
        this.city = city;
        this.postalCode = postalCode;
        this.location = location;
        this.receiptHtml = receiptHtml;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Date getDate() {
        // Returns a copy, so changes made by the caller do not alter the stored date.
        return date != null ? (Date) date.clone() : null;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal() {
        return total;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Location is the only field that can change after construction.
     */
    public void setLocation(String locationDescription) {
        location = locationDescription;
    }

    public String getReceiptHtml() {
        return receiptHtml;
    }

    public long getTransactionId() {
        return transactionId;
    }
}
