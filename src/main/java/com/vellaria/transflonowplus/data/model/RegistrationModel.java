/*
 * A plain holder with getters only; a new instance has a null token and error and false for email
 * confirmation, and nothing in this class changes them.
 */
package com.vellaria.transflonowplus.data.model;

/**
 * The answer to a registration update: the token to authorize with from now on, or an error.
 */
public class RegistrationModel {
    private String authorizationToken;
    private boolean emailConfirmationRequired;
    private String error;

    public RegistrationModel() {
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public boolean isEmailConfirmationRequired() {
        return emailConfirmationRequired;
    }

    public String getError() {
        return error;
    }
}
