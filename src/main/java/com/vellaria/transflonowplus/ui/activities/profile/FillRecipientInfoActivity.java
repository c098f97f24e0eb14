/*
 * Hosts the recipient-info step of registration and submits the registration when the fragment
 * asks for it. The fragment reports through RegistrationActionListener: one action opens
 * AddNewRecipientActivity, while the others store the user and the profile flag, show a progress
 * dialog and run UpdateRegistrationOperation through a Processor under an id. That id and the
 * profile flag are saved across recreation so that a new instance can attach its observer to the
 * same operation. On success the observer goes home for the profile flow or to the
 * pending-activation screen otherwise; on error it shows the failure.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.BaseFillRecipientInfoFragment;
import com.vellaria.transflonowplus.ui.fragments.profile.FillRecipientInfoFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class FillRecipientInfoActivity extends BaseActivity implements
        BaseFillRecipientInfoFragment.RegistrationActionListener {

    /**
     * Extra key passed on to AddNewRecipientActivity, which declares the same key string.
     */
    public static final String FLAG_FROM_PROFILE = "flag_from_profile";

    private static final String TAG = Log
            .getNormalizedTag(FillRecipientInfoActivity.class);

    private static final String FRAGMENT_TAG_REGISTRATION_INFO = FillRecipientInfoFragment.class
            .getName();

    /**
     * Bundle key for mRegisterOperationId; together with the profile flag it lets a recreated
     * instance pick up an operation that was started before.
     */
    private static final String REGISTER_ID_OUT_STATE = "register_id_out_state";

    /**
     * Bundle key for mFromProfile across recreation.
     */
    private static final String FROM_PROFILE_OUT_STATE = "from_profile_out_state";

    /**
     * Decides where a successful registration leads. It is set in the action callback before
     * submitting, so it must be saved for a result that arrives after recreation.
     */
    private boolean mFromProfile;

    private UserHelper mUserHelper;

    /**
     * Any value below 1 means nothing is in flight. onNext and onError both reset it, so the next
     * submit draws a new id.
     */
    private long mRegisterOperationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        final Bundle extras = getIntent().getExtras();
        assert extras != null;
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_REGISTRATION_INFO, extras);
        } else {
            // A registration still in flight reports to this screen from now on; nothing is sent
            // again.
            mRegisterOperationId = savedInstanceState
                    .getLong(REGISTER_ID_OUT_STATE);
            mFromProfile = savedInstanceState.getBoolean(FROM_PROFILE_OUT_STATE);
            // An id below 1 means the earlier instance had no registration running, so no observer
            // is attached.
            if (mRegisterOperationId > 0) {
                new Processor<RegistrationModel>().performOperation(mRegisterOperationId,
                        subscriber -> { }, mRegisterObserver);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(REGISTER_ID_OUT_STATE, mRegisterOperationId);
        outState.putBoolean(FROM_PROFILE_OUT_STATE, mFromProfile);
    }

    private void performRegisterOperation() {
        if (mRegisterOperationId < 1) {
            mRegisterOperationId = Processor.getId();
        }
        final Processor<RegistrationModel> processor = new Processor<RegistrationModel>();
        processor.performOperation(mRegisterOperationId,
                new UpdateRegistrationOperation(this, mUserHelper),
                mRegisterObserver);
    }

    private Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {

        @Override
        public void onNext(RegistrationModel result) {
            mRegisterOperationId = -1;

            hideProgressDialog();
            // The registration-finished flag is set only when ExternalIntegrationHelper holds
            // data.
            if (ExternalIntegrationHelper.hasData()) {
            	ExternalIntegrationHelper.setRegistrationFinished(true);
            }
            if (mFromProfile) {
                final UIModeRoute modeManager = new UIModeRoute();
                Intent intent = modeManager.createHomeIntent(FillRecipientInfoActivity.this);
                // NEW_TASK with CLEAR_TASK starts home in a fresh task and drops the whole back
                // stack, so pressing back from home does not return into registration.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // For example, a result that still needs email confirmation gives emailActivated
                // false.
                final boolean emailActivated = !result
                        .isEmailConfirmationRequired();
                PendingActivationActivity.launchActivity(
                        FillRecipientInfoActivity.this, emailActivated);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError reg");
            mRegisterOperationId = -1;

            hideProgressDialog();
            showError(e);
        }
    };

    public void showRegistrationProgressDialog() {
        showProgressDialog(R.string.dialog_progress_registering);
    }

    @Override
    public void onRegistrationAction(int action, UserHelper userHelper,
            boolean fromProfile) {
        Log.d("REG_REFA", "onActions");
        // Action 0 opens AddNewRecipientActivity with the user and the profile flag, action 1
        // submits the registration, and any other value is ignored.
        switch (action) {
        case 0:
            // add a new recipient
            final Intent intent = new Intent(FillRecipientInfoActivity.this,
                    AddNewRecipientActivity.class);
            intent.putExtra("user_model_extra", userHelper);
            intent.putExtra(FLAG_FROM_PROFILE, fromProfile);
            startActivity(intent);
            break;
        case 1:
            // finish the registration
            mFromProfile = fromProfile;
            mUserHelper = userHelper;
            showRegistrationProgressDialog();
            performRegisterOperation();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRegistrationAction(UserHelper userHelper,
            RecipientHelper recipientHelper) {
        Log.d("REG_REFA", "onActions no int");
        // This variant always treats the flow as not coming from the profile, so success leads to
        // the pending-activation screen; the recipient argument is not kept.
        mFromProfile = false;
        mUserHelper = userHelper;
        showRegistrationProgressDialog();
        performRegisterOperation();
    }
}
