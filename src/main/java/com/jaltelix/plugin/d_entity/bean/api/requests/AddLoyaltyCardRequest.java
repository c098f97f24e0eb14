/*
 * Maps five fields to the Gson keys Email, EmailToken, CardNumber, CardToken and ActivationInfo,
 * filled through plain setters before serialization. Equality and hashing both cover all five
 * fields, so two requests built from equal values behave as the same key in sets and maps.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.ActivationInfo;

public class AddLoyaltyCardRequest {


    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("EmailToken")
    private String emailToken;
    @Expose
    @SerializedName("CardNumber")
    private String cardNumber;
    @Expose
    @SerializedName("CardToken")
    private String cardToken;
    @Expose
    @SerializedName("ActivationInfo")
    private ActivationInfo activationInfo;

    public String getEmail() {
        return email;
    }

    public String getEmailToken() {
        return emailToken;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardToken() {
        return cardToken;
    }

    public ActivationInfo getActivationInfo() {
        return activationInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailToken(String emailToken) {
        this.emailToken = emailToken;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setActivationInfo(ActivationInfo activationInfo) {
        this.activationInfo = activationInfo;
    }


    /**
     * Compares the fields one by one with equals, so every field of this object must be non-null
     * or a NullPointerException is thrown; a null String field in the other object just gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddLoyaltyCardRequest that = (AddLoyaltyCardRequest) o;

        if (!email.equals(that.email)) return false;
        if (!emailToken.equals(that.emailToken)) return false;
        if (!cardNumber.equals(that.cardNumber)) return false;
        if (!cardToken.equals(that.cardToken)) return false;
        return activationInfo.equals(that.activationInfo);
    }

    @Override
    public int hashCode() {
        // Folds the field hashes as result = 31 * result + next, wrapping on int overflow, under
        // the same non-null rule as equals; if every field hash were 1, the steps would give 1,
        // 32, 993, 30784 and 954305.
        int result = email.hashCode();
        result = 31 * result + emailToken.hashCode();
        result = 31 * result + cardNumber.hashCode();
        result = 31 * result + cardToken.hashCode();
        result = 31 * result + activationInfo.hashCode();
        return result;
    }
}
