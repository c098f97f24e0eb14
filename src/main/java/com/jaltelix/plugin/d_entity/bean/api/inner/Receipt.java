/*
 * Gson-mapped receipt holding transaction, location and pump ids, an Address, truck and loyalty
 * numbers, a date and total, a location description, and the receipt body in two text forms.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Receipt {

    /**
     * The three ids are primitive ints, so a key missing from the JSON leaves 0 rather than null,
     * unlike the boxed fields elsewhere in this package. getTransactionId widens to long when its
     * value is passed to KioskUseCase.emailReceipt.
     */
    @SerializedName("TransactionID")
    @Expose
    private int transactionId;
    @SerializedName("LocationID")
    @Expose
    private int locationId;
    @SerializedName("PumpNumber")
    @Expose
    private int pumpNumber;
    /**
     * Deserialized by Gson from the nested Address value; null when absent.
     */
    @SerializedName("Address")
    @Expose
    private Address address;
    @SerializedName("TruckNumber")
    @Expose
    private String truckNumber;
    @SerializedName("LoyaltyNumber")
    @Expose
    private String loyaltyNumber;
    /**
     * Date and total stay raw strings: no parsing, formatting or currency handling happens here.
     */
    @SerializedName("TransactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("Total")
    @Expose
    private String total;
    /**
     * The JSON key is ReceiptSml while the field and accessors say Xml, so getReceiptXml returns
     * whatever arrives under ReceiptSml.
     */
    @SerializedName("ReceiptSml")
    @Expose
    private String receiptXml;
    /**
     * The HTML body is held as text; nothing here escapes or validates it.
     */
    @SerializedName("ReceiptHtml")
    @Expose
    private String receiptHtml;
    /**
     * Annotation order does not matter; this maps the LocationDescription key like the other
     * fields.
     */
    @Expose
    @SerializedName("LocationDescription")
    private String locationDescription;

    public int getLocationId() {
        return locationId;
    }

    public Address getAddress() {
        return address;
    }

    public String getTotal() {
        return total;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public String getLoyaltyNumber() {
        return loyaltyNumber;
    }

    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getPumpNumber() {
        return pumpNumber;
    }

    public void setPumpNumber(int pumpNumber) {
        this.pumpNumber = pumpNumber;
    }

    public String getTruckNumber() {
        return truckNumber;
    }

    public void setTruckNumber(String truckNumber) {
        this.truckNumber = truckNumber;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getReceiptXml() {
        return receiptXml;
    }

    public void setReceiptXml(String receiptXml) {
        this.receiptXml = receiptXml;
    }

    public String getReceiptHtml() {
        return receiptHtml;
    }

    public void setReceiptHtml(String receiptHtml) {
        this.receiptHtml = receiptHtml;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }
}
