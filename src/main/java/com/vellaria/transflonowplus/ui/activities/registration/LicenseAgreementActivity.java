/*
 * Shows the license agreement page in a web view and, unless launched in view-only mode, offers
 * agree and disagree buttons. When the intent asks for auto-registration, agreeing builds a user
 * from link data, fetches the recipient's info, validates its registration fields and submits the
 * registration through a Processor, ending on the pending activation screen. When
 * auto-registration cannot start or the fields are rejected, the user goes to the migration or
 * manual registration screens instead. Disagreeing either finishes or, with a migration pending,
 * asks before cancelling it. The fetch and submit operation IDs are saved across recreation so a
 * new instance reattaches to operations already running.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.migration.MigrationActivity;
import com.vellaria.transflonowplus.util.AutoRegistrationHelper;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

/**
 * Activity that presents the license agreement to the user. Shows a web view with the license
 * agreement doc. If the user presses agree, either the auto registration is performed or the
 * migration / registration flow is presented next.
 */
public class LicenseAgreementActivity extends BaseActivity {

    private static final String TAG = LicenseAgreementActivity.class.getSimpleName();
    /**
     * Intent extra flag; when true the button container is hidden and the screen only displays the
     * agreement.
     */
    private final static String JUST_SHOW_EXTRA = "justShow";
    private AutoRegistrationHelper autoRegistrationHelper;
    /**
     * Built by autoRegistration from link data and read later by the recipient observer and by
     * putRegistration, so it must be set before those callbacks run.
     */
    private UserHelper userHelperFromLink;
    /**
     * Read from the "autoRegister" intent extra; decides whether the agree button tries
     * auto-registration before the normal flow.
     */
    private boolean isAutoReg = false;

    /**
     * Opens the screen in view-only mode, so the user can read the agreement without agree or
     * disagree actions.
     */
    public static void launchJustShow(@NonNull Context context) {
        Intent intent = new Intent( context, LicenseAgreementActivity.class);
        intent.putExtra( JUST_SHOW_EXTRA, true );
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_agreement);
        // Restoring runs before anything else is set up and may already restart auto-registration
        // or start another screen.
        restoreVariables(savedInstanceState);
        Intent bundle = this.getIntent();
        if (bundle != null){
            isAutoReg = bundle.getBooleanExtra("autoRegister",false);
        }

        WebView myWebView = (WebView) findViewById(R.id.wv_license_agreement);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this web view instead of
        // handing it to an external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl("https://svc.mobile-portal.example/eula/license-agreement.html");

        boolean justShow = getIntent().getBooleanExtra( JUST_SHOW_EXTRA, false );
        if ( !justShow ) {
            // The two leading spaces give the ImageSpan something to replace: the span covers
            // index 0 to 1, so the first space is drawn as the icon and the second separates it
            // from the label text.
            SpannableString spannableStringAgree = new SpannableString("  " + getString( R.string
                    .label_agree ));
            spannableStringAgree.setSpan(new ImageSpan( getApplicationContext(), R.drawable
                    .ic_agree, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Button agreeButton = (Button) findViewById(R.id.btn_license_agreement_agree);
            agreeButton.setText( spannableStringAgree );
            agreeButton.setOnClickListener(view -> {
                // Short-circuit order matters: outside auto-registration mode autoRegistration is
                // never called, and inside it a false result (no user from link data) falls back
                // to the normal flow.
                if(!isAutoReg || !autoRegistration()) {
                    loadNormalRegistrationFlow();
                }
            });

            SpannableString spannableStringDisagree = new SpannableString("  " + getString( R.string
                    .label_disagree ));
            spannableStringDisagree.setSpan(new ImageSpan( getApplicationContext(), R.drawable.ic_disagree,
                    ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Button disagreeButton = (Button) findViewById(R.id.btn_license_agreement_disagree);
            disagreeButton.setText( spannableStringDisagree );
            disagreeButton.setOnClickListener(view -> {
                // With a migration pending, leaving needs confirmation because cancelling
                // invalidates the pending external call.
                if ( ExternalIntegrationHelper.isTherePendingMigration() ) {
                    ShowConfirmCancelMigrationDialog();
                } else {
                    finish();
                }
            });
        } else {
            findViewById(R.id.ll_license_agreement_btn_container).setVisibility(View.GONE);
        }
    }

    /**
     * Picks the migration screen when one is pending, otherwise manual registration; this activity
     * stays on the back stack under either.
     */
    private void loadNormalRegistrationFlow() {
        // check to see if a migration is pending
        if ( ExternalIntegrationHelper.isTherePendingMigration() ) {
            startActivity(new Intent(this, MigrationActivity.class));
        } else {
            startActivity(new Intent(this, RegistrationActivity.class));
        }
    }

    /**
     * "Yes" invalidates the pending external call and restarts at the begin-registration screen;
     * "No" has a null listener, so it only dismisses the dialog.
     */
    private void ShowConfirmCancelMigrationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.popup_cancel_migration_title));
        builder.setMessage(getString(R.string.popup_cancel_migration_message));
        builder.setNegativeButton(R.string.no_message, null);
        builder.setPositiveButton(R.string.yes_message, (dialog, which) -> {
            ExternalIntegrationHelper.InvalidateExternalCall();
            BeginRegistrationActivity.launch( this );
        });

        builder.show();
    }

