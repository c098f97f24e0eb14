package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceManager;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.List;

/**
 * UpdateRegistration updates the registration information provided by the user. If the operation
 * is successful, the registration information is cached to the device for future use.
 *
 */
public class UpdateRegistrationOperation extends Operation<RegistrationModel> {

    private static final String TAG = Log.getNormalizedTag(UpdateRegistrationOperation.class);

    private final UserHelper mUserHelper;
    private final boolean mPutDefaultHeaders;

    /**
     * By default the request is sent without the default headers.
     */
    public UpdateRegistrationOperation(Context context, UserHelper userHelper) {
        this(context, userHelper, false);
    }

    public UpdateRegistrationOperation(Context context, UserHelper userHelper, boolean putDefaultHeaders) {
        super(context);
        mUserHelper = userHelper;
        mPutDefaultHeaders = putDefaultHeaders;
    }

    @Override
    protected RegistrationModel doWork() throws JustThrowable {
        List<RecipientHelper> recipientHelperList = mUserHelper.getRecipients();

        // Update all time registration fields to GMT format before sending
        for (RecipientHelper rh : recipientHelperList) {
            for (FieldHelper fh : rh.getRegistrationFields()) {
                if (fh.getIntention().equals("Time")) {
                    String convertedTime = TimeUtils.convertLocalTimeToShortGMTString(fh.getFieldValue());
                    fh.setFieldValue(convertedTime);
                }
            }
        }

        String result = TransFloApi.updateRegistration(mContext, mUserHelper.getRegisterUserModel(), mPutDefaultHeaders);
        Log.d(TAG, "update registration result received");

        JsonHandler<RegistrationModel> mJsonHandler = new JsonHandler<>();
        RegistrationModel model = mJsonHandler.fromJsonString(result, RegistrationModel.class);

        // A server error message aborts the operation before anything is cached or stored.
        if (!StringUtils.isEmpty(model.getError())) { // Filled with error message if error occurred

            throw new JustThrowable(model.getError());

        } else {

            try {
                // Push the new token information to the Chest
                Chest.RegistrationInfo.setPassword(model.getAuthorizationToken());

                // Now re-cache the changes
                ProviderHelper.getInstance(mContext).cacheModel(mUserHelper);

                // All is good, an update has occurred
                Chest.RegistrationInfo.setRegistrationSend(true);

            } catch (Throwable t) {
                t.printStackTrace();
                throw new JustThrowable(t.getMessage());
            }

            // Config and geofence failures are only reported to Crashlytics. The registration is
            // already cached, so the update still succeeds.
            try {
                // Manually pull the Config Information
                new GetConfigOperation(mContext, mUserHelper).doWork();

                // Now reset the Geofences based on any config updates that may have occurred
                GeofenceManager.getInstance().triggerGeofenceLocationsUpdate(mContext);

            } catch (Throwable t) {
                Crashlytics.logException(t);
                t.printStackTrace();
            }

            // Based on the new mUserHelper data, subscribe to the FCM topics
            for (RecipientHelper rh : mUserHelper.getRecipients()) {
                FirebaseMessaging.getInstance().subscribeToTopic(rh.getRecipientId());
            }

            return model;
        }
    }
}
