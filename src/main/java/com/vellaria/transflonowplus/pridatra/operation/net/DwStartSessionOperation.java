/*
 * Before asking the server for a new session, checks the locally held Pridatra login and, if
 * stored credentials exist, sends a logout built from them. The request's fleet id is then
 * replaced with the active recipient's id, the session is started, and the reply is parsed into
 * SessionCredentials for the caller.
 */
package com.vellaria.transflonowplus.pridatra.operation.net;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

/**
 * Starts a new Pridatra session, first ending any session already held.
 */
public class DwStartSessionOperation extends Operation<SessionCredentials> {

    private final String TAG = Log.getNormalizedTag(DwStartSessionOperation.class);
    private SessionRequest sessionRequest;

    public DwStartSessionOperation(Context context, SessionRequest sessionRequest) {
        super(context);
        this.sessionRequest = sessionRequest;
    }

    @Override
    protected SessionCredentials doWork() throws JustThrowable {
        if (Chest.PridaTra.isLoggedIn()) {
            // Being logged in without stored credentials skips the logout and goes straight to
            // starting the session.
            SessionCredentials creds = DwManagerHelper.getInstanse().getSessionCredentials();
            if (creds != null) {
                LogoutRequest logoutRequest = new LogoutRequest(creds.getPowerUnitNumber(), creds.getFleetId(), creds.getToken(), creds.getTokenId());
                try {
                    // The logout reply is ignored and only an exception matters. An exception
                    // aborts the run with null, so no new session is requested while the old one
                    // may still be open. The drive manager is not stopped here, unlike in the ELD
                    // connection operation.
                    TransFloApi.logoutPridatraSession(mContext, logoutRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        String recipientId = Chest.getRecipientActived(mContext).getRecipientId();
        sessionRequest.setFleetId(recipientId);
        String response = TransFloApi.startPridatraSession(mContext, sessionRequest);
        // The response holds session credentials, so only its presence is logged
        Log.d(TAG,"Start pridatra session, response received: " + (response != null));
        JsonHandler<SessionCredentials> handler = new JsonHandler<>();
        return handler.fromJsonString(response, SessionCredentials.class);
    }
}
