/*
 * Sends one odometer reading for a device, timed at the driver's newest duty-status log. doWork
 * runs in a fixed order: it loads the cached session from ELBOperation.getSession, fetches the
 * last duty statuses, picks the newest entry through getCurrentLogInfo and DateTimeComparator,
 * saves that entry's id in Chest, then posts the reading. Each request is resent once, with the
 * stored password and a cleared session id, when isInvalidUserError matches the reply.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.elb.models.SortableLogModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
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
 * Looks up the driver's last duty-status logs, then posts an odometer reading stamped with the
 * latest log's dateTime. Returns that log, or null on any failure. Nothing is persisted locally, so
 * updatePersisted and getPersisted are empty.
 */
public class AddOdometerReadingOperation extends ELBOperation<SortableLogModel> {

    private final String mDeviceId;
    private final double mMiles;
    private static final String TAG = "GEOTAB_ANALYSIS_ADD_ODOMETER";


    public AddOdometerReadingOperation(Context context,
                                       String deviceId,
                                       int miles) {
        super(context, "cloud_only");
        mDeviceId = deviceId;
        mMiles = miles;
    }
    @Override
    protected void updatePersisted(SortableLogModel object) throws JustThrowable {
        //Nothing to do here
    }

    @Override
    protected SortableLogModel getPersisted() throws JustThrowable {
        //Nothing to do here
        return null;
    }

    @Override
    protected SortableLogModel doWork() throws JustThrowable {
        // getSession gives null for a cached session that is missing, unreadable or more than 312
        // hours old, and that case is raised as HTTP 401.
        ELDSessionData sessionData = getSession();
        SortableLogModel latestLog = null;

        if (null == sessionData) {
            throw new JustThrowable(HttpURLConnection.HTTP_UNAUTHORIZED);
        } else {
            mGeotabApi.setRequestSession(sessionData);
        }

        // With no driver id nothing is requested and null is returned.
        if (TextUtils.isEmpty(sessionData.getDriverId())) {
            return latestLog;
        }

        String currentLogResult;
        boolean repeatedTry = false;
        try {
            currentLogResult = mGeotabApi.getLastDutyStatus(mContext, sessionData.getDriverId(), null);

            if (TextUtils.isEmpty(currentLogResult)) {
                return latestLog;
            }

            // A body that is not JSON throws here, and the catch returns null.
            JSONObject currentLogInfo = new JSONObject(currentLogResult);

            // On an invalid-user error this reloads the stored password, clears the session id and
            // asks once more with sessionData passed in; repeatedTry lets the odometer step react
            // to this.
            if (this.isInvalidUserError(currentLogInfo)) {
                sessionData.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                sessionData.setSessionId(null);

                currentLogResult = mGeotabApi.getLastDutyStatus(mContext, sessionData.getDriverId(), sessionData);
                currentLogInfo = new JSONObject(currentLogResult);
                repeatedTry = true;
            }

            // A response without "result", such as a second error, ends with null.
            if (!currentLogInfo.has("result")) {
                return latestLog;
            }

            Log.d(TAG, "current Log result = " + currentLogResult);

            latestLog = getCurrentLogInfo(currentLogInfo);

            if (null == latestLog) {
                return null;
            }

            // The id is saved under "elb_logId" before the post, so it stays saved even when the
            // post fails and null is returned.
            Chest.putString("elb_logId", latestLog.getLogId());

            // Scales the mile count by 1609.34, so 10 miles is sent as 16093.4.
            double kilometers = mMiles * 1609.34;
            String result = mGeotabApi.addOdometerReading(
                this.mContext,
                this.mDeviceId,
                kilometers,
                sessionData.getDriverId(),
                latestLog.getDateTime(),
                null
            );

            if (TextUtils.isEmpty(result)) {
                return null;
            }

            JSONObject resultJson = new JSONObject(result);

            // Resends with the stored password when this call failed after the status lookup
            // already needed a retry, or when this call reports an invalid user.
            if ((repeatedTry && !resultJson.has("result")) || this.isInvalidUserError(resultJson)) {
                sessionData.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                sessionData.setSessionId(null);

                result = mGeotabApi.addOdometerReading(
                    this.mContext,
                    this.mDeviceId,
                    kilometers,
                    sessionData.getDriverId(),
                    latestLog.getDateTime(),
                    sessionData
                );
            }
            // Parses the final response, whether first or resent; if it lacks "result", the chosen
            // log is dropped and null is returned.
            resultJson = new JSONObject(result);

            if (!resultJson.has("result")) {
                latestLog = null;
            }

        } catch (Exception ex) {
            // Any exception in the block is printed and reported as null rather than thrown to the
            // caller.
            ex.printStackTrace();
            latestLog = null;
        }

        return latestLog;
    }

    /**
     * True only when error.data.type equals "invaliduserexception", ignoring case; a missing data
     * or type key throws inside and gives false.
     */
    private boolean isInvalidUserError(JSONObject result) {
        try {
            if (result.has("error")) {
                String errorType = result.getJSONObject("error").getJSONObject("data").getString("type");
                if (errorType.toLowerCase().equals("invaliduserexception")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds one SortableLogModel per "result" entry, sorts them oldest first and returns the
     * last, so dateTimes 08:00 and 14:30 give the 14:30 entry. An empty array, an entry without
     * "id" or a failed comparison gives null, while a missing dateTime becomes "" through
     * optString.
     */
    private SortableLogModel getCurrentLogInfo(JSONObject logInfo) {
        SortableLogModel latestLog = null;
        try {
            JSONArray responseArray = logInfo.getJSONArray("result");

            if(responseArray.length() <= 0) {
                return null;
            }

            ArrayList<SortableLogModel> sortableLogs = new ArrayList<>();
            SortableLogModel sortStatus;

            for (int i = 0; i < responseArray.length(); i++) {
                //Loop through log array and create list of SortableLogModels
                sortStatus = new SortableLogModel(
                        responseArray.getJSONObject(i).optString("dateTime"),
                        responseArray.getJSONObject(i).getString("id")
                );
                sortableLogs.add(sortStatus);
            }

            //Order the list by date, oldest first
            Collections.sort(sortableLogs, new DateTimeComparator());

            // After the ascending sort, the last index holds the latest dateTime in the array.
            latestLog = sortableLogs.get(sortableLogs.size() - 1);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return latestLog;
    }

    /**
     * Each comparison parses both dateTime strings through TimeUtils and compares them as Joda
     * DateTime values; an exception here leaves Collections.sort and is caught in
     * getCurrentLogInfo.
     */
    private class DateTimeComparator implements Comparator<SortableLogModel> {
        @Override
        public int compare(SortableLogModel lhs, SortableLogModel rhs) {
            String logDateTime = lhs.getDateTime();
            String rhsDateTime = rhs.getDateTime();

            DateTime lhsDate = TimeUtils.getDateTimeFromString(logDateTime);
            DateTime rhsDate = TimeUtils.getDateTimeFromString(rhsDateTime);

            return lhsDate.compareTo(rhsDate);
        }
    }
}
