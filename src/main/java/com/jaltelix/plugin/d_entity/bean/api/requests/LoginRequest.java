/*
 * Serializes a log-in body under the keys Username and Password; there are no getters, and nothing
 * but the constructor writes the two fields.
 */
package com.jaltelix.plugin.d_entity.bean.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User name and password sent to log in.
 */
public class LoginRequest {

    @Expose
    @SerializedName("Username")
    private String username;
    @Expose
    @SerializedName("Password")
    private String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

}
