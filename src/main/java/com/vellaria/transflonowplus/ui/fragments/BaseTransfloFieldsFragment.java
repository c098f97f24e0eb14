/*
 * Builds a form of TransField views from FieldHelper configs, checks the values locally, and hands
 * over to the subclass for any further validation. The recipient is taken from saved state, then
 * from the arguments, then from the activity's intent, and is saved back on rotation.
 * bindFieldConfigs fills the container and mTransFieldsList in the same order, and the
 * server-result dialog relies on that order for the position it reports. A button press runs the
 * local check, hides the keyboard, shows the progress dialog, and then either starts the
 * subclass's asynchronous work or goes straight to onFieldValidationSuccess.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.os.Bundle;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationRequestModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.indexing.ValidateIndexFieldsOperation;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen of fields configured by the fleet: one {@link TransField} per {@link FieldHelper}.
 * The action bar's button checks them (a required field may not be empty, nor shorter than its
 * minimum) and then hands over to the subclass: {@link #startValidatingOperationAsync()} either
 * validates remotely and reports back later, or returns false to go on at once with
 * {@link #onFieldValidationSuccess()}.
 */
public abstract class BaseTransfloFieldsFragment extends BaseFragment {

    /** The choices of the dialog shown when the server finds fields invalid. */
    public interface OnValidationDialogListener {
        void onContinue();

        void onRetry();

        /**
         * The position indexes mTransFieldsList: the first field on screen that the server named,
         * or 0 when none of them matched.
         */
        void onEdit(int firstInvalidFieldPosition);
    }

