/*
 * Looks up the driver's status changes and returns the id of the device on the first returned
 * record. doWork requires the cached session and asks with no session argument. On an invalid-user
 * error it resends once, after reloading the stored password and clearing the session id. A
 * missing driver id, an empty response, an empty result or a record without device.id gives null,
 * and so does any exception.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.JustThrowable;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetch the device id from the driver's status changes
 */
public class GetDriverChangeOperation extends ELBOperation<String> {

    private static final String TAG = GetDriverChangeOperation.class.getSimpleName();

    public GetDriverChangeOperation(Context context) {
        super(context, "cloud_only");
    }

    @Override
    protected void updatePersisted(String value) throws JustThrowable {
        //Nothing to do here
    }

    @Override
    protected String getPersisted() throws JustThrowable {
        //Nothing to do here
        return null;
    }

    @Override
    protected String doWork() throws JustThrowable {
        ELDSessionData sessionData = getSession();
        String deviceId = null;

        // getSession yields null for a cache entry that is missing, unreadable or expired, and
        // that is raised as HTTP 401.
        if (null == sessionData) {
            throw new JustThrowable(HttpURLConnection.HTTP_UNAUTHORIZED);
        } else {
            mGeotabApi.setRequestSession(sessionData);
        }

        if (TextUtils.isEmpty(sessionData.getDriverId())) {
            return deviceId;
        }

        String deviceIdJsonResponse;

        try {
            //Request driver change
            deviceIdJsonResponse = mGeotabApi.getDriverStatusChanges(
                    mContext,
                    sessionData.getDriverId(),
                    null
            );

            Log.d(TAG, "device id response = " + deviceIdJsonResponse);

            // An empty or null response returns null before any parsing.
            if (TextUtils.isEmpty(deviceIdJsonResponse)) {
                return deviceId;
            }

            //here to check session issue
            JSONObject obj = new JSONObject(deviceIdJsonResponse);
            // A body whose error lacks data.type throws here, so the catch returns null without a
            // retry.
            if (obj.has(ERROR_TAG)) {
                //get invalid user exception
                String errorType = obj.getJSONObject(ERROR_TAG).getJSONObject(DATA_TAG)
                        .getString(TYPE_TAG);

                if (errorType.toLowerCase().equals(INVALID_USER_EXCEPTION_TAG)) {
                    // rerun the task that created the exception
                    sessionData.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    sessionData.setSessionId(null);

                    deviceIdJsonResponse = mGeotabApi.getDriverStatusChanges(
                            mContext,
                            sessionData.getDriverId(),
                            sessionData
                    );
                    Log.d(TAG, "failed device id response = " + deviceIdJsonResponse);
                }
            }

            // If the resent request still returns an error, there is no "result" array and
            // getJSONArray throws, ending in null.
            JSONObject returnObj = new JSONObject(deviceIdJsonResponse);
            JSONArray resultArray = returnObj.getJSONArray("result");

            if (resultArray.length() <= 0) {
                return deviceId;
            }

            // Only the first element is used and no sorting is done, so the device comes from
            // whichever record the API lists first.
            JSONObject logStatus = resultArray.getJSONObject(0);

            if (logStatus.has("device")) {
                JSONObject deviceObj = logStatus.getJSONObject("device");

                if (deviceObj.has("id")) {
                    //Return device id from object
                    deviceId = deviceObj.getString("id");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            deviceId = null;
        }

        return deviceId;
    }
}
