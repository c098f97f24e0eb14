/*
 * Holds a parsed reply that carries the session token and its expiry next to the success flag and
 * the user name.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

/**
 * Result of a login or of a token check.
 */
public class LoginResponse {

    /**
     * This is a primitive, so a missing Success key reads as false.
     */
    @Expose
    @SerializedName("Success")
    private boolean success;
    @Expose
    @SerializedName("Username")
    private String username;
    @Expose
    @SerializedName("Token")
    private String token;
    /**
     * Gson turns the JSON value into a Date, and a value it can't parse fails the whole response
     * parse.
     */
    @Expose
    @SerializedName("TokenExpireDate")
    private Date tokenExpireDate;

    public boolean getSuccess() {
        return success;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public Date getTokenExpireDate() {
        return tokenExpireDate;
    }

}
