/*
 * Maps seven values to the Gson keys Prompts, EncryptedCardNumber, FromAccount, CardSecurityCode,
 * PostalCode, Nickname and ExpirationDate. The constructor sets all of them at once, and the
 * setters let single values be changed before the object is serialized.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.FromAccount;
import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;

import java.util.List;

public class AddPaymentCardRequest {

    /**
     * An object made with the constructor always gets the argument here, so the null initializer
     * never survives and prompts is null only when the caller passes null.
     */
    @Expose
    @SerializedName("Prompts")
    private List<Prompt> prompts = null;
    @Expose
    @SerializedName("EncryptedCardNumber")
    private String encryptedCardNumber;
    @Expose
    @SerializedName("FromAccount")
    private FromAccount fromAccount;
    @Expose
    @SerializedName("CardSecurityCode")
    private String cardSecurityCode;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;
    @Expose
    @SerializedName("Nickname")
    private String nickname;
    @Expose
    @SerializedName("ExpirationDate")
    private String expirationDate;

    /**
     * The parameter order is not the field order: fromAccount comes first and prompts last, so
     * positional calls must follow this signature, not the JSON layout. The list is stored by
     * reference, so later changes to the caller's list show up in the serialized request.
     */
    public AddPaymentCardRequest(FromAccount fromAccount,
                                 String encryptedCardNumber,
                                 String cardSecurityCode,
                                 String postalCode,
                                 String nickname,
                                 String expirationDate,
                                 List<Prompt> prompts) {
        this.encryptedCardNumber = encryptedCardNumber;
        this.fromAccount = fromAccount;
        this.cardSecurityCode = cardSecurityCode;
        this.postalCode = postalCode;
        this.nickname = nickname;
        this.expirationDate = expirationDate;
        this.prompts = prompts;

    }

    public String getEncryptedCardNumber() {
        return encryptedCardNumber;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    public FromAccount getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(FromAccount fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getCardSecurityCode() {
        return cardSecurityCode;
    }

    public void setCardSecurityCode(String cardSecurityCode) {
        this.cardSecurityCode = cardSecurityCode;
    }

    /**
     * Returns the stored list itself, so adding to it changes what the request sends.
     */
    public List<Prompt> getPrompts() {
        return prompts;
    }

    public void setPrompts(List<Prompt> prompts) {
        this.prompts = prompts;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
