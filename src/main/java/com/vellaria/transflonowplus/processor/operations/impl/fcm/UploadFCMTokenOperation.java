/*
 * Sends the given push-messaging token to the server through TransFloApi, then marks the token as
 * registered in Chest and returns the server's response text.
 */
package com.vellaria.transflonowplus.processor.operations.impl.fcm;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class UploadFCMTokenOperation
        extends Operation<String> {

    private static final String TAG = UploadFCMTokenOperation.class.getSimpleName();
    private String token;

    public UploadFCMTokenOperation(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    public String doWork() throws JustThrowable {

        // If this request throws, the method stops here and the registered flag below is never
        // set.
        String results = TransFloApi.updateFcmToken(mContext, token);
        Log.d(TAG, "fcm server sync success: " + results);
        Chest.RegistrationInfo.setIsFcmRegisteredToken(true);

        return results;
    }
}
