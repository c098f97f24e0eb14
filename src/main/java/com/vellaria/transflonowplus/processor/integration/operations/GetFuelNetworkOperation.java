/*
 * Sends the request model as a JSON body with MethodPost to the integration category and
 * fuelnetwork suffix for the recipient, then returns the reply parsed as a JSONObject. Errors from
 * the POST pass through unchanged; only a reply that isn't a JSON object becomes a parsing error.
 */
package com.vellaria.transflonowplus.processor.integration.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.integration.model.out.FuelNetworkRequestModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the fleet's fuel network stations around a point, as a GeoJSON object, from the
 * customer integration's fuelnetwork/{recipientId} service.
 */
public class GetFuelNetworkOperation extends Operation<JSONObject> {
    private static final String CAT_INTEGRATION = "integration";
    private static final String SUFX_FUEL_NETWORK = "fuelnetwork";

    private final String mRecipientId;
    private final CustomerIntegrationModel mIntegration;
    private final FuelNetworkRequestModel mRequest;

    public GetFuelNetworkOperation(Context context, String recipientId,
                                   CustomerIntegrationModel integration,
                                   FuelNetworkRequestModel request) {
        super(context);
        mRecipientId = recipientId;
        mIntegration = integration;
        mRequest = request;
    }

    @Override
    protected JSONObject doWork() throws JustThrowable {
        String body = new JsonHandler<FuelNetworkRequestModel>().toJsonString(mRequest);
        // The recipient id comes after the category and suffix as the last path argument.
        String result = new MethodPost(body, CAT_INTEGRATION, SUFX_FUEL_NETWORK, mRecipientId)
                .perform(mContext);
        try {
            // An empty reply also fails here, since an empty string is not a JSON object.
            return new JSONObject(result);
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }
    }
}
