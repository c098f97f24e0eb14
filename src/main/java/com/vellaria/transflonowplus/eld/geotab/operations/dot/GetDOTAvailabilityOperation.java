/*
 * Fetches a driver's availability from the Geotab API and turns the reply into a
 * UserAvailabilityModel with its violation types added. doWork needs a non-null session, hands it
 * to the shared API client, then parses the JSON "result" array. GetDOTReportOperation calls
 * doWork directly and treats a null return as a failure.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDOTAvailabilityOperation extends GeotabOperation<UserAvailabilityModel> {
    /**
     * Supplied by the caller; doWork sends it with the request and reads the driver id from it.
     */
    private ELDSessionData session;

    public GetDOTAvailabilityOperation(Context context, ELDSessionData session) {
        super(context, "cloud_only");
        this.session = session;
    }

    /**
     * No local copy is kept, so the data comes only from the API.
     */
    @Override
    protected void updatePersisted(UserAvailabilityModel data) {
        //Do Nothing
    }

    @Override
    protected UserAvailabilityModel getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    public UserAvailabilityModel doWork() throws JustThrowable {
        UserAvailabilityModel userAvailabilityModel = null;

        try {
            if (session == null)
                throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);

            // An empty driver id skips the request, and doWork returns null.
            if (!TextUtils.isEmpty(session.getDriverId())) {
                // Setting session object to api
                mGeotabApi.setRequestSession(session);

                // Getting availability data
                String availabilityResponse = mGeotabApi.getUserStatusAvailability(mContext, session.getDriverId(), session);

                // Parsing availability data if exist
                if (!TextUtils.isEmpty(availabilityResponse)) {
                    JSONObject availabilityData = new JSONObject(availabilityResponse);
                    // The expected shape is result[0], an array whose first object is the
                    // availability, and result[1], an array of violation objects each with a
                    // "type". A missing second array or "type" raises JSONException.
                    JSONArray resultArray = availabilityData.getJSONArray("result");

                    // We safely verify if array has data
                    if (resultArray.length() > 0 && resultArray.getJSONArray(0).length() > 0) {
                        JsonHandler<UserAvailabilityModel> handler = new JsonHandler<>();
                        userAvailabilityModel = handler.fromJsonObject(resultArray.getJSONArray(0).getJSONObject(0),
                                UserAvailabilityModel.class);

                        // Getting the user violations list
                        if (resultArray.getJSONArray(1).length() > 0) {
                            // Each violation type is stored with the value 1, so types A, B, A
                            // leave two keys, A and B.
                            for (int i = 0; i < resultArray.getJSONArray(1).length(); i++)
                                userAvailabilityModel.getViolations().put(resultArray.getJSONArray(1).getJSONObject(i).getString("type"), 1);
                        }

                    }
                }
            }

        } catch (JSONException je) {
            // A malformed or wrongly shaped body surfaces as JSON_PARSING_ERROR instead of a raw
            // JSONException.
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }

        //We return the availability data
        return userAvailabilityModel;
    }
}
