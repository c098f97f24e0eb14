/*
 * Shows the post-registration screen telling the user to confirm their email, with four actions:
 * change email, proceed, resend and start over. Proceed, resend and start over each run one
 * Processor operation whose ID field holds -1 while idle; noOperationsRunning blocks a second
 * action until the current one reports back, and every observer callback resets its own ID to -1.
 * On first creation the stored user is loaded on a background task; on recreation the saved user
 * and IDs are restored and any running operation is reattached, with clear-all taking priority.
 * Proceeding marks the email as confirmed and hands off to the registration home screen chosen by
 * UIModeRoute.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.ClearUserDataOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

/**
 * Activity that presents the pending activation screen. The screen is shown when a user has just
 * registered. It shows the user where to check their email to activate the account. The user may
 * also re-send the activation email from screen, edit the email address used for registration,
 * start over, and can also proceed to the registration home screen.
 */
public class PendingActivationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Log.getNormalizedTag( PendingActivationActivity.class );

    private UserHelper mUserHelper;
    /**
     * Set from the "get_config_immediately" extra; when true the proceed check starts
     * automatically once the user has been restored.
     */
    private boolean mGetConfigImmediately  = false;

    private static final String KEY_CHECK_OPERATION_ID = "check_operation_id_key";
    private static final String KEY_RE_REGISTER_OPERATION_ID = "re_register_operation_id_key";
    private static final String KEY_CLEAR_ALL_OPERATION_ID = "clear_all_operation_id_key";

    private long mGetConfigsOperationId = -1l;
    private long mReRegisterOperationId = -1l;
    private long mClearAllOperationId = -1l;

    public static void launchActivity(Context context) {
        launchActivity( context, false );
    }

    /**
     * makeRestartActivityTask clears the existing task, so this screen becomes its root and back
     * leaves the app rather than returning to earlier registration screens.
     */
    public static void launchActivity( Context context, boolean getConfigsImmediately ) {
        if (context != null) {
            Bundle extras = new Bundle();
            extras.putBoolean( "get_config_immediately", getConfigsImmediately );
            Intent intent = Intent.makeRestartActivityTask(new ComponentName(context,
                    PendingActivationActivity.class));
            intent.putExtras( extras );
            context.startActivity(intent);
        }
    }

    /**
     * Marks the launch as coming from the profile, which hides the start-over button in onCreate.
     */
    public static void launchActivityFromProfile( Context context ) {
        if ( context != null ) {
            Bundle extras = new Bundle();
            extras.putBoolean( "from_profile", true );
            Intent intent = Intent.makeRestartActivityTask(new ComponentName(context,
                    PendingActivationActivity.class));
            intent.putExtras( extras );
            context.startActivity( intent );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_instructions);

        Bundle extras = getIntent().getExtras();

        // Both launch methods always put an extras bundle, so it is present when the screen is
        // started through them.
        mGetConfigImmediately = extras.getBoolean( "get_config_immediately", false );

        boolean isFromProfile = extras.getBoolean( "from_profile", false );
        

        Button email = (Button) findViewById(R.id.btn_instructions_email);
        // The label comes from the stored registration email rather than mUserHelper, so it is
        // filled before the user is restored.
        email.setText(Chest.RegistrationInfo.getEmail());
        email.setOnClickListener(this);
        FontUtil.setMediumTypeface( email );

        TextView checkEmail = (TextView) findViewById(R.id.label_email_instructions);
        checkEmail.setText(Html.fromHtml(getString(R.string.label_email_instructions)));

        View proceed = findViewById(R.id.btn_instructions_proceed);
        proceed.setOnClickListener(this);

        View resend = findViewById(R.id.btn_instructions_resend);
        resend.setOnClickListener(this);

        View startOver = findViewById(R.id.btn_instructions_start_over);
        startOver.setOnClickListener(this);

        if ( isFromProfile ) {
            // INVISIBLE rather than GONE keeps the button's space, so the other views stay where
            // they are.
            startOver.setVisibility( View.INVISIBLE );
        }

        if (savedInstanceState == null) {
            // On a fresh start all IDs are -1, so after loading only the get_config_immediately
            // flag can start an operation.
            new RestoreUserAsyncTask().execute();
        } else {
             mReRegisterOperationId = savedInstanceState.getLong(KEY_RE_REGISTER_OPERATION_ID, -1L);
             mGetConfigsOperationId = savedInstanceState.getLong(KEY_CHECK_OPERATION_ID, -1L);
             mClearAllOperationId = savedInstanceState.getLong( KEY_CLEAR_ALL_OPERATION_ID, - 1L);

            // Clear-all is reattached first and the saved user is not restored, since clearing
            // ends on the begin-registration screen.
            if ( mClearAllOperationId > 1 ) {
                performClearAllOperation();
            } else {
                mUserHelper = savedInstanceState.getParcelable("user_model_extra");
                // Without a saved user the user is reloaded from the provider, and the task
                // reattaches re-register or config once loading finishes.
                if (mUserHelper == null) {
                    new RestoreUserAsyncTask().execute();
                } else if (mReRegisterOperationId > 1) {
                    performReRegisterOperation();
                } else if (mGetConfigsOperationId > 1) {
                    performGetConfigsOperation();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Changing email passes the current user along; the other three actions run only when idle
        // and show their progress dialog before starting.
        switch ( view.getId() ) {
            case R.id.btn_instructions_email:
                Intent intent = new Intent(this, ChangeEmailAddressActivity.class);
                intent.putExtra("user_model_extra", this.mUserHelper);
                startActivity(intent);
                break;
            case R.id.btn_instructions_proceed:
                if ( noOperationsRunning() ) {
                    showProceedProgressDialog();
                    performGetConfigsOperation();
                }
                break;
            case R.id.btn_instructions_resend:
                if ( noOperationsRunning() ) {
                    showRegistrationProgressDialog();
                    performReRegisterOperation();
                }
                break;
            case R.id.btn_instructions_start_over:
                if ( noOperationsRunning() ) {
                    showCleaningProgressDialog();
                    performClearAllOperation();
                }
                break;
        }
    }

    private boolean noOperationsRunning() {
        return mReRegisterOperationId == -1 && mGetConfigsOperationId == -1 && mClearAllOperationId == -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user_model_extra", this.mUserHelper);
        outState.putLong( KEY_RE_REGISTER_OPERATION_ID, mReRegisterOperationId );
        outState.putLong( KEY_CHECK_OPERATION_ID, mGetConfigsOperationId );
        outState.putLong( KEY_CLEAR_ALL_OPERATION_ID, mClearAllOperationId );
    }

    public void showPrepareProgressDialog(){
        showProgressDialog( R.string.dialog_progress_prepare );
    }

    public void showProceedProgressDialog() {
        showProgressDialog(R.string.dialog_progress_checking_registration);
    }

    public void showRegistrationProgressDialog() {
        showProgressDialog( R.string.dialog_progress_registering );
    }

    public void showCleaningProgressDialog() {
        showProgressDialog( R.string.dialog_progress_cleaning );
    }

    /**
     * Loads the stored user off the main thread, capturing the activity as context in
     * onPreExecute.
     */
    private class RestoreUserAsyncTask extends AsyncTask<Void, Void, UserHelper> {

        private Context mContext;

        @Override
        protected void onPreExecute() {
            showPrepareProgressDialog();
            mContext = PendingActivationActivity.this;
        }

        @Override
        protected UserHelper doInBackground(Void... params) {
            return ProviderHelper.getInstance(mContext).restoreUser();
        }

        @Override
        protected void onPostExecute(UserHelper userHelper) {
            hideProgressDialog();
            // The user is stored even when finishing, but nothing further starts then; otherwise
            // reattachment follows onCreate's order without clear-all: re-register, then config,
            // then the automatic proceed.
            mUserHelper = userHelper;
            if ( isFinishing() ) {
                return;
            }

            if ( mReRegisterOperationId > 1 ) {
                performReRegisterOperation();
            } else if ( mGetConfigsOperationId > 1 ) {
                performGetConfigsOperation();
            } else if ( mGetConfigImmediately ) {
                showProceedProgressDialog();
                performGetConfigsOperation();
            }
        }
    }

    private void performGetConfigsOperation() {
        // Reusing a saved ID makes a restarted operation report to this observer under the same
        // ID; only an idle -1 gets a fresh one. The other two perform methods follow the same
        // rule.
        if ( mGetConfigsOperationId == -1 ) {
            mGetConfigsOperationId = Processor.getId();
        }

        Processor<Boolean> regProcessor = new Processor<>();

        regProcessor.performOperation( mGetConfigsOperationId, new GetConfigOperation( this, mUserHelper ), mGetConfigsObserver );
    }

    private void performReRegisterOperation() {
        if ( mReRegisterOperationId == -1L ) {
            mReRegisterOperationId = Processor.getId();
        }

        Processor<RegistrationModel> regProcessor = new Processor<>();
        // The extra true argument separates this resend from the first submit, which uses the
        // two-argument constructor.
        regProcessor.performOperation( mReRegisterOperationId, new UpdateRegistrationOperation(this, mUserHelper, true), mRegisterObserver );
    }

    private void performClearAllOperation() {
        if ( mClearAllOperationId == -1 ) {
            mClearAllOperationId = Processor.getId();
        }

        Processor<Void> clearProcessor = new Processor<>();
        clearProcessor.performOperation( mClearAllOperationId, new ClearUserDataOperation( this ), mClearAllObserver );
    }

    /**
     * An unauthorized error code gets the activation-failure title and message; other
     * JustThrowables and plain throwables go to the general showError overloads.
     */
    private Observer<Boolean> mGetConfigsObserver = new SimpleObserver<Boolean>() {
        @Override
        public void onError(Throwable e) {
            mGetConfigsOperationId = -1l;
            hideProgressDialog();
            if ( e instanceof JustThrowable ) {
                JustThrowable throwable = (JustThrowable) e;
                if ( throwable.getErrorCode() == ErrorsFabric.UNAUTHORIZED_ERROR_CODE ) {
                    showError( R.string.error_activation_failure_title, R.string.error_activation_failure );
                } else {
                    showError( (JustThrowable) e );
                }
            } else {
                showError( e );
            }
        }

        @Override
        public void onNext(Boolean aBoolean) {
            // Success marks the email confirmed, clears the new-user flag, opens the home intent
            // and finishes, so back does not return here.
            mGetConfigsOperationId = -1l;
            hideProgressDialog();
            Chest.RegistrationInfo.setEmailConfirmed( true );
            UIModeRoute modeManager = new UIModeRoute();
            Intent nextStep = modeManager.createRegistrationHomeIntent( PendingActivationActivity.this );
            // set new user to false
            Chest.putBoolean("isNewUser", false);
            startActivity( nextStep );
            finish();
        }
    };

    private Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onError(Throwable e) {
            mReRegisterOperationId = -1L;
            hideProgressDialog();
            showError( e );
        }

        @Override
        public void onNext(RegistrationModel model) {
            // A resend only confirms with a toast and leaves the user on this screen.
            mReRegisterOperationId = -1L;
            hideProgressDialog();
            // let the user know the request succeeded
            showToast( getString(R.string.toast_success) );
        }
    };


    /**
     * A successful clear returns to the begin-registration screen; a failure keeps the user here
     * with an error.
     */
    private Observer<Void> mClearAllObserver = new SimpleObserver<Void>() {
        @Override
        public void onError(Throwable e) {
            mClearAllOperationId = -1L;
            hideProgressDialog();
            showError( e );
        }

        @Override
        public void onNext(Void aVoid) {
            mClearAllOperationId = -1L;
            hideProgressDialog();
            BeginRegistrationActivity.launch(PendingActivationActivity.this);
        }
    };

}
