/*
 * Maps a card token, a loyalty card, an expiration date, a prompt list and a fuel product list to
 * Gson keys. The constructor sets all five at once; the fields are public, so they can also be
 * read or reassigned directly as well as through the getters.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.FuelProduct;
import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;

import java.util.List;

public class PreauthRequest {

    @Expose
    @SerializedName("CardToken")
    public String cardToken;

    @Expose
    @SerializedName("LoyaltyCard")
    public String loyaltyCard;

    @Expose
    @SerializedName("ExpirationDate")
    public String expirationDate;

    @Expose
    @SerializedName("Prompts")
    public List<Prompt> prompts;

    @Expose
    @SerializedName("FuelProducts")
    public List<FuelProduct> fuelProducts;

    /**
     * Both lists are kept by reference, not copied, so the caller's later edits reach the
     * serialized request.
     */
    public PreauthRequest(String cardToken, String loyaltyCard, String expirationDate, List<Prompt> prompts, List<FuelProduct> fuelProducts) {
        this.cardToken = cardToken;
        this.loyaltyCard = loyaltyCard;
        this.expirationDate = expirationDate;
        this.prompts = prompts;
        this.fuelProducts = fuelProducts;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getLoyaltyCard() {
        return loyaltyCard;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public List<Prompt> getPrompts() {
        return prompts;
    }

    public List<FuelProduct> getFuelProducts() {
        return fuelProducts;
    }
}
