/*
 * Runs the driver login screen. A login tap, or the keyboard Send action, hands the trimmed driver
 * id and password, with the active recipient's "driverid" and "password" registration fields, to
 * AppLockIntegrationManager. The manager reports back through this class's listener callbacks for
 * progress, keyboard, the registration warning and opening home. Re-registering, from the link or
 * the registration warning, runs ClearUserDataOperation through a Processor and then opens
 * BeginRegistrationActivity. The manager's validation operation id and entered password are
 * carried across recreation in the instance state bundle.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.flavors.features.applock.AppLockIntegrationManager;
import com.vellaria.transflonowplus.flavors.roehl.RoehlLinkHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.ClearUserDataOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.web.ForgotPasswordWebActivity;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class LoginActivity extends BaseActivity implements AppLockIntegrationManager.AppLockIntegrationListener {

    //region private final fields
    private final String VALIDATION_OPERATION_ID_KEY = "validation_operation_id";
    /**
     * Bundle keys used by onSaveInstanceState to store the manager's validation operation id and
     * the password field text; restoreVariables reads them back.
     */
    private final String PASSWORD_INSTANCE_TAG = "passwordTag";
    //endregion

    //region private fields

    private AppLockIntegrationManager appLockIntegrationManager;

    //region Views
    private EditText driverIdET;
    private EditText passwordET;
    //endregion

    //endregion

    //region LifeCycle
    public static void launch(Context context) {
        Intent votIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so login becomes the only
        // activity and Back cannot return to screens opened before it.
        votIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(votIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // The manager must exist before setupViews and restoreVariables run, because
        // restoreVariables writes into it and the login listeners call it.
        appLockIntegrationManager = new AppLockIntegrationManager(this, getApplicationContext());
        setupViews();

        // This runs only after the manager is created; on a first launch the bundle is null and
        // nothing is restored.
        restoreVariables(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume focuses the driver id field and raises the keyboard; onPause hides it again.
        showKeyboard();
    }

    private void restoreVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            appLockIntegrationManager.setValidationOpId(savedInstanceState.getLong(VALIDATION_OPERATION_ID_KEY));
            appLockIntegrationManager.setEnteredPassword(savedInstanceState.getString(PASSWORD_INSTANCE_TAG));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the manager's current validation operation id so restoreVariables can pass it
        // back to the manager after recreation.
        outState.putLong(VALIDATION_OPERATION_ID_KEY, appLockIntegrationManager.setValidationOpId());
        outState.putString(PASSWORD_INSTANCE_TAG, passwordET.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }
    //endregion

    //region Setup
    private void setupViews() {
        //region 1. Setup Views
        Button loginActionBtn = (Button) findViewById(R.id.bn_login_action);
        TextView reregisterTV = (TextView) findViewById(R.id.tv_reregister_action);

        View forgotPasswordView = findViewById(R.id.tv_forgot_pw_action);

        driverIdET = (EditText) findViewById(R.id.et_username_value);
        passwordET = (EditText) findViewById(R.id.et_password_value);
        //endregion

        //region 2. Set login listener
        loginActionBtn.setOnClickListener(v -> {
            loginEvent();
        });
        //endregion

        //region 3. Set register listener
        reregisterTV.setOnClickListener(v -> showClearAllDialog());
        //endregion

        //region Password recovery
        forgotPasswordView.setOnClickListener(v -> {
            String url = RoehlLinkHelper.getForgotPasswordUrl();
            ForgotPasswordWebActivity.launchWebView(this, "Password Recovery", url);
        });
        //endregion

        //region 4. Set action for enter text
        passwordET.setOnEditorActionListener((v, actionId, event) -> {
            // Send from the password keyboard logs in just like the button does; returning true
            // consumes that action, and any other action returns false so default handling
            // applies.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                loginEvent();
                return true;
            }
            return false;
        });
        //endregion
    }
    //endregion

    //region AppLockIntegration Callbacks
    @Override
    public void showProgress(int message) {
        showProgressDialog(message);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void launchHomeScreen() {
        final UIModeRoute modeManager = new UIModeRoute();
        Intent intent = modeManager.createHomeIntent(this);
        startActivity(intent);
        // Finishing removes login from the back stack, so Back from home does not return here.
        finish();
    }

    @Override
    public void clearInput() {
    }

    @Override
    public void showKeyboard() {
        KeyboardUtil.showKeyboard(getApplicationContext(), driverIdET);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getApplicationContext(), passwordET);
    }

    @Override
    public void showRegistrationWarning() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(R.string.login_need_registration_mes);
        // Confirming runs the same clear-all path as the re-register link; the progress dialog
        // shown here is hidden by mClearAllObserver on success or error.
        alertBuilder.setPositiveButton(R.string.label_ok, (dialog, which) -> {
            showProgressDialog(R.string.dialog_progress_cleaning);
            performClearAllOperation();
        });
        alertBuilder.setNegativeButton(R.string.label_cancel, null);
        alertBuilder.show();
    }


    //endregion

    //region Login
    private void loginEvent() {

        // With no active recipient there are no registration fields to check against, so the
        // screen simply closes.
        RecipientHelper recipientHelper = Chest.getRecipientActived(getApplicationContext());
        if (recipientHelper == null) {
            finish();
        } else {
            final String driverIdEnteredValue = driverIdET.getText().toString().trim();
            final String passwordEnteredValue = passwordET.getText().toString().trim();

            // Registration fields are looked up by the fixed keys "driverid" and "password" and
            // passed through unchanged to the manager.
            FieldHelper driverIdField = recipientHelper.getRegistrationField("driverid");
            FieldHelper passwordField = recipientHelper.getRegistrationField("password");

            // If either trimmed value is empty, for example a password of only spaces, the tap
            // does nothing and shows no message.
            if (!StringUtils.isEmpty(driverIdEnteredValue) && !StringUtils.isEmpty(passwordEnteredValue)) {
                appLockIntegrationManager.loginEvent(driverIdEnteredValue, passwordEnteredValue, driverIdField, passwordField);
            }
        }
    }
    //endregion

    //region Clear All
    private void showClearAllDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(R.string.reregister_popup_message);
        alertBuilder.setPositiveButton(R.string.login_reregister_label, (dialog, which) -> {
            showProgressDialog(R.string.dialog_progress_cleaning);
            performClearAllOperation();
        });
        alertBuilder.setNegativeButton(R.string.label_cancel, null);
        alertBuilder.show();
    }

    private void performClearAllOperation() {
        Processor<Void> processor = new Processor<>();
        // Each clear gets a fresh id from Processor.getId(); its single result goes to
        // mClearAllObserver.
        processor.performOperation(Processor.getId(), new ClearUserDataOperation(this), mClearAllObserver);
    }

    /**
     * On success the user is sent to the start of registration; on failure the error is shown and
     * the user stays on login. Both paths first dismiss the progress dialog.
     */
    private Observer<Void> mClearAllObserver = new SimpleObserver<Void>() {
        @Override
        public void onNext(Void aVoid) {
            LoginActivity.this.hideProgressDialog();
            BeginRegistrationActivity.launch(LoginActivity.this);
        }

        @Override
        public void onError(Throwable error) {
            LoginActivity.this.hideProgressDialog();
            LoginActivity.this.showError(error);
        }
    };
    //endregion
}
