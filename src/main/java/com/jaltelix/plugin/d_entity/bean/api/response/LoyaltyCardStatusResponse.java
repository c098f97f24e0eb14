/*
 * Receives a card status reply from JSON through Gson: card number, numeric status, card token, a
 * list of verification prompts and a count of required responses. Setters also exist, so an
 * instance can be built by hand.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.CardToken;
import com.jaltelix.plugin.d_entity.bean.api.inner.VerificationPrompt;

import java.util.List;

public class LoyaltyCardStatusResponse {


    /**
     * The explicit no-argument constructor lets Gson create instances through it; it does no work,
     * so every field starts null.
     */
    public LoyaltyCardStatusResponse() {

    }

    @Expose
    @SerializedName("CardNumber")
    private String cardNumber;
    /**
     * cardStatus and requiredResponses are boxed, so a missing key gives null, and unboxing that
     * to int throws NullPointerException.
     */
    @Expose
    @SerializedName("CardStatus")
    private Integer cardStatus;
    @Expose
    @SerializedName("CardToken")
    private CardToken cardToken;

    @Expose
    @SerializedName("VerificationPrompts")
    private List<VerificationPrompt> verificationPrompts;

    @Expose
    @SerializedName("RequiredResponses")
    private Integer requiredResponses;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Integer getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public CardToken getCardToken() {
        return cardToken;
    }

    public List<VerificationPrompt> getVerificationPrompts() {
        return verificationPrompts;
    }

    public void setVerificationPrompts(List<VerificationPrompt> verificationPrompts) {
        this.verificationPrompts = verificationPrompts;
    }

    public void setCardToken(CardToken cardToken) {
        this.cardToken = cardToken;
    }

    public Integer getRequiredResponses() {
        return requiredResponses;
    }

    public void setRequiredResponses(Integer requiredResponses) {
        this.requiredResponses = requiredResponses;
    }

}
