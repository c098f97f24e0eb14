/*
 * Gson-mapped loyalty card record with one getter and setter per JSON key. Boxed fields stay null
 * when a key is absent.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyCard {

    @SerializedName("CardNumber")
    @Expose
    private String cardNumber;
    /**
     * A numeric type code, separate from the CardTypeDisplayName string; nothing here keeps the
     * two consistent.
     */
    @SerializedName("CardType")
    @Expose
    private Integer cardType;
    /**
     * A boxed Boolean: unboxing it when the key was absent throws NullPointerException, while
     * Boolean.TRUE.equals(getActive()) yields false.
     */
    @SerializedName("Active")
    @Expose
    private Boolean active;
    /**
     * Kept as the raw JSON string; this class does no date parsing or format check.
     */
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    /**
     * Passed through unchanged, with no range check.
     */
    @SerializedName("SegmentId")
    @Expose
    private Integer segmentId;
    @SerializedName("CardTypeDisplayName")
    @Expose
    private String cardTypeDisplayName;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeDisplayName() {
        return cardTypeDisplayName;
    }

    public void setCardTypeDisplayName(String cardTypeDisplayName) {
        this.cardTypeDisplayName = cardTypeDisplayName;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public Integer getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(Integer segmentId) {
        this.segmentId = segmentId;
    }


}
