/*
 * Holds the shared steps used by the branded, core and multi-fleet validation classes. It checks a
 * recipient validation response for a server error, takes the driver token from its name/value
 * data into both the user helper and stored registration info, and builds a web form request when
 * the data includes a form URL. Outcomes are forwarded to a listener; each forward is skipped when
 * the listener is null. The user and recipient helpers are per-instance clones that the subclasses
 * change and then pass to the listener.
 */
package com.vellaria.transflonowplus.flavors.features.validation.impl;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

class BaseFleetValidation {
    private static final String TAG = BaseFleetValidation.class.getSimpleName();
    protected UserHelper userHelper;
    protected RecipientHelper recipientHelper;
    protected FleetValidationListener listener;

    String integrationErrorMsg;

    /**
     * Leaves the helpers and listener null, so the callback methods do nothing and the
     * helper-based methods cannot be used on such an instance.
     */
    BaseFleetValidation(){}

    BaseFleetValidation(FleetValidationListener listener, UserHelper user, RecipientHelper recipient){
        this.listener = listener;
        // Stores clones rather than the caller's objects, so that later changes such as
        // setDriverToken and addRecipient happen on this instance's copies.
        userHelper = user.clone();
        recipientHelper = recipient.clone();
    }

    /**
     * Saves the message text in a field; none of the methods shown here read it.
     */
    public void setDialogMessages(String integrationErrorMsg){
        this.integrationErrorMsg = integrationErrorMsg;
    }

    boolean noServerError(RecipientValidationResponseModel model){
        // A null model counts as no error, as does an empty or null error string.
        return model == null || StringUtils.isEmpty(model.getError());
    }

    void createDriverToken(RecipientValidationResponseModel model){
        Log.d(TAG,"looking for driver token");
        if(model.getData() != null) {
            for (NameValueModel nameModel : model.getData()) {
                // The name match is case-sensitive and the loop does not stop at a match, so if
                // several userToken entries appear the last one wins.
                if(nameModel.getName().equals("userToken")) {
                    userHelper.setDriverToken(nameModel.getValue());
                    // The token is written both to the cloned user helper and to the stored
                    // registration info.
                    Chest.RegistrationInfo.setDriverToken(nameModel.getValue());
                }
            }
        }
    }

    /**
     * Returns null unless the data holds a non-empty form URL; for example, entries with only a
     * form title give null, and the caller then treats validation as complete.
     */
    RegistrationWebFormInfo getWebFormInfo(RecipientValidationResponseModel model){
        RegistrationWebFormInfo info = null;
        Log.d(TAG,"creating web form intent");
        if(model.getData() != null && !model.getData().isEmpty()) {
            boolean hasUrl = false;
            String url = null;
            String title = "";
            String headerName = "";
            String headerValue = "";
            for(NameValueModel nvm: model.getData()) {
                // Names are lowercased before matching, so "FormUrl" and "FORMURL" both match
                // "formurl"; for a repeated name the last value wins.
                switch (nvm.getName().toLowerCase()) {
                    case "formurl":
                        hasUrl = true;
                        url = nvm.getValue();
                        break;
                    case "formtitle":
                        title = nvm.getValue();
                        break;
                    case "formheadername":
                        headerName = nvm.getValue();
                        break;
                    case "formheadervalue":
                        headerValue = nvm.getValue();
                        break;
                    default:
                        break;
                }
            }
            if(hasUrl && url != null && !url.isEmpty()){
                // Before the info is built, the recipient is added to the user helper, so the user
                // helper passed along with the form already lists this recipient.
                userHelper.addRecipient(recipientHelper);
                info = new RegistrationWebFormInfo(url, title, headerName, headerValue, userHelper, recipientHelper);
            }
        }
        return info;
    }

    void onValidationSuccess(boolean addDelay){
        if(listener != null) {
            listener.onFleetValidationSuccess(userHelper, recipientHelper, addDelay);
        }
    }

    void onValidationFailed(String error){
        if(listener != null) {
            listener.onFleetValidationFailed(error);
        }
    }

    void onWebFormRequest(RegistrationWebFormInfo webFormInfo){
        if(listener != null) {
            listener.onWebFormRequest(webFormInfo);
        }
    }

    /**
     * Saves the server error text under the valid-driver-for-division key and returns false, or
     * clears that key to null and returns true when there is no error.
     */
    boolean isDriverValid(RecipientValidationResponseModel model, String pushUserId){
        boolean returnVal = true;
        if(!StringUtils.isEmpty(model.getError())){
            Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, model.getError());
            returnVal = false;
        } else {
            Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null);
        }
        return returnVal;
    }
}
