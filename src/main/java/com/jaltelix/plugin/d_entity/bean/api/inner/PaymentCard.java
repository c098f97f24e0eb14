/*
 * One type serves both directions: Gson fills all six fields when the wallet is read, while the
 * constructor builds an edit body that leaves the card id, token, expiry and type null.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A payment card of the wallet. An edit sends only the nickname and prompts.
 */
public class PaymentCard {

    @Expose
    @SerializedName("CardId")
    private String cardId;
    /**
     * The token is a plain string here, not the CardToken wrapper with its Value key.
     */
    @Expose
    @SerializedName("CardToken")
    private String cardToken;
    @Expose
    @SerializedName("Nickname")
    private String nickname;
    /**
     * The expiry is kept as the raw string from the JSON; no date parsing happens here.
     */
    @Expose
    @SerializedName("ExpirationDate")
    private String expirationDate;
    @Expose
    @SerializedName("CardType")
    private CardType cardType;
    @Expose
    @SerializedName("Prompts")
    private List<Prompt> prompts;

    /**
     * The list is stored as given with no copy, so later changes to it show up in the request.
     */
    public PaymentCard(String nickname, List<Prompt> prompts) {
        this.nickname = nickname;
        this.prompts = prompts;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public CardType getCardType() {
        return cardType;
    }

    public List<Prompt> getPrompts() {
        return prompts;
    }

}
