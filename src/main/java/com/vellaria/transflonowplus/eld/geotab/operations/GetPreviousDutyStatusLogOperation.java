/*
 * Reads the driver's duty status logs from the service and returns the one with the latest time.
 * doWork sets the session on the shared GeotabApi before the call. On an invalid-user error it
 * runs doWork of a second instance marked as a retry, passing the same session after changing it,
 * and that flag limits this to one extra call.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the driver's newest duty status log, with the given session or else the cached one (none
 * gives 401). When the service no longer knows the session, the call is made once more with the
 * saved password instead of the session id; a refusal then gives 401. Nothing is persisted.
 */
public class GetPreviousDutyStatusLogOperation extends GeotabOperation<DutyStatusModel> {

    /**
     * True only on the inner call made after an invalid-user error; it stops a further retry.
     */
    private final boolean mIsRetry;
    private final ELDSessionData mSession;

    public GetPreviousDutyStatusLogOperation(Context context, boolean isRetry, ELDSessionData session) {
        super(context, "cloud_only");
        mIsRetry = isRetry;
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
        // A session without a driver id fails here before any call, for example one made when the
        // user lookup found no users.
        if (session == null || TextUtils.isEmpty(session.getDriverId())) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        mGeotabApi.setRequestSession(session);
        String response = mGeotabApi.getLastDutyStatus(mContext, session.getDriverId(), session);

        try {
            JSONObject json = new JSONObject(response);
            if (json.has(GeotabApi.API_PARAM_ERROR)) {
                if (!mIsRetry && isInvalidUser(json)) {
                    // This changes the caller's session object itself; the cache file is not
                    // rewritten.
                    session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    session.setSessionId(null);
                    return new GetPreviousDutyStatusLogOperation(mContext, true, session).doWork();
                }
                // Any other error, and an invalid-user error on the retry, gives 401 whatever the
                // error said.
                throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
            }

            DutyStatusModel newest = null;
            // A missing result array throws JSONException, which is reported as a parsing error;
            // an empty array returns null.
            JSONArray logs = json.getJSONArray(GeotabApi.API_PARAM_RESULT);
            for (int i = 0; i < logs.length(); i++) {
                JSONObject log = logs.getJSONObject(i);
                // A missing status becomes the empty string, but a missing dateTime throws and
                // fails the whole call.
                DutyStatusModel model = new DutyStatusModel(log.optString("status"), log.getString("dateTime"));
                // Keeps the later log; on equal times the earlier entry stays, so times 08:00,
                // 10:00, 10:00 keep the second log.
                if (newest == null || TimeUtils.getDateTimeFromString(model.getDateTime())
                        .isAfter(TimeUtils.getDateTimeFromString(newest.getDateTime()))) {
                    newest = model;
                }
            }
            return newest;
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }
    }

    private static boolean isInvalidUser(JSONObject json) throws JSONException {
        // Only the first entry of error.errors is checked; a missing or empty list gives false.
        JSONArray errors = json.getJSONObject(GeotabApi.API_PARAM_ERROR).optJSONArray(GeotabApi.API_PARAM_ERRORS);
        return errors != null && errors.length() > 0
                && GeotabApi.API_PARAM_INVALID_USER_EXCEPTION.equals(errors.getJSONObject(0).optString("name"));
    }
}
