/*
 * Fetches the driver's login duty-status records and returns the newest one as a LogResponseModel
 * of status, log id and device id. doWork takes the cached session and requests once without a
 * session argument. On an invalid-user error it requests once more with a reloaded password, then
 * maps each record into a StatusSortModel. DateTimeComparator sorts these oldest first, and the
 * last one becomes the result. Null comes back for a missing driver id, an empty response or
 * result, or any exception.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.LogResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetch the driver's latest login duty status
 */
public class GetLoginDutyStatusOperation extends ELBOperation<LogResponseModel> {

    private static final String TAG = GetLoginDutyStatusOperation.class.getSimpleName();

    public GetLoginDutyStatusOperation(Context context) {
        super(context, "cloud_only");
    }

    @Override
    protected void updatePersisted(LogResponseModel value) throws JustThrowable {
        //Do nothing here
    }

    @Override
    protected LogResponseModel getPersisted() throws JustThrowable {
        //Nothing to do here
        return null;
    }

    @Override
    protected LogResponseModel doWork() throws JustThrowable {
        ELDSessionData sessionData = getSession();
        LogResponseModel object = null;

        // A missing, unreadable or expired cached session is raised as HTTP 401.
        if (null == sessionData) {
            throw new JustThrowable(HttpURLConnection.HTTP_UNAUTHORIZED);
        } else {
            mGeotabApi.setRequestSession(sessionData);
        }

        if (TextUtils.isEmpty(sessionData.getDriverId())) {
            return object;
        }

        String loginResponse;

        try {
            //Request login duty status
            loginResponse = mGeotabApi.getLoginDutyStatus(
                    mContext,
                    sessionData.getDriverId(),
                    null
            );

            Log.d(TAG, "login duty status response = " + loginResponse);

            if (TextUtils.isEmpty(loginResponse)) {
                return object;
            }

            //here to check session issue
            JSONObject obj = new JSONObject(loginResponse);

            // The type is compared after lowercasing, so any casing of InvalidUserException
            // triggers the retry; an error without data.type throws and ends in null.
            if (obj.has(ERROR_TAG)) {
                //get invalid user exception
                String errorType = obj.getJSONObject(ERROR_TAG).getJSONObject(DATA_TAG)
                        .getString(TYPE_TAG);

                if (errorType.toLowerCase().equals(INVALID_USER_EXCEPTION_TAG)) {
                    // rerun the task that created the exception
                    sessionData.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    sessionData.setSessionId(null);

                    loginResponse = mGeotabApi.getLoginDutyStatus(
                            mContext,
                            sessionData.getDriverId(),
                            sessionData
                    );
                    Log.d(TAG, "failed login duty status retry response = " + loginResponse);
                }
            }

            // After a failed retry the body has no "result", so getJSONArray throws and null is
            // returned.
            JSONObject returnObj = new JSONObject(loginResponse);

            JSONArray responseArray = returnObj.getJSONArray("result");

            if(responseArray.length() <= 0) {
                return object;
            }

            ArrayList<StatusSortModel> sortList = new ArrayList<StatusSortModel>();
            StatusSortModel sortStatus;
            for (int i = 0; i < responseArray.length(); i++) {
                String deviceId;
                // The device field is read as text first, so a literal "NoDeviceId" string in any
                // case is kept as the device id; any other value is read again as an object.
                String deviceString = responseArray.getJSONObject(i).getString("device");

                if (deviceString.toLowerCase().equals("nodeviceid")) {
                    deviceId = deviceString;
                } else {
                    // A device value that is neither that string nor an object throws and ends the
                    // whole operation with null.
                    JSONObject deviceObj =
                            responseArray.getJSONObject(i).getJSONObject("device");

                    if (deviceObj.has("id")) {
                        //Return device id from object
                        deviceId = deviceObj.getString("id");
                    } else {
                        // An object without "id" falls back to "NoDeviceId", the same marker kept
                        // when the API sends that string.
                        deviceId = "NoDeviceId";
                    }
                }

                Log.d(TAG, "login status deviceId: " + deviceId);

                // Status defaults to "" through optString, but a missing dateTime or id throws and
                // ends in null.
                sortStatus = new StatusSortModel(
                    responseArray.getJSONObject(i).optString("status"),
                    responseArray.getJSONObject(i).getString("dateTime"),
                    responseArray.getJSONObject(i).getString("id"),
                    deviceId
                );
                sortList.add(sortStatus);
            }

            // The list is sorted ascending so the newest record is last; with times 06:00, 09:15
            // and 07:30, the 09:15 record is picked.
            Collections.sort(sortList, new DateTimeComparator());

            StatusSortModel statusObj = sortList.get(sortList.size() - 1);

            // The record's dateTime is used only for ordering and is not carried into the result.
            object = new LogResponseModel(
                statusObj.getStatus(),
                statusObj.getLogId(),
                statusObj.getDeviceId()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
            object = null;
        }

        return object;
    }

    //Private class for model
    private class StatusSortModel {

        /**
         * Holds one record's fields as read from the response; instances live only for the sort
         * inside doWork.
         */
        private String status;
        private String dateTime;
        private String logId;
        private String deviceId;

        StatusSortModel(
            String status,
            String dateTime,
            String logId,
            String deviceId
        ) {
            this.status = status;
            this.dateTime = dateTime;
            this.logId = logId;
            this.deviceId = deviceId;
        }

        public String getStatus() {
            return status;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getLogId() {
            return logId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Class for sorting list of log activity objects from api by date time
     */
    private class DateTimeComparator implements Comparator<StatusSortModel> {

        /**
         * Parses both dateTime strings with TimeUtils on every call and compares them as Joda
         * DateTime values; any exception here leaves Collections.sort and is caught in doWork,
         * giving null.
         */
        @Override
        public int compare(StatusSortModel lhs, StatusSortModel rhs) {
            String logDateTime = lhs.getDateTime();
            String rhsDateTime = rhs.getDateTime();

            DateTime lhsDate = TimeUtils.getDateTimeFromString(logDateTime);
            DateTime rhsDate = TimeUtils.getDateTimeFromString(rhsDateTime);

            return lhsDate.compareTo(rhsDate);
        }
    }

}
