/*
 * Uploads a driver's details to the Pridatra service and parses the reply as session credentials.
 * The fleet id is filled in from the active recipient just before sending, so callers need not set
 * it.
 */
package com.vellaria.transflonowplus.pridatra.operation.net;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class DwSaveDriverInfoOperation extends Operation<SessionCredentials> {

    private final String TAG = Log.getNormalizedTag(DwSaveDriverInfoOperation.class);
    private DriverInfo driver;

    public DwSaveDriverInfoOperation(Context context, DriverInfo driver) {
        super(context);
        this.driver = driver;
    }

    @Override
    protected SessionCredentials doWork() throws JustThrowable {
        // Any fleet id already on the driver is overwritten, and the DriverInfo passed to the
        // constructor is changed in place, so the caller's object carries the new fleet id
        // afterwards.
        String fleetId = Chest.getRecipientActived(mContext).getRecipientId();
        driver.setFleetId(fleetId);
        String response = TransFloApi.sendDriverInformation(mContext, driver);
        // The response holds session credentials, so only its presence is logged
        Log.d(TAG,"Dw: Save driver information, response received: " + (response != null));
        JsonHandler<SessionCredentials> handler = new JsonHandler<>();
        // The raw reply string goes straight to the JSON handler, and the handler decides what a
        // null or malformed reply turns into.
        return handler.fromJsonString(response, SessionCredentials.class);
    }


}
