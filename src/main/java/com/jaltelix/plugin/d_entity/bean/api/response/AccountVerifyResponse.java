/*
 * Receives Success, CardNumber, Email and CardToken through Gson into public fields; with no
 * constructor or setters, Gson fills them, and any key missing from the JSON leaves its field
 * null.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.CardToken;

public class AccountVerifyResponse {
    @Expose
    @SerializedName("Success")
    public Boolean success;

    @Expose
    @SerializedName("CardNumber")
    public String cardNumber;

    @Expose
    @SerializedName("Email")
    public String email;

    @Expose
    @SerializedName("CardToken")
    public CardToken cardToken;
}
