package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the driver's newest duty status log, with the given session or else the cached one
 * (none gives 401). Nothing is persisted.
 */
public class GetPreviousDutyStatusLogOperation extends GeotabOperation<DutyStatusModel> {
    /** Passed by the caller (false); no branch here depends on it. */
    private final boolean mKeepResult;
    private final ELDSessionData mSession;

    public GetPreviousDutyStatusLogOperation(Context context, boolean keepResult, ELDSessionData session) {
        super(context, "cloud_only");
        mKeepResult = keepResult;
        mSession = session;
    }

    @Override
    protected void updatePersisted(DutyStatusModel updated) throws JustThrowable {
    }

    @Override
    protected DutyStatusModel getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    protected DutyStatusModel doWork() throws JustThrowable {
        ELDSessionData session = mSession != null ? mSession : getSession();
        if (session == null || TextUtils.isEmpty(session.getDriverId())) {
            throw new JustThrowable(401); // UNAUTHORIZED_ERROR_CODE
        }
        mGeotabApi.setRequestSession(session);
        String response = mGeotabApi.getLastDutyStatus(mContext, session.getDriverId(), session);

        DutyStatusModel newest = null;
        try {
            JSONArray logs = new JSONObject(response).getJSONArray("result");
            for (int i = 0; i < logs.length(); i++) {
                JSONObject log = logs.getJSONObject(i);
                DutyStatusModel model = new DutyStatusModel(log.optString("status"), log.getString("dateTime"));
                if (newest == null || TimeUtils.getDateTimeFromString(model.getDateTime())
                        .isAfter(TimeUtils.getDateTimeFromString(newest.getDateTime()))) {
                    newest = model;
                }
            }
        } catch (JSONException e) {
            throw new JustThrowable(1050); // JSON_PARSING_ERROR
        }
        return newest;
    }
}
