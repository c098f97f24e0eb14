package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.DurationTypeModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTAvailabilityData;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTData;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTReport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Builds the DOT report by running the duty status, server time and availability operations with
 * one shared session.
 */
public class GetDOTReportOperation extends GeotabOperation<DOTReport> {

    public GetDOTReportOperation(Context context) {
        super(context, "cloud_only");
    }

    @Override
    protected void updatePersisted(DOTReport data) throws JustThrowable {
        //Do Nothing for now
    }

    @Override
    protected DOTReport getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    protected DOTReport doWork() throws JustThrowable {
        DOTReport dotReport;
        DOTData dotData;
        UserAvailabilityModel userAvailabilityModel;
        DutyStatusModel dutyStatusModel = null;

        ELDSessionData eldSession = this.getSession();
        boolean isLoggedOut = false;

        // If no session object exists, fall back to the stored session data
        if (eldSession == null) {
            // With no live session, the report is flagged as logged out. The stored session is
            // used with the saved password and without its stored session id.
            isLoggedOut = true;

            // Getting stored session data
            eldSession = dotStore.getELDSessionData();

            // Thrown outside the try block, so this stays 6000 instead of being rewrapped as 6001.
            if (eldSession == null)
                throw new JustThrowable(ErrorsFabric.NEW_USER);

            // Adding password to session object
            eldSession.setPassword(Chest.getString("gt_fleet_password", ""));

            // Clearing the stored session id
            eldSession.setSessionId(null);
        }

        // Any failure below, including a null or empty result from a sub-operation or a timestamp
        // parse error, is rethrown as JustThrowable(6001).
        try {
            // The driver id is required before calling the api
            if (TextUtils.isEmpty(eldSession.getDriverId()))
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);

            // Setting session in the mGeotab object
            mGeotabApi.setRequestSession(eldSession);

            // *************************** Getting Geotab DOT information from api ***************************


            // 1. Getting Last duty status
            dutyStatusModel = new GetDOTDutyStatusOperation(mContext, eldSession).doWork();
            //We need to verify if these fields have some value
            if (StringUtils.isEmpty(dutyStatusModel.getStatus()) || StringUtils.isEmpty(dutyStatusModel.getDateTime()))
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);


            // 2. Converting duty time to seconds
            int dutyStatusValue = getELDStatus(dutyStatusModel.getStatus());
            // Duty time is in whole seconds since the epoch. Integer division truncates, for
            // example 1999 ms becomes 1 s.
            long dutyStatusTime = convertTimestampToMillis(dutyStatusModel.getDateTime()) / 1000;


            // 3. Getting the difference between Geotab server time and device time
            String serverTimeResponse = new GetServerTimestampOperation(mContext, eldSession).doWork();
            if (StringUtils.isEmpty(serverTimeResponse))
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);

            // The value is positive when the server clock is ahead of the device. For example,
            // 2500 ms ahead gives 2, and 2500 ms behind gives -2, because division truncates
            // toward zero.
            long serverTimeDiff = calcServerAndDeviceTimeDifference(serverTimeResponse) / 1000;


            // 4. Getting user availability
            userAvailabilityModel = new GetDOTAvailabilityOperation(mContext, eldSession).doWork();
            if (userAvailabilityModel == null)
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);


            // *************************** Modeling SmarTruck data ***************************
            dotData = new DOTData();

            for (DurationTypeModel availability : userAvailabilityModel.getAvailabilities()) {
                DOTAvailabilityData temp = new DOTAvailabilityData(availability.getDurationInSeconds(), availability.getType());
                dotData.getAvailabilityList().add(temp);
            }

            dotData.setLoggedOut(isLoggedOut);
            dotData.setDutyStatus(dutyStatusValue);
            // This uses the device clock. The server offset is stored separately so consumers can
            // correct for it.
            dotData.setLastSyncTimestamp(System.currentTimeMillis());
            dotData.setOffline(false);
            dotData.setDutyTimestampInSeconds(dutyStatusTime);
            dotData.setServerTimeDiffInSeconds(serverTimeDiff);

            //Return the full real report
            dotReport = new DOTReport(dotData, userAvailabilityModel);
        } catch (Exception e) {
            e.printStackTrace();
            throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
        }

        return dotReport;
    }

    /**
     * Maps a Geotab duty status to its ELD status value
     *
     * @param dutyStatus -> Geotab duty status code
     * @return -> ELD status value, 7 for unknown codes
     */
    private int getELDStatus(String dutyStatus) {
        // dutyStatus is already checked for emptiness before this call. Any code not listed here
        // maps to 7.
        switch (dutyStatus) {
            case "OFF":
                return 0;
            case "ON":
                return 1;
            case "SB":
                return 2;
            case "D":
                return 3;
            case "PC":
                return 8;
            case "YM":
                return 9;
            case "WT":
                return 10;
        }
        return 7;
    }

    /**
     * Method in charger of calculate the server and device time difference in milliseconds
     *
     * @param serverTimestamp -> Timestamp from Geotab Server
     * @return -> Difference between Device and Server time
     */
    private long calcServerAndDeviceTimeDifference(String serverTimestamp) {
        // Getting the server milliseconds from joda time
        long serverTimeInMilliseconds = convertTimestampToMillis(serverTimestamp);

        // Getting device time in milliseconds
        long deviceTimeInMilliseconds = System.currentTimeMillis();

        // Returning the difference between this two items
        return serverTimeInMilliseconds - deviceTimeInMilliseconds;
    }

    /**
     * Method in charge of getting the timestamp in milliseconds received from the API
     *
     * @param timestamp -> Timestamp with format = yyyy-MM-dd'T'HH:mm:ss.SSSZ
     * @return -> timestamp in milliseconds
     */
    private long convertTimestampToMillis(String timestamp) {
        // The pattern requires a numeric offset and exactly this shape, including milliseconds. A
        // string without them makes parseDateTime throw IllegalArgumentException. getMillis does
        // not depend on the zone, so the UTC conversion leaves the value unchanged.
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        // Creating a DateTime object to parse data
        DateTime dateTime = dtf.parseDateTime(timestamp);

        // Getting timestamp in UTC timezone in milliseconds
        return dateTime.withZone(DateTimeZone.UTC).getMillis();
    }


    /**
     * Method in charge to create a offline Data Object
     *
     * @return - Offline SmarTruck Data object
     */
    private DOTReport createOfflineData() {
        DOTData offlineData = new DOTData(false, true);
        return new DOTReport(offlineData, null);
    }

    /**
     * Method in charge to create a new user data object
     *
     * @return - New User SmarTruck Data object
     */
    private DOTReport createNewUserData() {
        DOTData newUserData = new DOTData(true, false);
        return new DOTReport(newUserData, null);
    }
}
