/*
 * Answers from the file cache alone, with no call to the service: doWork wraps whether getSession
 * finds a live session, and nothing is persisted.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.services.foreground.managers.HOSLoggedInWrapper;

/**
 * Tells whether a driver is logged into hours of service, that is whether a live telematics
 * session is cached. The check type and start flag come back with the answer.
 */
public class IsLoggedIntoHOSOperation extends GeotabOperation<HOSLoggedInWrapper> {

    private final int mCheckType;
    private final boolean mIsStart;

    public IsLoggedIntoHOSOperation(Context context) {
        // The short form uses check type 0 and start false.
        this(context, 0, false);
    }

    public IsLoggedIntoHOSOperation(Context context, int checkType, boolean isStart) {
        super(context, "cloud_only");
        mCheckType = checkType;
        mIsStart = isStart;
    }

    @Override
    protected void updatePersisted(HOSLoggedInWrapper updated) throws JustThrowable {
    }

    @Override
    protected HOSLoggedInWrapper getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    protected HOSLoggedInWrapper doWork() throws JustThrowable {
        // getSession may delete an expired cache file as a side effect, so this check can also
        // clear the cached login.
        return new HOSLoggedInWrapper(mCheckType, mIsStart, getSession() != null);
    }
}
