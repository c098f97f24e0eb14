/*
 * Builds a user name and password pair only to be serialized; with no getters, Gson reads the
 * fields directly when it writes the JSON.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User name and password sent to verify an account.
 */
public class Credentials {

    /**
     * The key here is "UserName", spelled differently from the "Username" key of the login
     * request.
     */
    @Expose
    @SerializedName("UserName")
    private String userName;
    @Expose
    @SerializedName("Password")
    private String password;

    public Credentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

}
