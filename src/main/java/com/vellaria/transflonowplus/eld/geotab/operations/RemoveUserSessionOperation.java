/*
 * Deletes the cached session file and returns an empty string; the DOT store copy that
 * GetUserSessionOperation keeps is not touched.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;

/**
 * Logs the user out: forgets the cached telematics session.
 */
public class RemoveUserSessionOperation extends GeotabOperation<String> {

    public RemoveUserSessionOperation(Context context) {
        super(context, "cloud_only");
    }

    @Override
    protected void updatePersisted(String updated) throws JustThrowable {
    }

    @Override
    protected String getPersisted() throws JustThrowable {
        return null;
    }

    @Override
    protected String doWork() throws JustThrowable {
        removeSession();
        return "";
    }
}
