/*
 * Lets the user enter a recipient ID, checks that the user does not already have that recipient,
 * and looks the recipient up through ProcessorHelper. A found recipient is shown in a confirmation
 * dialog, and Proceed opens FillRecipientInfoActivity with the user, the recipient and the profile
 * flag. The ID returned for the pending lookup is saved with the instance state. On recreation
 * that ID is passed back to ProcessorHelper with the same observer. Server errors go to a
 * recipient error dialog, and other errors go to the generic error display.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class AddNewRecipientFragment extends BaseFragment {

    /**
     * Bundle key for mOperationId. It is protected so subclasses save and restore under the same
     * key.
     */
    protected static final String KEY_OPERATION_ID = "operation_id_key";
    private final static String TAG = Log.getNormalizedTag(AddNewRecipientFragment.class);
    protected TransField mRecipientIdTransField;
    protected UserHelper mUserHelper;
    /**
     * ID of the pending recipient lookup as returned by ProcessorHelper. The observer resets it to
     * -1 on both result and error, so a finished lookup is not resumed after recreation.
     */
    protected long mOperationId;
    /**
     * One observer instance per fragment, used both for new lookups and for lookups resumed in
     * onActivityCreated.
     */
    protected Observer<RecipientHelper> mGetRecipientInfoObserver = new GetRecipientInfoObserver();
    /**
     * Whether the screen was opened from the profile. It is forwarded through the confirmation
     * dialog's arguments into the intent for FillRecipientInfoActivity.
     */
    private boolean mFlagFromProfile;
    /**
     * Makes the keyboard's Send action run the same validation as the Next button. Returning false
     * leaves the event unconsumed.
     */
    protected TextView.OnEditorActionListener mValidateAndContinueActionListener =
            (textView, actionId, keyEvent) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validateAndContinue();
                }
                return false;
            };

    public AddNewRecipientFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the user and mFlagFromProfile come from saved state. On first creation
        // both are read from the intent.
        if (savedInstanceState != null) {
            mUserHelper = savedInstanceState.getParcelable("user_model_extra");
            mFlagFromProfile = savedInstanceState.getBoolean("flag_from_profile", false);
        } else {
            mUserHelper =
                    (UserHelper) getActivity().getIntent().getParcelableExtra("user_model_extra");
            mFlagFromProfile =
                    getActivity().getIntent().getBooleanExtra("flag_from_profile", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_recipient, container, false);
        assert rootView != null;

        mRecipientIdTransField = (TransField) rootView.findViewById(R.id.et_recipient_id);
        // Recipient IDs are typed in upper case; the same field text is trimmed before every
        // lookup.
        mRecipientIdTransField.setUpperCaseCharacters();
        mRecipientIdTransField.setOnEditorActionListener(mValidateAndContinueActionListener);

        // The field config is applied on every creation, the prefill only on first creation, not
        // after a restore.
        final FieldModel fieldModel = new FieldModel();
        fieldModel.setRequired(true);
        fieldModel.setName(getString(R.string.hint_registration_info_recipient_id));
        // The field is required, is typed as "Alpha", and its name comes from the hint string.
        // areFieldsValid uses that name in its toast.
        fieldModel.setDataType("Alpha");

        final FieldHelper field = new FieldHelper(fieldModel);
        mRecipientIdTransField.setFieldConfig(field);

        if (savedInstanceState == null) {
            // Another app can prefill the recipient ID through this extra. A null extra leaves the
            // field empty.
            String recipientId = getActivity().getIntent().getStringExtra("external_app_new_recipient");
            if (recipientId != null) {
                mRecipientIdTransField.setText(recipientId);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initActionListener();
        setLabeledButton();
        if (savedInstanceState != null) {
            // A missing key yields -1, which never resumes a lookup.
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
            // Only a saved ID greater than 1 is treated as still pending; for example, -1 saved
            // after onNext or onError skips this block.
            if (mOperationId > 1) {
                Log.i(TAG, "Operation restored");
                final String recipientId = mRecipientIdTransField.getText().toString().trim();
                ProcessorHelper.getInstance().getRecipientInfo(recipientId,
                        mOperationId, mGetRecipientInfoObserver);
            }
        }
    }

    /**
     * Overridable hook that sets the single labeled button; here it reads Next and runs
     * validateAndContinue.
     */
    protected void setLabeledButton() {
        addLabeledButton(R.string.action_next);
    }

    @Override
    public void onLabeledButtonClicked() {
        validateAndContinue();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved even when -1, so a restore can tell that nothing is pending.
        outState.putLong(KEY_OPERATION_ID, mOperationId);
        outState.putBoolean("flag_from_profile", mFlagFromProfile);
        // The user can be null when the intent carried none; in that case nothing is stored and
        // the restore yields null.
        if (mUserHelper != null) {
            outState.putParcelable("user_model_extra", mUserHelper);
        }
    }

    /**
     * The duplicate check runs before the emptiness check and is skipped when there is no user.
     * For example, if the user already has recipient "AB12", typing "ab12 " trims to "AB12" and
     * shows the already-exists dialog without a request.
     */
    protected void validateAndContinue() {
        final String recipientId = mRecipientIdTransField.getText().toString().trim();
        if (mUserHelper == null || mUserHelper.getRecipient(recipientId) == null) {
            if (areFieldsValid()) {
                showProgressDialog();
                // Keeps the lookup ID so onSaveInstanceState can persist it while the request is
                // in flight.
                mOperationId = ProcessorHelper.getInstance().getRecipientInfo(recipientId,
                        mGetRecipientInfoObserver);
            }
        } else {
            showRecipientErrorDialog(getString(R.string.dialog_message_recipient_already_exists));
        }
    }

    /**
     * The only rule is a non-empty trimmed ID. For example, "   " fails, shows a toast built from
     * the configured field name and moves focus back to the field.
     */
    protected boolean areFieldsValid() {
        boolean isFieldsValid = true;
        final String recipientId = mRecipientIdTransField.getText().toString().trim();

        if (StringUtils.isEmpty(recipientId)) {
            showToast(mRecipientIdTransField.getFieldConfig().getFieldName() + " field "
                    + getString(R.string.error_field_cant_be_empty));
            mRecipientIdTransField.requestFocusFromTouch();
            isFieldsValid = false;
        }
        return isFieldsValid;
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.dialog_progress_validating);
    }

    /**
     * The message travels in the dialog's arguments, so it is still there if the dialog fragment
     * is recreated.
     */
    protected void showRecipientErrorDialog(String errorMessage) {
        Bundle args = new Bundle();
        args.putString(RecipientErrorDialog.EXTRA_ERROR_MESSAGE, errorMessage);

        RecipientErrorDialog newFragment = new RecipientErrorDialog();
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "recipient_error_dialog");
    }

    /**
     * Static nested class so the framework can recreate it with the default constructor; its only
     * input is the message argument.
     */
    public static class RecipientErrorDialog extends DialogFragment {

        public static final String EXTRA_ERROR_MESSAGE = "error_message_extra";

        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            final String errorMessage = getArguments().getString(EXTRA_ERROR_MESSAGE);

            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_recipient_error)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.label_ok, (dialogInterface, i) -> dialogInterface.dismiss())
                    .create();
            // Tapping outside dismisses it just like the OK button.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Built by GetRecipientInfoObserver.onNext from a bundle holding the user, the recipient and
     * the profile flag. Its message lists the recipient's type, ID and name.
     */
    public static class RecipientConfirmationDialog extends DialogFragment {
        private boolean mFlagFromProfile;

        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            mFlagFromProfile = getArguments().getBoolean("flag_from_profile", false);
            final RecipientHelper recipientHelper =
                    getArguments().getParcelable("recipient_model_extra");
            assert recipientHelper != null;

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_adding_recipient)
                    .setMessage(getString(R.string.dialog_message_adding_recipient,
                            recipientHelper.getRecipientType(), recipientHelper.getRecipientId(),
                            recipientHelper.getRecipientName()))
                    .setPositiveButton(R.string.label_proceed, (dialog, which) -> {
                        final Intent intent = new Intent(getActivity(), FillRecipientInfoActivity.class);
                        // Records the chosen recipient ID in Chest before the next activity
                        // starts.
                        Chest.RegistrationInfo.setRecipientId(recipientHelper.getRecipientId());
                        // All dialog arguments, including the user and recipient parcelables, are
                        // forwarded as intent extras.
                        intent.putExtras(getArguments());
                        intent.putExtra("flag_from_profile", mFlagFromProfile);
                        startActivity(intent);
                    })
                    .setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss())
                    .create();
        }
    }

    /**
     * Inner class so it can reset mOperationId and show dialogs on the owning fragment.
     */
    public class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper> {

        protected GetRecipientInfoObserver() {
        }

        @Override
        public void onError(Throwable throwable) {
            // Marks the lookup as finished before any dialog is shown.
            mOperationId = -1;
            hideProgressDialog();
            if (throwable instanceof JustThrowable) {
                JustThrowable justThrowable = (JustThrowable) throwable;
                // Server errors carry a message meant for the user and are shown in the recipient
                // error dialog; other error codes go through showError.
                if (justThrowable.getErrorCode() == ErrorsFabric.TRANSFLO_SERVER_ERROR) {
                    showRecipientErrorDialog(justThrowable.getMessage());
                } else {
                    showError(justThrowable);
                }
            } else {
                showError(throwable);
            }
        }

        @Override
        public void onNext(RecipientHelper recipientHelper) {
            mOperationId = -1;
            Log.d(TAG, "recipient received: " + recipientHelper.getRecipientId());
            hideProgressDialog();

            Bundle bundle = new Bundle();
            // The user can be null here if none was supplied. The bundle is passed unchanged to
            // the next activity when the user proceeds.
            bundle.putParcelable("user_model_extra", mUserHelper);
            bundle.putParcelable("recipient_model_extra", recipientHelper);
            bundle.putBoolean("flag_from_profile", mFlagFromProfile);

            RecipientConfirmationDialog recipientConfirmationDialog = new RecipientConfirmationDialog();
            recipientConfirmationDialog.setArguments(bundle);
            recipientConfirmationDialog.show(getFragmentManager(), "confirmation_dialog");
        }
    }
}
