/*
 * Fetches the driver's duty-status records from the Geotab API and returns the most recent one.
 * doWork needs a non-null session and passes it to the shared API client. It builds one
 * DutyStatusModel per entry of the JSON "result" array, sorts them by parsed date with
 * DateTimeComparator and keeps the last one. It returns null when the driver id is empty or no
 * records come back. GetDOTReportOperation calls it directly and reads status and dateTime from
 * the result.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDOTDutyStatusOperation extends GeotabOperation<DutyStatusModel> {

    /**
     * Supplied by the caller; used for the request and as the source of the driver id.
     */
    private ELDSessionData session;

    public GetDOTDutyStatusOperation(Context context, ELDSessionData session) {
        super(context, "cloud_only");
        this.session = session;
    }

    @Override
    protected void updatePersisted(DutyStatusModel data) throws JustThrowable {
        //Do Nothing:
    }

    @Override
    protected DutyStatusModel getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    protected DutyStatusModel doWork() throws JustThrowable {
        DutyStatusModel dutyStatusModel = null;
        String response = null;

        try {
            if (session == null)
                throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);

            // Setting session object to api
            mGeotabApi.setRequestSession(session);

            // The session is registered above regardless, but the fetch itself needs a driver id.
            // When the id is empty nothing is requested and null is returned.
            if (!TextUtils.isEmpty(session.getDriverId())) {
                // Getting duty status data
                response = mGeotabApi.getLastDutyStatus(mContext, session.getDriverId(), session);


                // Parsing duty status data if exist
                if (!TextUtils.isEmpty(response)) {
                    JSONObject data = new JSONObject(response);
                    JSONArray resultArray = data.getJSONArray("result");

                    // An empty result array leaves dutyStatusModel null.
                    if (resultArray.length() > 0) {
                        // The records are collected first so they can be sorted oldest to newest,
                        // which puts the newest last. For example, records at 08:00 and 10:30 sort
                        // as [08:00, 10:30], and the 10:30 record is returned. Collections.sort is
                        // stable, so among equal times the one appearing later in the response
                        // wins.
                        ArrayList<DutyStatusModel> dutyStatusModelArrayList = new ArrayList<>();

                        //Save data in a DutyStatusModel
                        for (int i = 0; i < resultArray.length(); i++) {
                            // A missing "status" becomes an empty string through optString, which
                            // the report operation then rejects. A missing "dateTime" throws and
                            // ends as JSON_PARSING_ERROR.
                            DutyStatusModel dutyStatusModelIntent = new DutyStatusModel(resultArray.getJSONObject(i).optString("status"), resultArray.getJSONObject(i).getString("dateTime"));
                            dutyStatusModelArrayList.add(dutyStatusModelIntent);
                        }

                        //sort by date
                        Collections.sort(dutyStatusModelArrayList, new DateTimeComparator());

                        //set the newer DutyStatus
                        dutyStatusModel = dutyStatusModelArrayList.get(dutyStatusModelArrayList.size() - 1);
                    }

                }

            }

        } catch (JSONException je) {
            // The parse error is rethrown as JSON_PARSING_ERROR.
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }

        //We return the latest duty status
        return dutyStatusModel;
    }


    /**
     * Class that compares duty statuses by their String date
     */
    private class DateTimeComparator implements Comparator<DutyStatusModel> {
        /**
         * Compares records by instant, parsing both date strings through TimeUtils on every
         * comparison. A negative result means lhs is earlier, which gives ascending order.
         */
        @Override
        public int compare(DutyStatusModel lhs, DutyStatusModel rhs) {
            String dateTime1 = lhs.getDateTime();
            String dateTime2 = rhs.getDateTime();

            DateTime dt1 = TimeUtils.getDateTimeFromString(dateTime1);
            DateTime dt2 = TimeUtils.getDateTimeFromString(dateTime2);

            return dt1.compareTo(dt2);
        }
    }


}
