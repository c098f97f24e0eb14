/*
 * Carries out fleet validation for the branded setup. A response without a server error has its
 * driver token saved; then a web form is requested when the response supplies one, and otherwise
 * success is reported with false as the flag. A response with an error is reported as failed.
 * Config-update checks reuse the shared driver-validity check.
 */
package com.vellaria.transflonowplus.flavors.features.validation.impl;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.FleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;

public class BrandedFleetValidation extends BaseFleetValidation implements FleetValidation {

    public BrandedFleetValidation(){}

    public BrandedFleetValidation(FleetValidationListener listener, UserHelper user, RecipientHelper recipient){
        super(listener, user, recipient);
    }

    @Override
    public void validateFleetInfo(RecipientValidationResponseModel model) {
        // A null model passes this check, so only a non-null model reaches the failure branch.
        if(noServerError(model)) {
            // create driver token
            createDriverToken(model);
            // create Registration Intent using form url and title
            RegistrationWebFormInfo values = getWebFormInfo(model);
            if (values != null) {
                onWebFormRequest(values);
            } else {
                // Differs from the core variant only in this flag, which is false here.
                onValidationSuccess(false);
            }
        } else {
            // The server's error text is passed on to the listener unchanged.
            onValidationFailed(model.getError());
        }
    }

    @Override
    public boolean validateConfigUpdate(RecipientValidationResponseModel model, String pushUserId) {
        return isDriverValid(model, pushUserId);
    }
}
