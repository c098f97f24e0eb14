/*
 * Write-only holder filled by setUser and repeated addField calls; fields keep insertion order and
 * duplicates, and user stays null until it is set.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.user.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What a recipient validates a driver by: the registration values and the driver's details.
 */
public class RecipientValidationModel {
    private List<IdValueModel> fields = new ArrayList<>();
    private UserModel user;

    public RecipientValidationModel() {
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void addField(IdValueModel field) {
        fields.add(field);
    }
}
