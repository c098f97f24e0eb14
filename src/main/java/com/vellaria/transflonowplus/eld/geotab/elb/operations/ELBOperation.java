package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ELB specific operation
 */
public abstract class ELBOperation<T> extends CachedOperation<T> {
    private static final String TAG = "ELBOperation";
    // tags for parsing response for invalid user exception
    public static final String ERROR_TAG = "error";
    public static final String DATA_TAG = "data";
    public static final String TYPE_TAG = "type";
    public static final String INVALID_USER_EXCEPTION_TAG = "invaliduserexception";

    /**
     * Example: with 312 hours, a session saved 13 days (312 h) or more ago counts as expired in
     * isExpired.
     */
    private static final int SESSION_LIVE_PERIOD = 312; // In Hours

    /**
     * Creates an {@code Operation} instance with the context object and operation flag.
     *
     * @param context - The application context to get available services.
     */
    protected ELBOperation(Context context, String operationFlag) {
        super(context, operationFlag);
    }

    /**
     * Subclasses call setRequestSession on this client before each request.
     */
    protected final GeotabApi mGeotabApi = GeotabApi.getInstance();

    /**
     * get the session if it has not expired
     *
     * @return ELDSessionData
     */
    @WorkerThread
    protected ELDSessionData getSession() {
        ELDSessionData sessionData = null;

        try {
            // The session is kept in the file cache under geotab/auth, which saveSession writes.
            String sessionJsonFromFile = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");
            //If string is empty, return null
            if (!TextUtils.isEmpty(sessionJsonFromFile)) {
                //Write Json string into a Session Data object.
                JsonHandler<ELDSessionData> jsonHandler = new JsonHandler<>();
                sessionData =
                    jsonHandler.fromJsonString(sessionJsonFromFile, ELDSessionData.class);

                // An expired entry is deleted so later calls don't parse it again. The caller then
                // sees null, and the subclasses turn that into a 401.
                if (isExpired(sessionData)) {
                    Log.d(TAG, "getSession: Expired session in file. Removing it");
                    FileBasedCacheHelper.removeCache(mContext, "geotab", "auth");
                    sessionData = null;
                }
            }

        } catch (Exception ex) {
            // A corrupt cache file or a parse failure counts as no session.
            Log.e(TAG, "getSession: ", ex);
            sessionData = null;
        }

        return sessionData;
    }

    /**
     * save session
     *
     * @param sessionData session data
     */
    protected synchronized void saveSession(ELDSessionData sessionData) {
        // synchronized covers concurrent saves on this instance only. Errors are logged and never
        // thrown, so the caller cannot tell whether the save worked.
        try {
            JsonHandler<ELDSessionData> jsonHandler = new JsonHandler<>();

            String sessionJson = jsonHandler.toJsonString(sessionData);
            FileBasedCacheHelper.saveCache(mContext, "geotab", "auth", sessionJson);

        } catch (Exception ex) {
            Log.e(TAG, "saveSession: ", ex);
        }
    }

    /**
     * check the server response for session check
     *
     * @param responseJson server response
     * @return true if the response holds an invalid user error
     * @throws JustThrowable custom throwable
     */
    protected boolean checkForSessionError(JSONObject responseJson) throws JustThrowable {

        // Expects error.errors[0].name to be exactly InvalidUserException, case-sensitive. The
        // subclasses instead check error.data.type, ignoring case. A missing error key throws
        // JSONException here, which gives false.
        if (responseJson == null) {
            return false;
        }

        try {
            JSONObject errorObj = responseJson.getJSONObject("error");

            if (errorObj != null) {
                JSONArray errorAryObj = errorObj.getJSONArray("errors");
                JSONObject errorObjInfo = errorAryObj.getJSONObject(0);
                return errorObjInfo.getString("name").equals("InvalidUserException");
            } else {
                return false;
            }

        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * check if session is valid
     *
     * @return true if session is found to be expired
     */
    public static boolean isExpired(ELDSessionData sessionModel) {
        Log.d(TAG,
            "isExpired() called with: sessionModel = [" + sessionModel + "]");
        // The cutoff is now minus 312 hours. A null model, or a timestamp before the cutoff, is
        // expired.
        Calendar currentCal = Calendar.getInstance();
        currentCal.add(Calendar.HOUR, -SESSION_LIVE_PERIOD);
        Date expireDate = currentCal.getTime();

        return sessionModel == null || sessionModel.getTimestamp().before(expireDate);
    }
}
