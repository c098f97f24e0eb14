/*
 * Shared base for the telematics operations: each one gets the GeotabApi singleton and a DOT store
 * over the default shared preferences, and reads, writes or removes the one cached session file,
 * so a session saved by one operation is seen by the next. getSession runs isExpired on every
 * read.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;

import java.util.Calendar;
import java.util.Date;

/**
 * An operation against the telematics service. The logged-in session is kept in the file cache
 * under geotab/auth and counts as expired 312 hours after it was made.
 */
public abstract class GeotabOperation<T> extends CachedOperation<T> {
    private static final String TAG = "GeotabOperation";

    /**
     * Hours back from now to the expiry cutoff; 312 hours is 13 days.
     */
    private static final int SESSION_LIVE_PERIOD = 312; // In Hours

    protected final GeotabApi mGeotabApi = GeotabApi.getInstance();

    /** The last logged-in session is also kept here, for use once the live one is gone. */
    protected final DOTStore dotStore;

    protected GeotabOperation(Context context, String dataSource) {
        super(context, dataSource);
        dotStore = new DOTStoreImpl(PreferenceManager.getDefaultSharedPreferences(context), Chest.AUTHORITY);
    }

    /**
     * The cached session, or null when there is none, it can't be read, or it has expired (an
     * expired one is removed).
     */
    @WorkerThread
    protected ELDSessionData getSession() {
        ELDSessionData sessionData = null;
        try {
            String sessionJson = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");
            // A missing or empty cache file leaves the result null and the file untouched.
            if (!TextUtils.isEmpty(sessionJson)) {
                sessionData = new JsonHandler<ELDSessionData>()
                        .fromJsonString(sessionJson, ELDSessionData.class);
                // A parse that yields null also counts as expired here, so that file is removed
                // too.
                if (isExpired(sessionData)) {
                    FileBasedCacheHelper.removeCache(mContext, "geotab", "auth");
                    sessionData = null;
                }
            }
        } catch (Exception ex) {
            // A read or parse exception returns null but leaves the file in place.
            Log.e(TAG, "getSession: ", ex);
            sessionData = null;
        }
        return sessionData;
    }

    protected synchronized void saveSession(ELDSessionData sessionData) {
        try {
            String sessionJson = new JsonHandler<ELDSessionData>().toJsonString(sessionData);
            FileBasedCacheHelper.saveCache(mContext, "geotab", "auth", sessionJson);
        } catch (Exception ex) {
            // A serialize or write failure is logged and not thrown.
            Log.e(TAG, "saveSession: ", ex);
        }
    }

    protected synchronized void removeSession() {
        FileBasedCacheHelper.removeCache(mContext, "geotab", "auth");
    }

    public static boolean isExpired(ELDSessionData sessionModel) {
        Calendar currentCal = Calendar.getInstance();
        // Moves the clock back 312 hours to get the cutoff. For example, at noon on day 14 the
        // cutoff is noon on day 1, so a session made at 11:00 on day 1 is expired and one made at
        // 13:00 is not.
        currentCal.add(Calendar.HOUR, -SESSION_LIVE_PERIOD);
        Date expireDate = currentCal.getTime();
        return sessionModel == null || sessionModel.getTimestamp() == null
                || sessionModel.getTimestamp().before(expireDate);
    }
}
