package com.vellaria.transflonowplus.pridatra.operation.net;

import android.content.Context;

import com.vellaria.transflonowplus.pridatra.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

/**
 * Sends the logout request for a Pridatra session and returns the raw server response. This
 * operation changes no local session state or drive manager.
 */
public class DwLogoutUserOperation extends Operation<String> {

    private String TAG = Log.getNormalizedTag(DwLogoutUserOperation.class);
    private LogoutRequest logoutRequest;

    public DwLogoutUserOperation(Context context, LogoutRequest logoutRequest) {
        super(context);
        this.logoutRequest = logoutRequest;
    }

    @Override
    protected String doWork() throws JustThrowable {
        String result = TransFloApi.logoutPridatraSession(mContext, logoutRequest);
        Log.d(TAG,"Logout dw user with result: " + result);
        return result;
    }

}
