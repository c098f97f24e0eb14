/*
 * Carries out fleet validation when more than one fleet is involved. A server error, or a response
 * with no recipient id, never ends in failure; instead it leads to the non-driver prompt, using
 * the stored recipient id. A clean response with a recipient id has its driver token saved and the
 * current recipient unregistered from GCM. Then either the supplied web form is requested, or the
 * new recipient id is stored and success is reported.
 */
package com.vellaria.transflonowplus.flavors.features.validation.impl;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.FleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;
import com.vellaria.transflonowplus.util.StringUtils;

public class MultiFleetValidation extends BaseFleetValidation implements FleetValidation{

    public MultiFleetValidation(){}

    public MultiFleetValidation(FleetValidationListener listener, UserHelper user, RecipientHelper recipient){
        super(listener, user, recipient);
    }

    @Override
    public void validateFleetInfo(RecipientValidationResponseModel model) {
        if(noServerError(model)) {
            // check recipient id again
            if(StringUtils.isEmpty(model.getRecipientId())){
                // no recipient id returned: fall back to the non-driver prompt
                handleAutoNonDriverFeature(model);
            } else {
                // Reached only when there is no error and the response names a recipient.
                validate(model);
            }
        } else {
            // Server errors lead to the non-driver prompt rather than onFleetValidationFailed,
            // unlike the branded and core flows.
            handleAutoNonDriverFeature(model);
        }
    }

    @Override
    public boolean validateConfigUpdate(RecipientValidationResponseModel model, String pushUserId) {
        return isDriverValid(model, pushUserId);
    }

    private void validate(RecipientValidationResponseModel model){
        // look for driver token
        createDriverToken(model);
        // setup multi fleet
        handleMultiFleet(model);
        // build url for registration form
        RegistrationWebFormInfo values = getWebFormInfo(model);
        // if a form is present request it, otherwise finish validation
        if(values != null) {
            onWebFormRequest(values);
        } else {
            // The recipient id is updated only on this path; when a form is requested, the
            // recipient helper keeps its earlier id.
            recipientHelper.setRecipientId(model.getRecipientId());
            onValidationSuccess(false);
        }
    }

    // unregisters GCM for the current recipient
    private void handleMultiFleet(RecipientValidationResponseModel model) {
        // Uses the recipient helper's current id, which is the previous recipient, because
        // validate calls this before the id is replaced with the response's recipient id.
        unregisterGCM(recipientHelper.getRecipientId());
        // clear the valid-driver-for-division flag
        Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
    }

    private void handleAutoNonDriverFeature(RecipientValidationResponseModel model) {
        // Changes the caller's model in place: its recipient id becomes the stored one and its
        // error is cleared before the listener receives it.
        model.setRecipientId(Chest.RegistrationInfo.getRecipientId());
        model.setError(null);
        promptForNonDriver(model);
    }

    private void unregisterGCM(String recipientId) {
        if(listener != null) {
            listener.unregisterGCM(recipientId);
        }
    }

    private void promptForNonDriver(RecipientValidationResponseModel model) {
        if(listener != null) {
            listener.promptForNonDriver(model);
        }
    }
}
