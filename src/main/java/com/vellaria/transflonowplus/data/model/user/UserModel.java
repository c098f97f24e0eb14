/*
 * Write-only holder of driver details, where every field has a setter and none has a getter in
 * this class. The strings start null until set.
 */
package com.vellaria.transflonowplus.data.model.user;

/**
 * The driver's details as registration and validation send them.
 */
public class UserModel {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String driverToken;
    private String gtEmail;
    private String gtPassword;
    /**
     * A primitive, so it is never unset: it stays false until setGtSaveLogin(true) is called.
     */
    private boolean gtSaveLogin;

    public UserModel() {
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDriverToken(String driverToken) {
        this.driverToken = driverToken;
    }

    public void setGtEmail(String gtEmail) {
        this.gtEmail = gtEmail;
    }

    public void setGtPassword(String gtPassword) {
        this.gtPassword = gtPassword;
    }

    public void setGtSaveLogin(boolean gtSaveLogin) {
        this.gtSaveLogin = gtSaveLogin;
    }
}