    @Override
    public void onUpButtonClicked() {
        if ( ExternalIntegrationHelper.isTherePendingMigration() ) {
            ShowConfirmCancelMigrationDialog();
        } else {
            finish();
        }
    }

    /**
     * Observer and operation ID for the recipient info fetch; -1 means no fetch is in flight, and
     * both observer callbacks reset it to -1.
     */
    private GetRecipientInfoObserver getRecipientInfoObserver = new GetRecipientInfoObserver();
    private long getRegistrationInfoOperationId = -1L;
    private String GET_REGISTRATION_INFO_KEY = "get_registration_info";

    /**
     * Observer and operation ID for the registration submit, following the same -1 convention as
     * the fetch.
     */
    private PutRegistrationObservable putRegistrationObservable = new PutRegistrationObservable();
    private long putRegistrationOperationId = -1L;
    private String PUT_REGISTRATION_KEY = "put_registration";


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the IDs lets a recreated activity reattach to the running operations instead of
        // starting them again.
        outState.putLong(GET_REGISTRATION_INFO_KEY, getRegistrationInfoOperationId);
        outState.putLong(PUT_REGISTRATION_KEY, putRegistrationOperationId);
    }

    private void restoreVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getRegistrationInfoOperationId = savedInstanceState.getLong(GET_REGISTRATION_INFO_KEY);
            // A saved ID above 1 is treated as a fetch still running: autoRegistration reuses it,
            // and if no user can be built the normal flow starts; a successful restart returns
            // early, so the submit restore below is skipped.
            if (getRegistrationInfoOperationId > 1) {
                Log.d(TAG, "Operation get recipient info is restored");
                if(autoRegistration()) return;
                loadNormalRegistrationFlow();
            }

            putRegistrationOperationId = savedInstanceState.getLong(PUT_REGISTRATION_KEY);
            // A submit still in flight reports to this screen from now on; nothing is sent again.
            if (putRegistrationOperationId > 1) {
                Log.d(TAG, "Operation put registration is restored");
                new Processor<RegistrationModel>().performOperation(putRegistrationOperationId,
                        subscriber -> { }, putRegistrationObservable);
            }
        }
    }

    /**
     * Returns true once a user was built from link data and the recipient fetch is under way;
     * false leaves the caller to choose the normal flow. The trimmed email is stored under both
     * email keys and the stored password is blanked before fetching.
     */
    private boolean autoRegistration() {
        boolean result = false;
        autoRegistrationHelper = new AutoRegistrationHelper();
        userHelperFromLink = autoRegistrationHelper.checkStaticFieldsAndGetUserHelper();

        if (userHelperFromLink != null) {
            result = true;
            showProgressDialog(R.string.dialog_progress_registering);
            Chest.putString(Chest.RegistrationInfo.EMAIL, userHelperFromLink.getEmail().trim());
            Chest.putString(Chest.RegistrationInfo.GT_EMAIL, userHelperFromLink.getEmail().trim());
            Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, "");

            String recipientId = autoRegistrationHelper.getRecipientId();
            // A positive ID means an earlier fetch is being reattached rather than a new one
            // started.
            if (getRegistrationInfoOperationId > 0) {
                ProcessorHelper.getInstance().getRecipientInfo(recipientId, getRegistrationInfoOperationId,
                        getRecipientInfoObserver);
            } else {
                getRegistrationInfoOperationId = ProcessorHelper.getInstance().getRecipientInfo
                        (recipientId, getRecipientInfoObserver);
            }
        } else {
            hideProgressDialog();
        }
        return result;
    }

    /**
     * Both callbacks clear the fetch ID so a later save does not restore a fetch that has already
     * reported.
     */
    private class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper> {

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Get recipient info: error " + e.getMessage());
            getRegistrationInfoOperationId = -1L;
            hideProgressDialog();
            showError( e );
        }

        @Override
        public void onNext(RecipientHelper recipientHelper) {
            Log.d(TAG, "Get recipient info: " + recipientHelper.getRecipientId());
            getRegistrationInfoOperationId = -1L;
            Bundle args = new Bundle();
            args.putParcelable("user_model_extra", userHelperFromLink.clone());
            args.putParcelable("recipient_model_extra", recipientHelper.clone());
            // The fetched recipient drives the next step: submit on valid fields, manual
            // registration otherwise.
            checkRegistrationFields(recipientHelper);
        }
    }

    /**
     * Submits only when areFieldsValidAndSetValues accepts the recipient's fields, which also
     * fills in their values; a null recipient or rejected fields hide the progress dialog and open
     * manual registration.
     */
    private void checkRegistrationFields(RecipientHelper registration) {
        if (registration != null) {
            List<FieldHelper> fields = registration.getRegistrationFields();
            if (autoRegistrationHelper.areFieldsValidAndSetValues(fields)) {
                putRegistration(registration);
                return; // skip the fallback to the manual registration screen
            }
        }
        hideProgressDialog();
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    private void putRegistration(RecipientHelper recipient) {
        // A new ID is allocated only when none is in flight (below 1), so a restarted submit keeps
        // reporting under its old ID.
        if (putRegistrationOperationId < 1) {
            putRegistrationOperationId = Processor.getId();
        }

        // The recipient is attached only when the user has none yet, so a user that already lists
        // recipients is submitted unchanged.
        if (userHelperFromLink.getRecipients() == null || userHelperFromLink.getRecipients().isEmpty()) {
            userHelperFromLink.addRecipient(recipient);
        }

        Processor<RegistrationModel> mProcessor = new Processor<>();
        mProcessor.performOperation(putRegistrationOperationId,
                new UpdateRegistrationOperation(this, userHelperFromLink), putRegistrationObservable);
    }

    /**
     * On success the ID is cleared, the external integration is marked finished when it holds
     * data, and pending activation opens.
     */
    private class PutRegistrationObservable extends SimpleObserver<RegistrationModel> {

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Put registration info: error " + e.getMessage());
            putRegistrationOperationId = -1L;
            hideProgressDialog();
            showError( e );
        }

        @Override
        public void onNext(RegistrationModel user) {
            Log.d(TAG, "Put registration");
            putRegistrationOperationId = -1L;
            hideProgressDialog();

            if (ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }

            // Passes true when the server reports no email confirmation is needed, so the next
            // screen runs its config check at once.
            PendingActivationActivity.launchActivity(LicenseAgreementActivity.this, !user.isEmailConfirmationRequired());
        }
    }
}
