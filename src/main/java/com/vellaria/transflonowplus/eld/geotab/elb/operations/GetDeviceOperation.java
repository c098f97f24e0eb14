/*
 * Fetches one device by id from the Geotab API and returns its serialNumber. doWork needs the
 * cached session from getSession and sends the request with no session argument. If the body
 * carries an invalid-user error, it resends once with the stored password and a cleared session
 * id. An empty response or an empty result array gives "", while a missing serialNumber gives
 * null, and so does any exception.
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
 * Fetch device serial
 */
public class GetDeviceOperation extends ELBOperation<String> {

    private final static String TAG = GetDeviceOperation.class.getSimpleName();
    private final String deviceId;

    public GetDeviceOperation(Context context, String deviceId) {
        super(context, "cloud_only");
        this.deviceId = deviceId;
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
        String serial = null;

        // A missing or expired cached session is reported as HTTP 401 rather than as a null
        // result.
        if (null == sessionData) {
            throw new JustThrowable(HttpURLConnection.HTTP_UNAUTHORIZED);
        } else {
            mGeotabApi.setRequestSession(sessionData);
        }

        // With no driver id the request is skipped and null is returned, unlike the "" returned
        // for an empty response.
        if (TextUtils.isEmpty(sessionData.getDriverId())) {
            return serial;
        }

        String serialNumberJsonResponse;

        try {
            Log.d(TAG, "deviceId: " + deviceId);

            serialNumberJsonResponse =
                mGeotabApi.getDevice(mContext, deviceId, null);

            Log.d(TAG, "serial response: " + serialNumberJsonResponse);

            //If response is empty, return empty string
            if (TextUtils.isEmpty(serialNumberJsonResponse)) {
                return "";
            }

            //here to check session issue
            JSONObject obj = new JSONObject(serialNumberJsonResponse);
            // Reads error.data.type; if data or type is absent, the lookup throws and the catch
            // returns null instead of retrying.
            if (obj.has(ERROR_TAG)) {
                //get invalid user exception
                String errorType =
                    obj.getJSONObject(ERROR_TAG).getJSONObject(DATA_TAG).getString(TYPE_TAG);

                if (errorType.toLowerCase().equals(INVALID_USER_EXCEPTION_TAG)) {
                    // rerun the task that created the exception
                    sessionData.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    sessionData.setSessionId(null);

                    // The retry response replaces the first one without its own error check; if it
                    // is again an error without "result", getJSONArray below throws and null is
                    // returned.
                    serialNumberJsonResponse = mGeotabApi.getDevice(mContext, deviceId, sessionData);
                    Log.d(TAG, " failed serial response retry: " + serialNumberJsonResponse);
                }
            }

            JSONObject returnObj = new JSONObject(serialNumberJsonResponse);

            JSONArray resultArray = returnObj.getJSONArray("result");

            //If array length is zero, return empty string
            if (resultArray.length() <= 0) {
                return "";
            }

            // Only the first device in the result array is read.
            JSONObject resultObject = resultArray.getJSONObject(0);

            if (resultObject.has("serialNumber")) {
                //Return serial number from object
                serial = resultObject.getString("serialNumber");
            }
            Log.d(TAG, "serialNumber: " + serial);

        } catch (Exception ex) {
            ex.printStackTrace();
            serial = null;
        }

        return serial;
    }
}
