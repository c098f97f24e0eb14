/*
 * Receives HiddenBINStatus and CardTypeList from JSON through Gson and exposes them through
 * getters and setters.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelix.plugin.d_entity.bean.api.inner.CardType;

import java.util.List;

public class CardPrototypeResponse {

    @Expose
    @SerializedName("HiddenBINStatus")
    private Integer hiddenBINStatus;
    /**
     * The field name differs from the JSON key CardTypeList, and only the key has to match the
     * payload; the field stays null when that key is absent.
     */
    @Expose
    @SerializedName("CardTypeList")
    private List<CardType> cardTypes = null;

    public Integer getHiddenBINStatus() {
        return hiddenBINStatus;
    }

    public void setHiddenBINStatus(Integer hiddenBINStatus) {
        this.hiddenBINStatus = hiddenBINStatus;
    }

    public List<CardType> getCardTypes() {
        return cardTypes;
    }

    public void setCardTypes(List<CardType> cardType) {
        this.cardTypes = cardType;
    }


}
