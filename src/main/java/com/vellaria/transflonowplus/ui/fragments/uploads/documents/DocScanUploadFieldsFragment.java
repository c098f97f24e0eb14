/*
 * Shows the index fields for a document upload and keeps their values in step with a BatchHelper.
 * On first creation the batch and request source come from the activity intent; after recreation
 * they come from saved state. Before validation, the entered values are copied into the batch.
 * After the fields pass, the batch may be sent for remote index validation. Its response drives
 * one of three paths: a retry/continue dialog, an edit dialog listing the invalid fields, or the
 * upload confirmation screen. The shared list of required document types is refilled from the
 * response before the confirmation screen opens.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.documents;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationResponseModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexValidationResult;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DocScanUploadFieldsFragment extends BaseTransfloFieldsFragment implements UploadsFragment {

    /**
     * The field list is the recipient's document field configuration. The same objects are given
     * values from the batch and then bound to the views.
     */
    private static final String TAG = Log.getNormalizedTag(DocScanUploadFieldsFragment.class);
    private List<FieldHelper> mFields;
    private BatchHelper mBatchHelper;
    /**
     * Receives the index validation response. Every path hides the progress dialog first.
     */
    private SimpleObserver<IndexFieldValidationResponseModel> validationObserver =
            new SimpleObserver<IndexFieldValidationResponseModel>() {
        @Override
        public void onNext(IndexFieldValidationResponseModel indexFieldValidationResponseModel) {
            super.onNext(indexFieldValidationResponseModel);
            hideProgressDialog();
            // A system failure shows the dialog without a field list, so the user can only retry
            // or continue.
            if (indexFieldValidationResponseModel.isSystemFailed()) {
                AlertDialog dialog = GetInvalidateFieldInformationDialog(dialogListener);
                dialog.show();
            }
            else {
                if (!indexFieldValidationResponseModel.isValidationPassed()) {
                    // Maps each invalid field name to its reason. If a name repeats, the later
                    // result replaces the earlier one.
                    Map<String, String> invalidFields = new Hashtable<String, String>();
                    for (IndexValidationResult result : indexFieldValidationResponseModel.getIndexValidation()) {
                        if (!result.isValid()) {
                            invalidFields.put(result.getFieldName(), result.getReason());
                        }
                    }
                    AlertDialog dialog = GetInvalidateFieldInformationDialog(invalidFields, dialogListener);
                    dialog.show();
                } else {
                    // The shared required doc types are cleared and refilled with the response's
                    // types in upper case, each with an empty second value. For example, "bol"
                    // becomes "BOL".
                    ExternalIntegrationHelper.getRequiredDocTypes().clear();
                    for (String doctype : indexFieldValidationResponseModel.getDocTypes()) {
                        DocTypeModel doc = new DocTypeModel(doctype.toUpperCase(), "");
                        ExternalIntegrationHelper.getRequiredDocTypes().add(doc);
                    }
                    launchUploadConfirmationView();
                }
            }

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable throwable) {
            hideProgressDialog();
            // Any stream error is handled like a system failure.
            AlertDialog dialog = GetInvalidateFieldInformationDialog(dialogListener);
            dialog.show();
        }
    };

    public DocScanUploadFieldsFragment() { /* EMPTY */ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The document upload settings supply the fields on every creation, both first and
        // restored.
        UploadHelper uploadHelper = mRecipientHelper.getDocuments();
        mFields = uploadHelper.getFields();

        // Values are restored from the batch only on first creation; on recreation the batch is
        // taken from saved state.
        if(savedInstanceState == null){
            mUploadRequestSource = getActivity().getIntent().getStringExtra("extra_upload_source");
            mBatchHelper = getActivity().getIntent().getParcelableExtra("upload_model_extra");
            restoreFieldsFromBatch();
        } else {
            mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
            mUploadRequestSource = savedInstanceState.getString("extra_upload_source");
        }

        if(uploadHelper != null && !StringUtils.isEmpty(uploadHelper.getScanningInstructions())){
            addInstructionalButton(uploadHelper.getScanningInstructions());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the field configurations, already filled by restoreFieldsFromBatch, to their
        // views.
        bindFieldConfigs(mFields);
    }

    /**
     * Copies batch values into the field configurations by field id; a field with no matching
     * batch entry keeps its current value. If the batch has no fields, every field is reset to an
     * empty string.
     */
    protected void restoreFieldsFromBatch(){
        if(mBatchHelper.getFields().size() > 0){
            for (FieldHelper field : mFields) {
                NameValueModel miniField = mBatchHelper.getFieldById(field.getFieldId());
                if(miniField != null){
                    field.setFieldValue(miniField.getValue());
                }
            }
        }else if (mFields != null){
            for (FieldHelper field : mFields) {
                field.setFieldValue("");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addLabeledButton(R.string.action_next);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones read back in onCreate, so the batch and source survive
        // recreation.
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        outState.putParcelable("upload_model_extra", mBatchHelper);
        outState.putString("extra_upload_source", mUploadRequestSource);
    }

    @Override
    protected int getViewsCount() {
        // Zero when the document settings gave no field list.
        return (mFields != null) ? mFields.size() : 0;
    }

    @Override
    protected boolean startValidatingOperationAsync() {
        // Stamps the batch with the current time as its completion date.
        String completionDate = DateFormatter.formatUploadDate(new Date());
        mBatchHelper.setCompletionDateTime(completionDate);
        // Rebuilds the batch fields from the on-screen fields, using each field id as the name and
        // the raw value as the value; earlier entries are dropped.
        mBatchHelper.getFields().clear();
        for (TransField field : mTransFieldsList) {
            NameValueModel nvModel = new NameValueModel();
            nvModel.setName(field.getFieldConfig().getFieldId());
            nvModel.setValue(field.getFieldValue().getFieldValue());
            mBatchHelper.addField(nvModel);
        }
        return false;
    }

    @Override
    public boolean hasData() {
        return hasEnteredData();
    }

    /**
     * A null batch is ignored. Otherwise the recipient ids are compared before the current batch
     * is replaced, and the batch is invalidated if the recipient changed. The form is then
     * refilled from the new batch.
     */
    @Override
    public void setBatch(BatchHelper newBatch) {
        if (newBatch != null) {
            boolean sameRecipient = newBatch.getRecipientId().equals(mBatchHelper.getRecipientId());

            // Stores a clone, so later edits here do not change the caller's batch.
            mBatchHelper = newBatch.clone();
            if (!sameRecipient) {
                mBatchHelper.invalidate();
            }

            restoreFieldsFromBatch();
        }
    }

    @Override
    public BatchHelper getBatch(String uploadType) {
        // Starts a new field list each time, so calling it more than once does not add duplicate
        // entries.
        mBatchHelper.setFields(new ArrayList<NameValueModel>());
        for (TransField field : mTransFieldsList) {
            try {
                // A field whose value throws IllegalStateException is left out of the batch.
                mBatchHelper.addField(field.getFieldValue().getNameValueModel());
            } catch (IllegalStateException e) {}
        }

        return mBatchHelper;
    }

    @Override
    protected void onFieldValidationSuccess() {
        // When the recipient supports index validation, the request is sent with the name of the
        // first document field whose usage type equals "driverid", ignoring case. The name stays
        // empty if no field matches. Without that feature, the confirmation screen opens at once.
        if (mRecipientHelper.getFeatures().canIntegrationIndexValidation()) {
            String driverIdFieldName = "";
            for (FieldHelper field : mRecipientHelper.getDocuments().getFields()) {
                if (field.getUsageType().toUpperCase().equals("driverid".toUpperCase())) {
                    driverIdFieldName = field.getFieldName();
                    break;
                }
            }

            // The response arrives in validationObserver, which either shows a dialog or opens the
            // confirmation screen.
            SendIndexValidationRequest(driverIdFieldName, mBatchHelper.getFields(), validationObserver);
        } else {
            launchUploadConfirmationView();
        }
    }

    private void launchUploadConfirmationView() {
        hideProgressDialog();
        // Marks the batch as validated before handing it to the confirmation screen.
        mBatchHelper.setmFieldsValidated(true);
        Intent i = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(getActivity(), mRecipientHelper, mBatchHelper, mUploadRequestSource);
        startActivityForResult(i, 3842);
    }

    @Override
    protected void onValidationFailed(Throwable th) {
        hideProgressDialog();

        showError(th);
    }

    @Override
    protected void showValidationDialog() {
        super.showProgressDialog(getString(R.string.dialog_progress_validating));
    }

    /**
     * This listener is only read when a validation response arrives, after construction, so
     * validationObserver can refer to it even though it is declared later.
     */
    BaseTransfloFieldsFragment.OnValidationDialogListener dialogListener = new BaseTransfloFieldsFragment.OnValidationDialogListener() {

        @Override
        public void onContinue() {
            // Continuing accepts the batch as validated despite the reported failures.
            mBatchHelper.setmFieldsValidated(true);
            launchUploadConfirmationView();

        }

        @Override
        public void onRetry() {
            // Retry sends the same index validation request again.
            onFieldValidationSuccess();
        }

        @Override
        public void onEdit(int firstInvalidFieldPosition) {

            // Positions past the end of the field list are ignored.
            if (mTransFieldsList.size() > firstInvalidFieldPosition) {
                TransField field = mTransFieldsList.get(firstInvalidFieldPosition);
                // The field's pre-populated mark is cleared before the keyboard opens and the
                // field takes focus.
                if (field.isPrePopulated()) {
                    field.setPrePopulated(false);
                }

                KeyboardUtil.showKeyboard(getActivity(), field);
                field.requestFocus();
            }

        }
    };
}
