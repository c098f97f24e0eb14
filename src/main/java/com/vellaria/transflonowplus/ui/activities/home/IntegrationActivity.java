/*
 * Routes every launch of the app, including deep-link calls from other apps, to the right screen
 * based on stored registration state. onCreate stores any URI with a recognized scheme in
 * ExternalIntegrationHelper, then sends users to registration, to pending activation, or to a logo
 * or recipient chooser. onResume then dispatches a stored external call by scheme and host to
 * document scan, photo scan, migration or home, or returns to the calling app. When the call names
 * a recipient the user does not have, auto-registration fetches that recipient, fills its fields
 * and submits an updated registration. These are two asynchronous operations whose ids survive
 * instance-state saves and are cleared by their observers.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.migration.MigrationActivity;
import com.vellaria.transflonowplus.ui.activities.profile.AddNewRecipientActivity;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.util.AutoRegistrationHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.List;

/**
 * Logo-screen entry activity; most routes finish it right after starting the next screen.
 */
public class IntegrationActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(IntegrationActivity.class);
    /**
     * Active recipient, read in onCreate only to title the screen before the recipient chooser is
     * shown.
     */
    private RecipientHelper recipient;
    /**
     * One observer instance serves every recipient-info request, so a request reattached after
     * recreation reports to the same callbacks.
     */
    private GetRecipientInfoObserver getRecipientInfoObserver = new GetRecipientInfoObserver();
    /**
     * Id of the running recipient-info operation, or -1 when none is running; saved with the
     * instance state so a recreated activity can resume the same request.
     */
    private long getRegistrationInfoOperationId = -1;
    private String GET_REGISTRATION_INFO_KEY = "get_registration_info";
    private PutRegistrationObservable putRegistrationObservable = new PutRegistrationObservable();
    /**
     * Id of the running registration-update operation, or -1 when none is running; putRegistration
     * reuses it while it is 1 or more.
     */
    private long putRegistrationOperationId = -1;
    private String PUT_REGISTRATION_KEY = "put_registration";
    /**
     * Replaced on each autoRegistration call; checkRegistrationFields needs it set before a
     * recipient result arrives.
     */
    private AutoRegistrationHelper autoRegistrationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is started before any routing so every path below is covered.
        Analytics.getAnalyticsProvider().start();
        setContentView(R.layout.layout_logo_screen);

        // Runs before routing; if a recipient-info request was in flight, this re-enters
        // autoRegistration before the branches below.
        restoreVariables(savedInstanceState);

        Intent i = getIntent();
        // Only a URI with a recognized scheme is stored; onResume and ManageExternalCalls later
        // read the stored data rather than the intent.
        if(ExternalIntegrationHelper.isThereAValidScheme(i.getData())) {
            ExternalIntegrationHelper.setSchemeData(i.getData());
        }

        // Three-way split on stored state: registration not sent, sent but email unconfirmed, or
        // complete. In the first two cases a pending external call may supply its own intent;
        // otherwise the registration or pending-activation screen opens, and this activity
        // finishes either way.
        if(!Chest.RegistrationInfo.isRegistrationSend()) {
            i = ExternalIntegrationHelper.GetIntentToLaunch(this);
            if(i != null) {
                startActivity(i);
                finish();
            } else {
                BeginRegistrationActivity.launch(this);
                finish();
            }
        } else if(!Chest.RegistrationInfo.isEmailConfirmed()) {
            i = ExternalIntegrationHelper.GetIntentToLaunch(this);
            if (i != null) {
                startActivity(i);
                finish();
            } else {
                PendingActivationActivity.launchActivity(this);
                finish();
            }
        } else {
            recipient = Chest.getRecipientActived(this);
            // The chooser needs both more than one recipient and an active one; e.g. two
            // recipients with an active one gives a titled chooser, while one recipient gives the
            // logo.
            if (Chest.getUserHelper(this).getRecipientsCount() > 1 && recipient != null) {
                setTitle(recipient.getRecipientId());
                showRecipientChooser();
            } else {
                showLogo();
            }
        }
    }

    private void restoreVariables(Bundle savedInstanceState) {
        // Null on a fresh launch, so both ids keep their -1 defaults.
        if(savedInstanceState != null) {
            getRegistrationInfoOperationId = savedInstanceState.getLong(GET_REGISTRATION_INFO_KEY);
            // A saved id greater than 1 means the recipient-info request had not reported yet;
            // autoRegistration then sees a positive id and reattaches instead of starting a new
            // request.
            if(getRegistrationInfoOperationId > 1) {
                Log.d(TAG, "Operation get recipient info is restored");
                autoRegistration();
            }
            // Only restored here; putRegistration picks it up on its next call.
            putRegistrationOperationId = savedInstanceState.getLong(PUT_REGISTRATION_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are saved even when idle, in which case they are -1.
        outState.putLong(GET_REGISTRATION_INFO_KEY, getRegistrationInfoOperationId);
        outState.putLong(PUT_REGISTRATION_KEY, putRegistrationOperationId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent restarts the activity: this instance finishes and the intent is launched
        // fresh, so onCreate repeats its routing with the new data.
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Plain launches without a stored call or a valid scheme skip external handling and stay
        // on the screen chosen in onCreate.
        if(ExternalIntegrationHelper.hasData() ||
                ExternalIntegrationHelper.isThereAValidScheme(getIntent().getData())) {
            ManageExternalCalls();
        }
    }

    /**
     * Checks in order: nothing stored opens home, a finished scan returns to the caller, and
     * anything else is dispatched on the URI scheme.
     */
    private void ManageExternalCalls() {
        if(!ExternalIntegrationHelper.hasData()) {
            // Open Home Screen for regular start.
            OpenHomeScreen();
        } else if(ExternalIntegrationHelper.isScanFinished()) {
            // Return to source app
            GoToSourceApp();
        } else {

            // "calarkmigration" opens the license agreement when registration is unsent, otherwise
            // migration. "calark" and an empty scheme share handling and act only once
            // registration is sent; any other scheme does nothing here.
            switch (ExternalIntegrationHelper.getUrl().getScheme()) {
                case "calarkmigration":
                    if (!Chest.RegistrationInfo.isRegistrationSend()) {
                        startActivity(new Intent(this, LicenseAgreementActivity.class));
                    } else {
                        startActivity(new Intent(this, MigrationActivity.class));
                    }
                    finish();
                    break;
                case "calark":
                case "":
                    if (Chest.RegistrationInfo.isRegistrationSend()) {
                        // A call without a recipient id is cleared so it is not handled again, and
                        // home opens.
                        if (StringUtils.isEmpty(ExternalIntegrationHelper.getRecipientId())) {
                            ExternalIntegrationHelper.InvalidateExternalCall();
                            OpenHomeScreen();
                        } else {
                            // The data is in order and the recipient id exists
                            // Now we validate the recipient
                            RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(ExternalIntegrationHelper.getRecipientId().toUpperCase());
                            // A recipient the user does not have leads to the dialog offering
                            // auto-registration.
                            if (recipientHelper == null) {
                                externalUnknownRecipient();
                            } else {
                                validateRecipientScanningOptions(recipientHelper);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The request host picks the feature: "scan" needs canScanDocs, "photoscan" needs a matching
     * photo-scan id, and a null host, "unknown" or any other value opens home.
     */
    private void validateRecipientScanningOptions(RecipientHelper recipientHelper) {
        String feature = ExternalIntegrationHelper.getRequestHost();
        if(feature == null) {
            OpenHomeScreen();
        } else {
            switch (feature) {
                case "scan":
                    if (!recipientHelper.getFeatures().canScanDocs()) {
                        externalUnauthorizedRecipient();
                    } else {
                        externalDocScan(recipientHelper);

                    }
                    break;
                case "photoscan":
                    if (isValidPhotoScanId(recipientHelper)) {
                        externalPhotoScan(recipientHelper);
                    } else {
                        externalUnauthorizedPhotoScan();
                    }
                    break;
                case "unknown":
                default:
                    OpenHomeScreen();
                    break;
            }
        }
    }

    private void OpenHomeScreen() {
        // UIModeRoute picks the home screen; CLEAR_TOP with SINGLE_TOP reuses an existing home
        // instance and removes activities above it.
        UIModeRoute modeManager = new UIModeRoute();
        Intent i = modeManager.createHomeIntent(this);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    private void OpenLoadDetails() {
        // Opens load details with a fixed load_id extra and finishes.
        Intent i = new Intent(this, LoadInfoActivity.class);
        i.putExtra("load_id", 973L);
        startActivity(i);
        finish();
    }

    private void GoToSourceApp() {
        // The return intent is read before the call is invalidated, and the call is invalidated
        // whether or not the launch works.
        Intent intent = ExternalIntegrationHelper.ReturnToSourceApp();
        ExternalIntegrationHelper.InvalidateExternalCall();
        try {
            // If there is no return intent, or no activity handles it, this activity just
            // finishes; after a successful launch it stays open.
            if (intent != null) {
                startActivity(intent);
            } else {
                finish();
            }
        } catch (ActivityNotFoundException ex) {
            Log.w(TAG, "GoToSourceApp: ", ex.getMessage());
            finish();
        }
    }

    private void externalDocScan(RecipientHelper recipientHelper) {
        // The load number is optional and stays null when the call carries none.
        String loadNumber = null;
        if (ExternalIntegrationHelper.hasLoadNumber()) {
            loadNumber = ExternalIntegrationHelper.getLoadNumber();
        }

        Intent i = ResolveNextUploadActivity.getDocScanIntent(this, recipientHelper, null, -1L, loadNumber, null, null);
        // Extras mark the upload as the first one and as coming from an external app; unlike most
        // routes, this activity is not finished here.
        i.putExtra("is_first", true);
        i.putExtra("extra_upload_source", "go_to_external_app");
        i.putExtra("from_external_app", true);
        startActivity(i);
    }

    private void externalPhotoScan(RecipientHelper recipientHelper) {
        // The photoscanid parameter is matched against each photo-scan upload name and the first
        // match is used. This runs only after isValidPhotoScanId, so a match exists then;
        // otherwise helper would stay null.
        String divisionId = ExternalIntegrationHelper.getParameter("photoscanid");
        UploadHelper helper = null;
        for (UploadHelper docHelper : recipientHelper.getPhotoScan()) {
            if (docHelper.getmUploadName().equals(divisionId)) {
                helper = docHelper;
                break;
            }
        }

        String loadNumber = null;
        if (ExternalIntegrationHelper.hasLoadNumber()) {
            loadNumber = ExternalIntegrationHelper.getLoadNumber();
        }

        Intent i = ResolveNextUploadActivity.getPhotoScanIntent(this, recipientHelper, helper, null, -1L, loadNumber, null, null);
        i.putExtra("is_first", true);
        i.putExtra("extra_upload_source", "go_to_external_app");
        i.putExtra("from_external_app", true);
        startActivity(i);
    }

    private void externalUnknownRecipient() {
        // Non-cancelable dialog naming the unknown recipient id. Yes starts auto-registration and
        // Cancel returns to the source app; outside touches are ignored, so the user must pick
        // one.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.label_alert);
        alertBuilder.setMessage((String.format(getResources().getString(R.string.external_app_dialog_message), ExternalIntegrationHelper.getRecipientId())));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(R.string.label_yes, (dialog, which) -> {
            dialog.dismiss();
            autoRegistration();
        });
        alertBuilder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
            dialog.dismiss();
            GoToSourceApp();
        });
        AlertDialog alert = alertBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    private void startAddNewRegistrationScreen() {
        // Fallback for every failed auto-registration step: opens manual recipient entry with the
        // user model and the external recipient id, in a new task with clear-top, then finishes.
        UserHelper userHelper = Chest.getUserHelper(getBaseContext());
        Intent i = new Intent(getBaseContext(), AddNewRecipientActivity.class);
        i.putExtra("user_model_extra", userHelper);
        i.putExtra("flag_from_profile", false);
        i.putExtra("external_app_new_recipient", ExternalIntegrationHelper.getRecipientId());
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void autoRegistration() {
        autoRegistrationHelper = new AutoRegistrationHelper();
        showProgressDialog(R.string.dialog_progress_registering);
        String recipientId = ExternalIntegrationHelper.getRecipientId();
        // A positive id means a request is already running, for example after recreation, so it is
        // resubscribed by id. Otherwise a new request starts and its returned id is kept so it can
        // be saved.
        if(getRegistrationInfoOperationId > 0) {
            ProcessorHelper.getInstance().getRecipientInfo(recipientId, getRegistrationInfoOperationId, getRecipientInfoObserver);
        } else {
            getRegistrationInfoOperationId = ProcessorHelper.getInstance().getRecipientInfo(recipientId, getRecipientInfoObserver);
        }
    }

    /**
     * Both callbacks reset the id to -1 so a later save does not restore a finished request. An
     * error hides progress and falls back to manual entry; a result keeps progress showing and
     * moves on to the field check.
     */
    private class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper>{

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Get recipient info: error " + throwable.getMessage());
            getRegistrationInfoOperationId = -1;
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }

        @Override
        public void onNext(RecipientHelper recipientHelper) {
            Log.d(TAG, "Get recipient info: " + recipientHelper.getRecipientId());
            getRegistrationInfoOperationId = -1;
            checkRegistrationFields(recipientHelper);
        }
    }

    private void checkRegistrationFields(RecipientHelper recipientHelper) {
        if(recipientHelper != null) {
            List<FieldHelper> fields = recipientHelper.getRegistrationFields();
            // The helper validates the recipient's registration fields and fills in their values;
            // only then is the registration submitted. A null recipient or a failed check hides
            // progress and falls back to manual entry.
            if(autoRegistrationHelper.areFieldsValidAndSetValues(fields)) {
                putRegistration(recipientHelper);
                return;
            }
        }
        // If there aren't the same fields, the user should enter manually
        hideProgressDialog();
        startAddNewRegistrationScreen();
    }

    private void putRegistration(RecipientHelper recipientHelper) {
        // Keeps a restored id of 1 or more; otherwise Processor.getId supplies a new one.
        if(putRegistrationOperationId < 1) {
            putRegistrationOperationId = Processor.getId();
        }
        UserHelper userHelper = Chest.getUserHelper(getBaseContext());
        // The recipient is added only when a user model exists and has no recipient with that id.
        // The whole user model is then sent by UpdateRegistrationOperation, with results going to
        // putRegistrationObservable.
        if(userHelper != null && userHelper.getRecipient(recipientHelper.getRecipientId()) == null) {
            userHelper.addRecipient(recipientHelper);
            Processor<RegistrationModel> processor = new Processor<>();
            processor.performOperation(putRegistrationOperationId, new UpdateRegistrationOperation(this, userHelper), putRegistrationObservable);
        } else {
            // If the recipient exists in User Model then the user should enter manually
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }
    }

    /**
     * An error resets the id and falls back to manual entry. On success the stored call, if still
     * present, is marked registration-finished, and pending activation opens with the inverse of
     * isEmailConfirmationRequired; e.g. false there passes true.
     */
    private class PutRegistrationObservable extends SimpleObserver<RegistrationModel> {

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Put registration info: error " + throwable.getMessage());
            putRegistrationOperationId = -1;
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }

        @Override
        public void onNext(RegistrationModel registrationModel) {
            Log.d(TAG, "Put registration");
            putRegistrationOperationId = -1;
            hideProgressDialog();
            if (ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }
            PendingActivationActivity.launchActivity(IntegrationActivity.this, !registrationModel.isEmailConfirmationRequired());
        }
    }

    private void externalUnauthorizedRecipient() {
        // Accept is the dialog's only button and returns to the source app.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.label_alert);
        alertBuilder.setMessage((String.format(getResources().getString(R.string.external_app_unauthorized_recipient), ExternalIntegrationHelper.getRecipientId())));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(R.string.action_accept, (dialog, which) -> {
            dialog.dismiss();
            GoToSourceApp();
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private boolean isValidPhotoScanId(RecipientHelper recipientHelper) {
        String divisionId = ExternalIntegrationHelper.getParameter("photoscanid");
        // True only when photoscanid is non-empty, the recipient allows photos with documents, has
        // at least one photo-scan entry, and one entry's upload name equals the id. For example,
        // id "A" with entries "B" and "A" returns true, while an empty id returns false without
        // looping.
        if(!StringUtils.isEmpty(divisionId) && recipientHelper.getFeatures().canAllowPhotosWithDocuments() && recipientHelper.getPhotoScan() != null && recipientHelper.getPhotoScan().size() > 0) {
            for(UploadHelper helper : recipientHelper.getPhotoScan()) {
                if(helper.getmUploadName().equals(divisionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void externalUnauthorizedPhotoScan() {
        // Same shape as the unauthorized-recipient dialog, with the photo-scan message.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.label_alert);
        alertBuilder.setMessage((String.format(getResources().getString(R.string.external_app_unauthorized_photoscan), ExternalIntegrationHelper.getRecipientId())));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(R.string.action_accept, (dialog, which) -> {
            dialog.dismiss();
            GoToSourceApp();
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }


    private void externalShowConfirmation(RecipientHelper recipientHelper) {
        // The load label is "(Load N)" when the call has a load number, otherwise empty, and fills
        // the second placeholder of the message.
        String LoadNumber = "";
        if (ExternalIntegrationHelper.hasLoadNumber()) {
            LoadNumber = "(Load " + ExternalIntegrationHelper.getLoadNumber() + ")";
        }
        // The registration-finished flag is cleared before asking, so this confirmation is not
        // triggered twice for the same call.
        ExternalIntegrationHelper.setRegistrationFinished(false);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.label_alert);
        alertBuilder.setMessage((String.format(getResources().getString(R.string.external_app_dialog_post_registration), ExternalIntegrationHelper.getRecipientId(), LoadNumber)));
        alertBuilder.setCancelable(false);
        // Yes starts the document scan without dismissing the dialog; Cancel dismisses it and
        // returns to the source app.
        alertBuilder.setPositiveButton(R.string.label_yes, (dialog, which) -> {
            externalDocScan(recipientHelper);
        });
        alertBuilder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
            dialog.dismiss();
            GoToSourceApp();
        });
        AlertDialog alert = alertBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

}
