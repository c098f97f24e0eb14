/*
 * Requests the Geotab server's current time and returns the raw "result" string.
 * GetDOTReportOperation parses that string to compute the server-minus-device offset. A null
 * session, an empty response or an empty result field is thrown as JustThrowable. Other failures,
 * such as a body that is not JSON, are printed and turn into a null return.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.StringUtils;

import org.json.JSONObject;

public class GetServerTimestampOperation extends GeotabOperation<String> {

    private ELDSessionData session;

    public GetServerTimestampOperation(Context context, ELDSessionData session) {
        super(context, "cloud_only");
        this.session = session;
    }


    @Override
    protected void updatePersisted(String data) throws JustThrowable {
        //Do Nothing
    }

    @Override
    protected String getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    public String doWork() throws JustThrowable {
        String serverTime = null;

        try {
            if (session == null)
                throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);

            // Setting session object to api and requesting the server time
            mGeotabApi.setRequestSession(session);
            String serverTimeResponse = mGeotabApi.getSystemTime(mContext);

            // A null or empty body is rejected before any JSON parsing.
            if (StringUtils.isEmpty(serverTimeResponse))
                throw new JustThrowable("geotab server time api response error");


            //We parse the response
            JSONObject response = new JSONObject(serverTimeResponse);
            // getString throws JSONException when "result" is absent, and the catch below turns
            // that into null.
            String serverTimeStr = response.getString("result");

            if (StringUtils.isEmpty(serverTimeStr))
                throw new JustThrowable("geotab server time api response parse error");

            //Send the server time response
            serverTime = serverTimeStr;

        } catch (Exception e) {
            // This catches only Exception subtypes. JustThrowable is not one, since the report
            // operation catches it in a separate clause after Exception, so the errors thrown
            // above still reach the caller.
            e.printStackTrace();
        }

        return serverTime;
    }
}
