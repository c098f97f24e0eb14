/*
 * Maps a card number and a nested credentials object to the Gson keys CardNumber and Credentials.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.Credentials;

public class VerifyAccountRequest {

    @Expose
    @SerializedName("CardNumber")
    public String cardNumber;

    @Expose
    @SerializedName("Credentials")
    public Credentials credentials;

    /**
     * Wraps userName and password in a new Credentials, so they serialize nested under Credentials
     * rather than at the top level.
     */
    public VerifyAccountRequest(String cardNumber, String userName, String password) {
        this.cardNumber = cardNumber;
        this.credentials = new Credentials(userName, password);
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Credentials getCredentials() {
        return credentials;
    }


}
