/*
 * Gson-mapped trio of a FromAccountValue string, a CardTypeId and a HostVerify flag. It can be
 * built in code through its constructor and changed through setters.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FromAccount {

    @SerializedName("FromAccountValue")
    @Expose
    private String fromAccountValue;
    @SerializedName("CardTypeId")
    @Expose
    private Integer cardTypeId;
    @SerializedName("HostVerify")
    @Expose
    private Boolean hostVerify;

    /**
     * With no no-argument constructor, Gson creates instances without running this one.
     * Deserialized fields missing from the JSON therefore stay null, while instances built in code
     * get whatever is passed, including null.
     */
    public FromAccount(String fromAccountValue, Integer cardTypeId, Boolean hostVerify) {

        this.fromAccountValue = fromAccountValue;
        this.cardTypeId = cardTypeId;
        this.hostVerify = hostVerify;

    }

    public String getFromAccountValue() {
        return fromAccountValue;
    }

    public void setFromAccountValue(String fromAccountValue) {
        this.fromAccountValue = fromAccountValue;
    }

    public Integer getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(Integer cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public Boolean getHostVerify() {
        return hostVerify;
    }

    public void setHostVerify(Boolean hostVerify) {
        this.hostVerify = hostVerify;
    }

}
