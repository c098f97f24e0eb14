/*
 * Turns a user name, password, server path and database into a session. authenticate returns the
 * credentials, and the session is set on the shared GeotabApi so the following user lookup runs
 * under it. The first user found supplies the driver id. updatePersisted writes to both the file
 * cache that GeotabOperation reads and the DOT store, while getPersisted reads only the file
 * cache.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.GeotabUserModel;
import com.vellaria.transflonowplus.eld.geotab.model.GeotabUserResult;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a user into the telematics service: authenticates against the given server path and
 * database, then looks the user up for the driver id. The session is cached, and also kept in the
 * DOT store as the last logged-in one; "cache_only" reads the cached one. A refused login gives 401.
 */
public class GetUserSessionOperation extends GeotabOperation<ELDSessionData> {

    private final String mUserName;
    private final String mPassword;
    private final String mPath;
    private final String mDatabase;

    public GetUserSessionOperation(Context context) {
        this(context, "cache_only", null, null, null, null);
    }

    public GetUserSessionOperation(Context context, String dataSource, String userName,
                                   String password, String path, String database) {
        super(context, dataSource);
        mUserName = userName;
        mPassword = password;
        mPath = path;
        mDatabase = database;
    }

    @Override
    protected void updatePersisted(ELDSessionData updated) throws JustThrowable {
        saveSession(updated);
        dotStore.saveELDSessionData(updated);
    }

    @Override
    public ELDSessionData getPersisted() throws JustThrowable {
        return getSession();
    }

    @Override
    protected ELDSessionData doWork() throws JustThrowable {
        mGeotabApi.setRequestServerPath(mPath);
        String response = mGeotabApi.authenticate(mContext, mUserName, mPassword, mDatabase);

        ELDSessionData session;
        try {
            JSONObject json = new JSONObject(response);
            if (json.has(GeotabApi.API_PARAM_ERROR)) {
                // Any error object, whatever its content, is reported as 401; there is no retry
                // here.
                throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
            }
            JSONObject result = json.getJSONObject(GeotabApi.API_PARAM_RESULT);
            JSONObject credentials = result.getJSONObject(GeotabApi.API_PARAM_CREDENTIALS);
            // When the reply's path is missing, empty or equal to API_PARAM_CURRENT_SERVER, the
            // session keeps the caller's path. For example, a reply with no path gives mPath,
            // while a reply naming another server stores that server instead.
            String path = result.optString(GeotabApi.API_PARAM_PATH, GeotabApi.API_PARAM_CURRENT_SERVER);
            if (TextUtils.isEmpty(path) || GeotabApi.API_PARAM_CURRENT_SERVER.equals(path)) {
                path = mPath;
            }
            // A missing userName, database or sessionId in credentials throws JSONException, which
            // is reported as a parsing error. This constructor also stamps the current time used
            // for expiry.
            session = new ELDSessionData(
                    credentials.getString(GeotabApi.API_PARAM_USERNAME),
                    credentials.getString(GeotabApi.API_PARAM_DATABASE),
                    credentials.getString("sessionId"),
                    path);
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }

        // The new session must be set before getUser, which takes no session argument.
        mGeotabApi.setRequestSession(session);
        GeotabUserResult users = new JsonHandler<GeotabUserResult>()
                .fromJsonString(mGeotabApi.getUser(mContext), GeotabUserResult.class);
        // With no users the driver id stays null and the session is still returned;
        // GetPreviousDutyStatusLogOperation refuses such a session with 401.
        if (users != null && users.getResult() != null && !users.getResult().isEmpty()) {
            // With several users, only the first is used.
            GeotabUserModel user = users.getResult().get(0);
            session.setDriverId(user.getId());
        }
        return session;
    }
}
