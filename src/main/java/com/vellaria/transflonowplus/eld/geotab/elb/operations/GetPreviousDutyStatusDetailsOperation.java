/*
 * Fetches the driver's last duty statuses and returns the most recent as a LogResponseModel with
 * its status, its log id and an empty device id. doWork needs the cached session and requests
 * without a session argument. On an invalid-user error it reloads the stored password, clears the
 * session id and asks once more. Each record becomes a StatusSortModel, DateTimeComparator sorts
 * them oldest first, and the last one is used. A missing driver id, an empty response or an empty
 * result gives null, and so does any exception.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.LogResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * get previous duty status
 */
public class GetPreviousDutyStatusDetailsOperation extends ELBOperation<LogResponseModel> {

    public GetPreviousDutyStatusDetailsOperation(Context context) {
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

        // A cached session that is missing, unreadable or older than 312 hours is raised as HTTP
        // 401.
        if (null == sessionData) {
            throw new JustThrowable(HttpURLConnection.HTTP_UNAUTHORIZED);
        } else {
            mGeotabApi.setRequestSession(sessionData);
        }

        if (TextUtils.isEmpty(sessionData.getDriverId())) {
            return object;
        }

        String previousStatusDetailsResponse;
        try {
            // This is the same getLastDutyStatus request the odometer operation sends, first with
            // null as the session argument.
            previousStatusDetailsResponse =
                    mGeotabApi.getLastDutyStatus(mContext, sessionData.getDriverId(), null);
            //If response is empty/null return null object
            if (TextUtils.isEmpty(previousStatusDetailsResponse)) {
                return object;
            }

            //here to check session issue
            JSONObject obj = new JSONObject(previousStatusDetailsResponse);

            // The error lookup is split into steps; a missing data or type key throws and ends in
            // null without a retry.
            if (obj.has(ERROR_TAG)) {
                //get invalid user exception
                JSONObject errorObj = obj.getJSONObject(ERROR_TAG);
                JSONObject dataObj = errorObj.getJSONObject(DATA_TAG);
                String errorType = dataObj.getString(TYPE_TAG);

                if (errorType.toLowerCase().equals(INVALID_USER_EXCEPTION_TAG)) {
                    // rerun the task that created the exception
                    sessionData.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    sessionData.setSessionId(null);

                    // The retry response is used as is; if it is another error, the getJSONArray
                    // call below throws and null is returned.
                    previousStatusDetailsResponse =
                            mGeotabApi.getLastDutyStatus(mContext, sessionData.getDriverId(), sessionData);
                }
            }

            JSONObject returnObj = new JSONObject(previousStatusDetailsResponse);
            JSONArray responseArray = returnObj.getJSONArray("result");

            if (responseArray.length() <= 0) {
                return object;
            }

            ArrayList<StatusSortModel> sortList = new ArrayList<StatusSortModel>();
            StatusSortModel sortStatus;
            //Loop through log array and create list of StatusSortModels
            for (int i = 0; i < responseArray.length(); i++) {
                // Status falls back to "" through optString, but dateTime and id are required; a
                // record missing either ends the operation with null.
                sortStatus = new StatusSortModel(
                        responseArray.getJSONObject(i).optString("status"),
                        responseArray.getJSONObject(i).getString("dateTime"),
                        responseArray.getJSONObject(i).getString("id")
                );
                sortList.add(sortStatus);
            }

            //Order the list by date to find the most recent object
            Collections.sort(sortList, new DateTimeComparator());

            //Since this list is ordered by date, the last object will be the most recent.
            StatusSortModel statusObj = sortList.get(sortList.size() - 1);
            // The device id is always "" here, because this request's records are not read for a
            // device.
            object = new LogResponseModel(
                statusObj.getStatus(),
                statusObj.getLogId(),
                ""
            );

        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * Keeps only the three fields needed to pick the newest record, and is discarded after the
     * sort.
     */
    private class StatusSortModel {

        private String status;
        private String dateTime;
        private String logId;

        StatusSortModel(String status, String dateTime, String logId) {
            this.status = status;
            this.dateTime = dateTime;
            this.logId = logId;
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
    }

    /**
     * Class for sorting list of log activity objects from api by date time
     */
    private class DateTimeComparator implements Comparator<StatusSortModel> {

        /**
         * Orders records by parsed dateTime, earlier first, so records at 10:00 and 08:45 end in
         * the order 08:45, 10:00; an exception during parsing propagates to doWork's catch.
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
