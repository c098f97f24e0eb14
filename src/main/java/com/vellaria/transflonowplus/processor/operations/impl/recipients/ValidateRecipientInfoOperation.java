/*
 * Submits the user's registration answers for a recipient to the server for validation and returns
 * the parsed response. The fleet id comes from the registration state stored in Chest, not from
 * the RecipientHelper. The request body is built by the helper from the supplied UserHelper. When
 * the response carries no error text, its profile customization is persisted before returning;
 * otherwise nothing is stored and the caller reads the error from the model.
 */
package com.vellaria.transflonowplus.processor.operations.impl.recipients;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.roehl.data.ProfileCustomization;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class ValidateRecipientInfoOperation extends Operation<RecipientValidationResponseModel> {

    private final RecipientHelper mRecipientHelper;

    private final UserHelper userHelper;

    public ValidateRecipientInfoOperation(Context applicationContext, RecipientHelper recipientHelper, UserHelper userHelper) {
        super(applicationContext);
        this.mRecipientHelper = recipientHelper;
        this.userHelper = userHelper;
    }

    @Override
    protected RecipientValidationResponseModel doWork() throws JustThrowable {

        final String fleetId = Chest.RegistrationInfo.getRecipientId();

        // getValidationModel combines the recipient's fields with the given user data into the
        // request sent to the server.
        String response = TransFloApi.validateRecipient(mContext, fleetId, mRecipientHelper.getValidationModel(userHelper));
        JsonHandler<RecipientValidationResponseModel> handler = new JsonHandler<RecipientValidationResponseModel>();
        RecipientValidationResponseModel responseModel = handler.fromJsonString(response, RecipientValidationResponseModel.class);
        // TextUtils.isEmpty counts both a null and an empty error as success, so either case
        // triggers persistence.
        if (TextUtils.isEmpty(responseModel.getError())){
            ProfileCustomization.persistProfileCustomization(responseModel);
        }
        return responseModel;
    }
}
