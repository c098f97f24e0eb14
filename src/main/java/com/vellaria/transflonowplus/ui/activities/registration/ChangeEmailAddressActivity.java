/*
 * Lets the user change the email of a registration in progress and resubmit it. onCreate prefills
 * the field with the stored email and takes the user model from the intent or from saved state.
 * The labeled button validates the email, writes it into the model and runs
 * UpdateRegistrationOperation through Processor. The observer either caches the user and moves to
 * PendingActivationActivity or shows the error. The operation ID is saved across recreation, so a
 * request still running is started again under the same ID.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class ChangeEmailAddressActivity extends BaseActivity {

    private static final String KEY_OPERATION_ID = "operation_id_key";
    private UserHelper mUserHelper;
    /**
     * ID of the running update operation, or -1 when none is running; each observer callback
     * resets it to -1 so a later recreation does not resume a finished request.
     */
    private long mOperationId = -1L;
    private TransField mEmailField;

    private Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel registrationModel) {
            mOperationId = -1L;
            hideProgressDialog();
            // The user is cached only after the server update succeeds, so a failed request leaves
            // the cached user unchanged.
            Chest.RegistrationInfo.cacheUser(mUserHelper);
            PendingActivationActivity.launchActivity(ChangeEmailAddressActivity.this);
        }

        @Override
        public void onError(Throwable throwable) {
            mOperationId = -1L;
            hideProgressDialog();
            showError(throwable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_email_activity);

        String email = Chest.RegistrationInfo.getEmail();

        mEmailField = (TransField) findViewById(R.id.et_registration_info_email);
        mEmailField.setText(email);
        // Putting the cursor at the end of the prefilled email lets the user edit it straight
        // away.
        mEmailField.setSelection(email.length(), email.length());


        addLabeledButton(R.string.action_change);

        if (savedInstanceState == null) {
            UserHelper userHelper = getIntent().getParcelableExtra("user_model_extra");
            // Edits are made on the result of clone() rather than on the object read from the
            // intent.
            mUserHelper = userHelper.clone();
        } else {
            mUserHelper = savedInstanceState.getParcelable("user_model_extra");
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1L);
            // Resume an operation that was running before the activity was recreated
            if (mOperationId > 0L) {
                performOperation();
            }
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        String email = mEmailField.getValue();
        if (!StringUtils.isValidEmail(email)) {
            showToast(R.string.error_field_email_is_incorrect);
        } else {
            mUserHelper.setEmail(email);
            showRegistrationProgressDialog();
            performOperation();
        }
    }

    private void performOperation() {
        // A new ID is drawn only when none is in use, so a resumed request keeps the ID it was
        // saved with.
        if (mOperationId < 1L) {
            mOperationId = Processor.getId();
        }

        Processor<RegistrationModel> processor = new Processor<>();
        processor.performOperation(mOperationId, new UpdateRegistrationOperation(this, mUserHelper, true), mRegisterObserver);
    }

    public void showRegistrationProgressDialog() {
        showProgressDialog(R.string.dialog_progress_registering);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user_model_extra", mUserHelper);
        outState.putLong(KEY_OPERATION_ID, mOperationId);
    }
}
