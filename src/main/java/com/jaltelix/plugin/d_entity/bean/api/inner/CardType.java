/*
 * Gson-mapped card-type record with one mutable field per JSON key, each with a matching getter
 * and setter. Every field is boxed or a string, so any key absent from the JSON stays null.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardType {

    @SerializedName("CardTypeId")
    @Expose
    private Integer cardTypeId;
    @SerializedName("CardTypeLongName")
    @Expose
    private String cardTypeLongName;
    @SerializedName("CardTypeShortName")
    @Expose
    private String cardTypeShortName;
    /**
     * Kept as a string, and nothing in this class checks it against PANLength or any card number.
     */
    @SerializedName("CardBIN")
    @Expose
    private String cardBIN;
    @SerializedName("PANLength")
    @Expose
    private Integer pANLength;
    /**
     * The flags are boxed. Unboxing one in a condition such as if (type.getLuhnRequired()) throws
     * NullPointerException when the key was absent, while Boolean.TRUE.equals(...) treats null as
     * false.
     */
    @SerializedName("ExpirationRequired")
    @Expose
    private Boolean expirationRequired;
    @SerializedName("LuhnRequired")
    @Expose
    private Boolean luhnRequired;
    @SerializedName("CVVRequired")
    @Expose
    private Boolean cVVRequired;
    @SerializedName("PostalCodeRequired")
    @Expose
    private Boolean postalCodeRequired;
    @SerializedName("HostVerify")
    @Expose
    private Boolean hostVerify;
    /**
     * A plain string, not the FromAccount type from this package, although FromAccount also
     * carries CardTypeId and HostVerify keys.
     */
    @SerializedName("FromAccount")
    @Expose
    private String fromAccount;
    @SerializedName("CardEnabled")
    @Expose
    private Boolean cardEnabled;
    @SerializedName("CardCategory")
    @Expose
    private String cardCategory;
    /**
     * Stored and returned as given; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("CardTypeImageURL")
    @Expose
    private String cardTypeImageURL;

    public Integer getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(Integer cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeLongName() {
        return cardTypeLongName;
    }

    public void setCardTypeLongName(String cardTypeLongName) {
        this.cardTypeLongName = cardTypeLongName;
    }

    public String getCardTypeShortName() {
        return cardTypeShortName;
    }

    public void setCardTypeShortName(String cardTypeShortName) {
        this.cardTypeShortName = cardTypeShortName;
    }

    public String getCardBIN() {
        return cardBIN;
    }

    public void setCardBIN(String cardBIN) {
        this.cardBIN = cardBIN;
    }

    /**
     * Named after the JSON key PANLength, while the field itself is pANLength.
     */
    public Integer getPANLength() {
        return pANLength;
    }

    public void setPANLength(Integer pANLength) {
        this.pANLength = pANLength;
    }

    public Boolean getExpirationRequired() {
        return expirationRequired;
    }

    public void setExpirationRequired(Boolean expirationRequired) {
        this.expirationRequired = expirationRequired;
    }

    public Boolean getLuhnRequired() {
        return luhnRequired;
    }

    public void setLuhnRequired(Boolean luhnRequired) {
        this.luhnRequired = luhnRequired;
    }

    public Boolean getCVVRequired() {
        return cVVRequired;
    }

    public void setCVVRequired(Boolean cVVRequired) {
        this.cVVRequired = cVVRequired;
    }

    public Boolean getPostalCodeRequired() {
        return postalCodeRequired;
    }

    public void setPostalCodeRequired(Boolean postalCodeRequired) {
        this.postalCodeRequired = postalCodeRequired;
    }

    public Boolean getHostVerify() {
        return hostVerify;
    }

    public void setHostVerify(Boolean hostVerify) {
        this.hostVerify = hostVerify;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public Boolean getCardEnabled() {
        return cardEnabled;
    }

    public void setCardEnabled(Boolean cardEnabled) {
        this.cardEnabled = cardEnabled;
    }

    public String getCardCategory() {
        return cardCategory;
    }

    public void setCardCategory(String cardCategory) {
        this.cardCategory = cardCategory;
    }

    public String getCardTypeImageURL() {
        return cardTypeImageURL;
    }

    public void setCardTypeImageURL(String cardTypeImageURL) {
        this.cardTypeImageURL = cardTypeImageURL;
    }

}
