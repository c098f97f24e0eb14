/*
 * Posts the load number as a JSON body with MethodPost to the integration category and poi suffix
 * for the recipient, and wraps the parsed reply in TransGeoWrapper. POST errors pass through; only
 * a reply that is not a JSON object, including an empty one, becomes a parsing error.
 */
package com.vellaria.transflonowplus.processor.integration.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoWrapper;
import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.integration.model.out.PointsOfInterestRequestModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the points of interest along a load, as GeoJSON, from the customer integration's
 * poi service (poi/{recipientId} when a recipient is given).
 */
public class GetPOIOperation extends Operation<TransGeoWrapper> {
    private static final String CAT_INTEGRATION = "integration";
    private static final String SUFX_POI = "poi";

    private final String mRecipientId;
    private final CustomerIntegrationModel mIntegration;
    private final PointsOfInterestRequestModel mRequest;

    public GetPOIOperation(Context context, String recipientId,
                           CustomerIntegrationModel integration,
                           PointsOfInterestRequestModel request) {
        super(context);
        mRecipientId = recipientId;
        mIntegration = integration;
        mRequest = request;
    }

    @Override
    protected TransGeoWrapper doWork() throws JustThrowable {
        String body = new JsonHandler<PointsOfInterestRequestModel>().toJsonString(mRequest);
        String result = new MethodPost(body, CAT_INTEGRATION, SUFX_POI, mRecipientId)
                .perform(mContext);
        try {
            // A JSONException thrown by the TransGeoWrapper constructor is also caught and
            // reported as a parsing error.
            return new TransGeoWrapper(new JSONObject(result));
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }
    }
}
