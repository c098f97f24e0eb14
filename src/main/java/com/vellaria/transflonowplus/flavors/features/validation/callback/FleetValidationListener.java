/*
 * Defines the callbacks that the fleet validation classes use to report an outcome. Exactly one is
 * invoked per validation: success, failure, a web form to show, or a non-driver prompt; the
 * multi-fleet path may also call unregisterGCM first.
 */
package com.vellaria.transflonowplus.flavors.features.validation.callback;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;

public interface FleetValidationListener {
    /**
     * The third argument is whatever flag the calling subclass passes: false from the branded and
     * multi-fleet paths, true from the core path.
     */
    void onFleetValidationSuccess(UserHelper userHelper, RecipientHelper recipientHelper, boolean showTutorial);
    void onFleetValidationFailed(String error);
    void onWebFormRequest(RegistrationWebFormInfo webFormInfo);
    void promptForNonDriver(RecipientValidationResponseModel model);
    void unregisterGCM(String recipientId);
}