    protected RecipientHelper mRecipientHelper;
    protected String mUploadRequestSource;
    /**
     * Kept in the same order as the views in mFieldsContainer; the validation loop and the dialog
     * builders walk it by index.
     */
    protected final List<TransField> mTransFieldsList = new ArrayList<>();
    private LinearLayout mFieldsContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over everything else; if the saved bundle lacks the key, the recipient
        // is null rather than falling back to the arguments.
        if (savedInstanceState != null) {
            mRecipientHelper = savedInstanceState.getParcelable("recipient_model_extra");
        } else if (getArguments() != null && getArguments().containsKey("recipient_model_extra")) {
            mRecipientHelper = getArguments().getParcelable("recipient_model_extra");
        } else {
            // The last fallback reads the hosting activity's intent, which gives null when the
            // extra is absent.
            mRecipientHelper = getActivity().getIntent().getParcelableExtra("recipient_model_extra");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_transflo_fields, container, false);
        // bindFieldConfigs adds views here, so it can only be called after onCreateView.
        mFieldsContainer = (LinearLayout) root.findViewById(R.id.ll_fields_container);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
    }

    /** Replaces the fields on screen with one field per config, in the order given. */
    protected void bindFieldConfigs(List<FieldHelper> fieldConfigs) {
        // Cleared before the null check, so binding a null list leaves an empty screen instead of
        // the old fields.
        mFieldsContainer.removeAllViews();
        mTransFieldsList.clear();
        if (fieldConfigs == null) {
            return;
        }
        for (FieldHelper config : fieldConfigs) {
            TransField field = new TransField(getActivity());
            field.setFieldConfig(config);
            mFieldsContainer.addView(field);
            mTransFieldsList.add(field);
        }
    }

    /** True when any field holds a value. */
    protected boolean hasEnteredData() {
        for (TransField field : mTransFieldsList) {
            if (!StringUtils.isEmpty(field.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks each field in order and stops at the first bad one: it gets the focus and the user a
     * message.
     */
    protected boolean areFieldsValid() {
        for (TransField field : mTransFieldsList) {
            FieldHelper config = field.getFieldConfig();
            // The trimmed value is what gets checked. For example, "  ab " against a minimum of 3
            // becomes "ab", whose length 2 is under 3, so it is too short; "   " in a required
            // field counts as empty. getValue must not return null.
            String value = field.getValue().trim();
            String error = null;
            if (config.isRequired() && value.isEmpty()) {
                error = getString(R.string.error_field_cant_be_empty);
            } else if (!value.isEmpty() && config.getMinLength() > 0 && value.length() < config.getMinLength()) {
                error = getString(R.string.error_field_too_short, config.getMinLength());
            }
            if (error != null) {
                field.requestFocus();
                KeyboardUtil.showKeyboard(getActivity(), field);
                // The toast reads as the field's name, then " field ", then the error text.
                showToast(config.getFieldName() + " field " + error);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLabeledButtonClicked() {
        if (areFieldsValid()) {
            // Guards get(0) on a screen with no fields; the keyboard is then left as it is.
            if (!mTransFieldsList.isEmpty()) {
                KeyboardUtil.hideKeyboard(getActivity(), mTransFieldsList.get(0));
            }
            showValidationDialog();
            // When the subclass returns false, success runs right away, inside this click, after
            // the progress dialog has been shown.
            if (!startValidatingOperationAsync()) {
                onFieldValidationSuccess();
            }
        }
    }

    /** Shown while the fields are being validated. */
    protected void showValidationDialog() {
        showProgressDialog(R.string.dialog_progress_validating);
    }

    /** Asks the server to check the fields' index values; the answer goes to the observer. */
    protected void SendIndexValidationRequest(String driverIdFieldName, List<NameValueModel> fields,
                                              SimpleObserver<IndexFieldValidationResponseModel> observer) {
        Gson gson = new Gson();
        // The request is built as JSON and then turned into the model through Gson. The property
        // names "recipientId" and "fields" must therefore match the model's serialized names, or
        // those values come out empty.
        JsonObject request = new JsonObject();
        request.addProperty("recipientId", mRecipientHelper.getRecipientId());
        request.add("fields", gson.toJsonTree(fields));
        IndexFieldValidationRequestModel model = gson.fromJson(request, IndexFieldValidationRequestModel.class);
        // The operation's result or error is delivered only to the caller's observer; nothing here
        // reacts to it.
        new Processor<IndexFieldValidationResponseModel>().performOperation(Processor.getId(),
                new ValidateIndexFieldsOperation(getActivity(), model), observer);
    }

    /** The dialog for a failed validation whose fields the server did not name. */
    protected AlertDialog GetInvalidateFieldInformationDialog(final OnValidationDialogListener listener) {
        // There is no Edit button, since there is no field to point at. The dialog cannot be
        // cancelled, so the listener always hears Continue or Retry.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_validation_failed)
                .setMessage(R.string.dialog_message_validation_unavailable)
                .setCancelable(false)
                .setPositiveButton(R.string.action_continue, (d, w) -> listener.onContinue())
                .setNegativeButton(R.string.action_retry, (d, w) -> listener.onRetry())
                .create();
    }

    /**
     * The dialog for fields the server found invalid, each with its reason; Edit focuses the first
     * of them on screen.
     */
    protected AlertDialog GetInvalidateFieldInformationDialog(Map<String, String> invalidFields,
                                                              final OnValidationDialogListener listener) {
        StringBuilder message = new StringBuilder();
        int firstInvalid = -1;
        for (int i = 0; i < mTransFieldsList.size(); i++) {
            FieldHelper config = mTransFieldsList.get(i).getFieldConfig();
            // Reasons may be keyed by field name or by field id; the name is tried first. A key
            // that matches no field on screen never appears in the message.
            String reason = invalidFields.get(config.getFieldName());
            if (reason == null) {
                reason = invalidFields.get(config.getFieldId());
            }
            if (reason != null) {
                if (firstInvalid < 0) {
                    firstInvalid = i;
                }
                // Each line reads like "Trailer: not found", followed by a newline; the last
                // newline is trimmed off when the message is set.
                message.append(config.getFieldName()).append(": ").append(reason).append('\n');
            }
        }
        // When no field matched, firstInvalid stays -1 and becomes 0, so Edit focuses the first
        // field and the message is empty.
        final int position = Math.max(firstInvalid, 0);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_validation_failed)
                .setMessage(message.toString().trim())
                .setCancelable(false)
                .setPositiveButton(R.string.action_continue, (d, w) -> listener.onContinue())
                .setNeutralButton(R.string.action_edit, (d, w) -> listener.onEdit(position))
                .setNegativeButton(R.string.action_retry, (d, w) -> listener.onRetry())
                .create();
    }

    /** The number of fields this screen shows. */
    protected abstract int getViewsCount();

    /**
     * Starts the subclass's validation of the checked fields.
     *
     * @return true when it runs asynchronously and reports through {@link #onFieldValidationSuccess()}
     * or {@link #onValidationFailed(Throwable)}; false to go on at once.
     */
    protected boolean startValidatingOperationAsync() {
        return false;
    }

    protected abstract void onFieldValidationSuccess();

    protected abstract void onValidationFailed(Throwable throwable);
}
