/*
 * Runs the periodic config refresh that ConfigJobManager schedules. onStartJob keeps the job
 * parameters and starts two independent asynchronous chains. The first fetches config for the
 * restored user and then, if the active recipient asks for it, validates that recipient's
 * registration. The second refreshes the GeoTab session, caches it and broadcasts the change. The
 * job stays open until finishJob runs at one of the ends of the config chain; the GeoTab chain
 * never ends the job.
 */
package com.vellaria.transflonowplus.services.config;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.features.validation.ValidationFeatureManager;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.ValidateRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class ConfigJobService extends JobService {

    private static final String TAG = "OreoScheduling";

    private UserHelper userHelper;
    /**
     * Set in onStartJob before any work starts, because finishJob needs it to call jobFinished.
     */
    private JobParameters jobParameters;
    /**
     * Filled in configObserver.onNext with the recipient that is active after the config fetch.
     */
    private RecipientHelper currentRecipient;

    /**
     * Either path ends the job on a failed fetch; on success the job continues into validation
     * only when it is required.
     */
    private Observer<Boolean> configObserver = new SimpleObserver<Boolean>() {
        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "Error on configs fetch = " + e);
            e.printStackTrace();
            finishJob();
        }

        @Override
        public void onNext(Boolean args) {
            currentRecipient = Chest.getRecipientActived(ConfigJobService.this);
            //try to validate registration if current recipient require it
            Processor<RecipientValidationResponseModel> validationProcessor = new Processor<>();
            // With no active recipient, or with validation turned off, there is nothing more to
            // do, so the job ends here.
            if(currentRecipient != null && currentRecipient.isPerformRegistrationValidationEnabled()){
                // userHelper is the one restored in handleFetchingConfig, so the validation uses
                // the same user as the config fetch.
                validationProcessor.performOperation(Processor.getId(),
                        new ValidateRecipientInfoOperation(ConfigJobService.this,currentRecipient,userHelper),
                        mValidationObserver);
            }else{
                finishJob();
            }
        }
    };

    private Observer<RecipientValidationResponseModel> mValidationObserver = new SimpleObserver<RecipientValidationResponseModel>() {
        @Override
        public void onNext(RecipientValidationResponseModel recipientValidationResponseModel) {
            // The active recipient is read again here instead of using currentRecipient.
            String currentRecipientId = Chest.getRecipientActived(ConfigJobService.this).getRecipientId() ;
            ValidationFeatureManager validationFeatureManager = new ValidationFeatureManager();
            validationFeatureManager.validateConfigUpdate(recipientValidationResponseModel,currentRecipientId);
            // Both the success and the error path of validation end the job.
            finishJob();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            finishJob();
        }
    };

    /**
     * Runs apart from the job's lifetime: a new session is cached and then announced with the
     * "geotab:refresh:session" broadcast, and errors are only logged.
     */
    private Observer<ELDSessionData> geoTabSessionRefreshObserver = new SimpleObserver<ELDSessionData>() {
        @Override
        public void onCompleted() {
            Log.i(TAG, "GeoTab refreshed successfully");
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "Error on GeoTab refresh = " + e);
            e.printStackTrace();
        }

        @Override
        public void onNext(ELDSessionData sessionModel) {
            GeotabManager.getInstance(getApplicationContext()).cacheSession(sessionModel);
            Intent intent = new Intent();
            intent.setAction("geotab:refresh:session");
            sendBroadcast(intent);
        }
    };

    private Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel registrationModel) {
            Log.d(TAG,"config refresh registration success: " + registrationModel.getError());
        }

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG,"config refresh registration error");
            throwable.printStackTrace();
        }
    };

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "start job");
        TransFloApp.FileLogger.appendLog("start job","configRefresh.txt");
        this.jobParameters = params;
        handleFetchingConfig();
        handleGeoTagSessionRefresh();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "job cancelled");
        // Returning true asks JobScheduler to run the job again when it was stopped before
        // finishing.
        return true; // reschedule the job
    }

    private void finishJob(){
        Log.d(TAG, "job finished");
        TransFloApp.FileLogger.appendLog("finish job","configRefresh.txt");
        // Passing false asks for no retry, and a periodic job still runs again at its next period.
        jobFinished(jobParameters, false);
    }

    private void handleFetchingConfig() {
        // Stored in the field so the validation step can reuse the same user. A missing user, or a
        // user with zero recipients, ends the job at once without a fetch.
        userHelper = ProviderHelper.getInstance(this).restoreUser();
        if (userHelper != null && userHelper.getRecipientsCount() >= 1) {
            Processor<Boolean> configProcessor = new Processor<>();
            configProcessor.performOperation(Processor.getId(), new GetConfigOperation(this, userHelper), configObserver);
        } else {
            finishJob();
        }
    }

    private void handleGeoTagSessionRefresh() {
        GeotabManager.getInstance(getApplicationContext()).refreshUserSession(geoTabSessionRefreshObserver);
    }

    private void handleFleetSwap(RecipientValidationResponseModel response) {
        if (!StringUtils.isEmpty(response.getRecipientId())) {
            if (currentRecipient != null && !response.getRecipientId().equals(currentRecipient.getRecipientId())) {
                String oldFleetId = currentRecipient.getRecipientId();
                currentRecipient.setRecipientId(response.getRecipientId());
                currentRecipient.setRecipientName(response.getRecipientDescription());
                try {
                    ProviderHelper.getInstance(getApplicationContext()).cacheModel(currentRecipient);
                    Log.d(TAG, "Added recipient " + currentRecipient);
                } catch (Throwable throwable) {
                    Log.e(TAG, throwable);
                    return;
                }
                try {
                    ProviderHelper.getInstance(getApplicationContext()).deleteRecipient(oldFleetId);
                    Log.d(TAG, "Deleted recipient " + oldFleetId);
                } catch (JustThrowable throwable) {
                    Log.e(TAG, throwable);
                }
                userHelper = ProviderHelper.getInstance(getApplicationContext()).restoreUser();
                if (userHelper != null && userHelper.getRecipientsCount() >= 1) {
                    handleRegistration();
                }
            }
        }
    }

    private void handleRegistration() {
        Processor<RegistrationModel> registerProcessor = new Processor<>();
        registerProcessor.performOperation(Processor.getId(), new UpdateRegistrationOperation(getApplicationContext(), userHelper), mRegisterObserver);
    }

}
