/*
 * Base fragment that shows a recipient's registration fields, validates them through
 * ProcessorHelper, and routes the outcome through the FleetValidationListener callbacks that
 * ValidationFeatureManager invokes. The user comes from the arguments, the saved state or
 * ProviderHelper, and a validation whose ID was saved is resumed after recreation. On success a
 * cloned user is updated with the recipient and handed to the host activity's
 * RegistrationActionListener, or to showNextActionDialog for a UCtrack action in
 * FillRecipientInfoFragment. A failure for the currently active recipient stores its message in
 * Chest, and a later success for that recipient deletes it. The result callbacks reset
 * mOperationId to -1 and hide the progress dialog.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.features.validation.ValidationFeatureManager;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.registration.RegistrationWebFormActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.List;

import rx.Observer;

public class BaseFillRecipientInfoFragment extends BaseTransfloFieldsFragment implements FleetValidationListener {

    private static final String KEY_OPERATION_ID = "operation_id_key";
    private static final String KEY_USER_HELPER = "user_helper_key";
    private final static String TAG = Log.getNormalizedTag(FillRecipientInfoFragment.class);
    /**
     * -1 means no validation is pending; startValidatingOperationAsync sets it to the ID returned
     * by ProcessorHelper.
     */
    protected long mOperationId = -1;
    protected UserHelper mUserHelper;
    /**
     * The host activity, cast in attachListener; it receives the updated user after a successful
     * validation.
     */
    protected RegistrationActionListener mListener;

    // User currently stored in Chest
    private UserHelper storedUser;

    /**
     * Receives validation results from ProcessorHelper. Errors are shown and may be recorded in
     * Chest, and responses are passed on to ValidationFeatureManager.
     */
    private Observer<RecipientValidationResponseModel> mObserver =
            new SimpleObserver<RecipientValidationResponseModel>() {
                @Override
                public void onError(Throwable e) {
                    onValidationFailed(e);

                    // Store the validation error if this recipient is the active one
                    if (storedUser != null && storedUser.getRecipientsCount() > 0) {
                        RecipientHelper recipientActived = Chest.getRecipientActived(getActivity());
                        // The recipient being validated counts as the active one only when its ID
                        // equals the active recipient's ID in Chest.
                        if (mRecipientHelper != null && recipientActived != null
                                && mRecipientHelper.getRecipientId().equals(recipientActived.getRecipientId())) {
                            Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, e.getMessage());
                        }
                    }
                }

                @Override
                public void onNext(RecipientValidationResponseModel response) {
                    validationOnNext(response);
                }
            };

    private Observer<Boolean> topicObserver = new SimpleObserver<Boolean>() {
        @Override
        public void onNext(Boolean aBoolean) {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First creation prefers the user in the arguments and falls back to the one restored by
        // ProviderHelper. Recreation uses the saved copy.
        if (savedInstanceState == null) {
            if (getArguments().containsKey("user_model_extra")) {
                mUserHelper = getArguments().getParcelable("user_model_extra");
            } else {
                // refresh default user
                mUserHelper = ProviderHelper.getInstance(getActivity()).restoreUser();
            }
        } else {
            mUserHelper = savedInstanceState.getParcelable(KEY_USER_HELPER);
        }

        // Read again from Chest on every creation, not saved with the instance state; it gates the
        // Chest updates for the active recipient.
        storedUser = Chest.getUserHelper(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.title_activity_registration_fields);
        // The non-driver dialog below is shown on every onActivityCreated, including after
        // recreation.
        addActionButton();

        // Ask the user to log in or to continue as a non-driver
        showValidationDialog("", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // A missing key leaves -1, so no validation is resumed.
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
        }

        if (mRecipientHelper != null) {
            List<FieldHelper> fieldHelpers = mRecipientHelper.getRegistrationFields();

            for (FieldHelper fieldHelper : fieldHelpers) {
                // Values of fields whose intention is "Time" are cleared before binding, so they
                // start empty.
                if (fieldHelper.getIntention().equals("Time")) {
                    fieldHelper.setFieldValue("");
                }
            }

            // Field configs are bound first so the bindDefaultValues hook can then fill the bound
            // fields.
            bindFieldConfigs(fieldHelpers);
            bindDefaultValues();

            // Only a saved ID greater than 1 resumes validation, with the same observer as a fresh
            // request.
            if (mOperationId > 1) {
                ProcessorHelper.getInstance().validateRecipientInfo(mRecipientHelper,
                        mUserHelper, mOperationId, mObserver);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach so mListener is set before any validation result arrives.
        attachListener(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(KEY_OPERATION_ID, mOperationId);
        // The user is saved even if null; onCreate reads it back from this key on recreation.
        outState.putParcelable(KEY_USER_HELPER, mUserHelper);
    }

    /**
     * Overridable hook for the labeled button; the base label is Save.
     */
    protected void addActionButton() {
        addLabeledButton(R.string.action_save);
    }

    /**
     * Sets {@link #mListener} field.
     */
    protected void attachListener(Activity activity) {
        // The host activity must implement RegistrationActionListener, or this cast throws
        // ClassCastException.
        mListener = (RegistrationActionListener) activity;
    }

    /**
     * Hook called after the field configs are bound; the base does nothing.
     */
    protected void bindDefaultValues() {
        //do nothing
    }

    /**
     * Hook for a UCtrack action after a successful validation in FillRecipientInfoFragment; the
     * base does nothing.
     */
    protected void showNextActionDialog() {
        //do nothing
    }


    @Override
    protected boolean startValidatingOperationAsync() {
        for (TransField transField : mTransFieldsList) {
            transField.getFieldValue();
        }

        // Starts validation of the recipient and user, keeps the ID for saving, and always reports
        // that the operation started.
        mOperationId = ProcessorHelper.getInstance().validateRecipientInfo(mRecipientHelper, mUserHelper,
                mObserver);
        return true;
    }

    /**
     * A new manager is used for each response, with this fragment as the callback target. The
     * integration error string is supplied for the manager to use.
     */
    private void validationOnNext(RecipientValidationResponseModel response) {
        ValidationFeatureManager validationFeatureManager = new ValidationFeatureManager();
        validationFeatureManager.validateRegistration(this, response, mUserHelper, mRecipientHelper, getString(R.string.integration_error_response));
    }

    /**
     * Linear search for mRecipientHelper's ID, not the callback argument's. For example,
     * recipients with IDs A, B and C and a current ID of B return 1, and an absent ID returns -1.
     */
    private int foundRecipientPosition(UserHelper userHelper) {
        int i = 0;
        for (RecipientHelper recipient : userHelper.getRecipients()) {
            if (recipient.getRecipientId().equals(mRecipientHelper.getRecipientId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void onFleetValidationFailed(final String message) {
        mOperationId = -1;
        hideProgressDialog();
        // A null or empty message falls back to the generic fleet-validation error.
        final String messageError = StringUtils.isEmpty(message) ? getString(R.string.error_fleet_validation_generic) : message;
        showError(messageError);
    }

    @Override
    public void onFleetValidationSuccess(UserHelper recipientsModel, RecipientHelper recipientHelper, boolean isUCtrackAction) {
        mOperationId = -1;
        hideProgressDialog();

        // The user passed in is cloned, so the changes below are made on the copy.
        UserHelper helper = recipientsModel.clone();

        final int position = foundRecipientPosition(helper);
        // A recipient not yet in the user is added only by FillRecipientInfoFragment. Other
        // subclasses log to Crashlytics and return before the Chest and listener steps. An
        // existing recipient is replaced at its index.
        if (position < 0) {
            if (this instanceof FillRecipientInfoFragment) {
                helper.addRecipient(recipientHelper);
            } else {
                Crashlytics.log("Cannot update recipient fields for " + recipientHelper.getRecipientId());
                return;
            }
        } else {
            helper.setRecipient(recipientHelper, position);
        }

        // Clear the stored validation status if this recipient is the active one
        if (storedUser != null && storedUser.getRecipientsCount() > 0) {
            RecipientHelper recipientActived = Chest.getRecipientActived(getActivity());
            if (recipientHelper != null && recipientActived != null
                    && recipientHelper.getRecipientId().equals(recipientActived.getRecipientId())) {
                Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
            }
        }

        // A UCtrack action in FillRecipientInfoFragment keeps the updated user here and shows the
        // next-action hook. Otherwise the host activity receives the user and the recipient.
        if (isUCtrackAction && (this instanceof FillRecipientInfoFragment)) {
            mUserHelper = helper;
            showNextActionDialog();
        } else {
            mListener.onRegistrationAction(helper, recipientHelper);
        }
    }

    @Override
    public void onWebFormRequest(RegistrationWebFormInfo registrationWebFormInfo) {
        mOperationId = -1;
        hideProgressDialog();

        // The form URL, title and header name and value come from the request. The user extra is a
        // clone with a cloned recipient appended.
        Intent intent = new Intent(getContext(), RegistrationWebFormActivity.class);
        intent.putExtra("formurl", registrationWebFormInfo.getUrl());
        intent.putExtra("formtitle", registrationWebFormInfo.getTitle());
        intent.putExtra("formheadername", registrationWebFormInfo.getHeaderName());
        intent.putExtra("formheadervalue", registrationWebFormInfo.getHeaderValue());

        UserHelper helper = registrationWebFormInfo.getUserHelper().clone();
        helper.addRecipient(registrationWebFormInfo.getRecipientHelper().clone());

        intent.putExtra("userhelper", helper);
        startActivity(intent);
    }

    @Override
    public void unregisterGCM(String recipientId) {
        try {
            // The recipient is deleted through ProviderHelper, then the Firebase topic named by
            // its ID is unsubscribed. If the delete throws JustThrowable, the unsubscribe is
            // skipped and the error is only logged.
            ProviderHelper.getInstance(getBaseActivity()).deleteRecipient(recipientId);

            FirebaseMessaging.getInstance().unsubscribeFromTopic(recipientId);

        } catch (JustThrowable justThrowable) {
            Log.e(TAG, justThrowable);
        }
    }

    @Override
    public void promptForNonDriver(RecipientValidationResponseModel response) {
        mOperationId = -1;
        hideProgressDialog();
        // The server's response is kept, so choosing non-driver processes it instead of a blank
        // response.
        showValidationDialog("", response);
    }

    @Override
    protected int getViewsCount() {
        // Requires mRecipientHelper to be set; the count equals its number of registration fields.
        return mRecipientHelper.getRegistrationFields().size();
    }

    /**
     * A non-empty message goes first on its own line, followed by the auth text. For example,
     * "Expired" gives "Expired \n" plus the auth message, while the onActivityCreated call passes
     * "" and shows only the auth text.
     */
    private void showValidationDialog(final String message, @Nullable RecipientValidationResponseModel response) {
        mOperationId = -1;
        hideProgressDialog();

        String tempMessage = "";
        if (!StringUtils.isEmpty(message)) {
            tempMessage += (message + " \n");
        }
        tempMessage += (getString(R.string.validation_auth_message));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(tempMessage);

        builder.setNegativeButton(R.string.validation_auth_non_driver,
                (dialog, which) -> {
                    // Without a server response, a response carrying only the recipient ID from
                    // Chest is built and handled as a validation result.
                    if (response == null) {
                        RecipientValidationResponseModel nonDriverResponse =
                                new RecipientValidationResponseModel();
                        nonDriverResponse.setRecipientId(Chest.RegistrationInfo.getRecipientId());
                        validationOnNext(nonDriverResponse);
                    } else {
                        validationOnNext(response);
                    }
                });

        builder.setPositiveButton(R.string.validation_auth_login,
                (dialog, which) -> {
                    // Login only closes the dialog and leaves the fields for the user to fill in
                    // and save.
                    dialog.dismiss();
                });

        // Neither Back nor an outside touch closes it, so the user must choose one of the two
        // buttons.
        builder.setCancelable(false);
        final AlertDialog validationDialog = builder.show();
        validationDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onFieldValidationSuccess() {
        Log.d(TAG, "onFieldValidationSuccess");
        mOperationId = -1;
        hideProgressDialog();
    }

    @Override
    protected void onValidationFailed(Throwable throwable) {
        mOperationId = -1;
        hideProgressDialog();
        showError(throwable);
    }

    protected void onValidationFailed(final String message) {
        mOperationId = -1;
        hideProgressDialog();
        showError(message);
    }

    /**
     * Implemented by the host activity. ADD_NEW_RECIPIENT and SUBMIT_REGISTRATION are the values
     * for actionRequested in the three-argument callback.
     */
    public interface RegistrationActionListener {
        int ADD_NEW_RECIPIENT = 0;
        int SUBMIT_REGISTRATION = 1;

        /**
         * Called with the updated user and the validated recipient.
         *
         * @param userHelper      User information.
         * @param recipientHelper Validated recipient info.
         */
        void onRegistrationAction(UserHelper userHelper,
                                  RecipientHelper recipientHelper);

        /**
         * Called with a requested registration action.
         *
         * @param actionRequested Requested action.
         * @param userHelper      User info.
         * @param isRecipientList Action flag.
         */
        void onRegistrationAction(int actionRequested, UserHelper userHelper,
                                  boolean isRecipientList);
    }
}
