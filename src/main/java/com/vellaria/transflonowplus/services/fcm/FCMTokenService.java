/*
 * Handles a Firebase token refresh: the new token is saved, and if registration was already sent
 * it is uploaded to the server. When registration is not sent, or when the upload fails, the token
 * is marked as not registered. A successful upload leaves that flag as it was, because onNext and
 * onCompleted do nothing.
 */
package com.vellaria.transflonowplus.services.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.fcm.UploadFCMTokenOperation;
import com.vellaria.transflonowplus.util.Log;

/**
 * Refresh token if it is necessary
 */
public class FCMTokenService extends FirebaseInstanceIdService {

    private static final String TAG = Log.getNormalizedTag(FCMTokenService.class);

    @Override
    public void onTokenRefresh() {
        android.util.Log.d(TAG, "onTokenRefresh() called");

        //Set fcm token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        android.util.Log.d(TAG, "Refreshed token received");
        // The token is saved before the registration check, so it is stored even when it cannot be
        // uploaded yet.
        Chest.RegistrationInfo.setFcmToken(refreshedToken);

        if (Chest.RegistrationInfo.isRegistrationSend()) {
            //Update fcm token on server side
            Processor<String> processor = new Processor<>();
            processor.performOperation(Processor.getId(), new UploadFCMTokenOperation(getApplicationContext(), refreshedToken), new SimpleObserver<String>() {

                @Override
                public void onCompleted() {
                    // Skipped
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A failed upload clears the registered flag, in the same way as the branch
                    // where registration was never sent.
                    Chest.RegistrationInfo.setIsFcmRegisteredToken(false);
                }

                @Override
                public void onNext(String s) {
                    // Skipped
                }
            });
        } else {
            //Registration not sent yet, mark the token as not registered
            Chest.RegistrationInfo.setIsFcmRegisteredToken(false);
        }
    }
}
