/*
 * Maps three values to the Gson keys FirstSix, PanLength and LuhnResult, set together by the
 * constructor and changeable through setters.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardPrototypeRequest {

    @Expose
    @SerializedName("FirstSix")
    private String firstSix;
    /**
     * The boxed Integer and Boolean let a value be null, which Gson leaves out of the JSON unless
     * it is set to serialize nulls, instead of sending 0 or false.
     */
    @Expose
    @SerializedName("PanLength")
    private Integer panLength;
    @Expose
    @SerializedName("LuhnResult")
    private Boolean luhnResult;

    public CardPrototypeRequest(String firstSix, Integer panLength, Boolean luhnResult) {
        this.firstSix = firstSix;
        this.panLength = panLength;
        this.luhnResult = luhnResult;
    }

    public String getFirstSix() {
        return firstSix;
    }

    public void setFirstSix(String firstSix) {
        this.firstSix = firstSix;
    }

    public Integer getPanLength() {
        return panLength;
    }

    public void setPanLength(Integer panLength) {
        this.panLength = panLength;
    }

    public Boolean getLuhnResult() {
        return luhnResult;
    }

    public void setLuhnResult(Boolean luhnResult) {
        this.luhnResult = luhnResult;
    }
}
