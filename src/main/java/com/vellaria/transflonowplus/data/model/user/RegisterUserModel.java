/*
 * Builds one registration request: setUser stores the driver, and each addRecipient call appends
 * one recipient's registration in call order; no getter reads either field back.
 */
package com.vellaria.transflonowplus.data.model.user;

import com.vellaria.transflonowplus.data.model.recipients.RecipientRegistrationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A registration: the driver and the recipients registered with.
 */
public class RegisterUserModel {
    private UserModel user;
    private List<RecipientRegistrationModel> recipients = new ArrayList<>();

    public RegisterUserModel() {
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void addRecipient(RecipientRegistrationModel recipient) {
        recipients.add(recipient);
    }
}
