/*
 * Shows one recipient as a list: its id and name rows first, then, once a server fetch through a
 * Processor completes, a header and one row per registration field. onCreate binds what it already
 * has, from the intent or saved state, and starts the fetch. The fetch observer and a successful
 * return from the edit screen both rebuild the list with bindRecipientInfo then
 * bindRecipientFields, and the observer also republishes the activity result. Both binding methods
 * write into the single mAdapterDataList that the adapter built in onViewCreated wraps, so binding
 * clears and appends rather than replacing the list. Deleting asks for confirmation, refuses when
 * no other recipient would remain, and on success starts the home screen in a cleared task.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetAndSyncRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.DeleteRecipientOperation;
import com.vellaria.transflonowplus.ui.activities.profile.EditRecipientFieldsActivity;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.recipient.EditRecipientDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.recipient.TransFieldDelegateAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class RecipientInfoFragment extends BaseListFragment implements View.OnClickListener {

    private static final String TAG = Log.getNormalizedTag(RecipientInfoFragment.class);

    /**
     * Bundle keys for the delete operation id and the recipient, written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String DELETE_RECIPIENT_ID_OUT_STATE = "delete_recipient_id_out_state";
    private static final String RECIPIENT_OUT_STATE = "recipient_id_out_state";

    /**
     * Request code for the edit screen; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE = 1000;

    private RecipientHelper mRecipientHelper;

    /**
     * Row models for the list, mutated in place and followed by notifyDataSetChanged on the
     * adapter built from this same list.
     */
    private List<DelegateAdapterDataModel> mAdapterDataList = new ArrayList<>();
    private EditRecipientDelegatingAdapter mAdapter;

    /**
     * Created lazily on the first fetch and reused for later fetches.
     */
    private Processor<RecipientHelper> mRecipientRequestProcessor;
    /**
     * Saved and restored with the instance state and passed as the operation id when deleting; a
     * fresh instance holds 0.
     */
    private long mDeleteOperationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionListener();
        // Only on first creation is the recipient read from the launching intent. On recreation
        // it comes from the saved bundle. Either way it is bound and the server fetch started.
        if (savedInstanceState == null) {
            // First creation takes the recipient from the launching activity's
            // "recipient_model_extra" extra.
            mRecipientHelper = getActivity().getIntent().getParcelableExtra("recipient_model_extra");
            bindRecipientInfo();
            requestRecipientFieldDefinition();
        } else {
            mDeleteOperationId = savedInstanceState.getLong(DELETE_RECIPIENT_ID_OUT_STATE);
            mRecipientHelper = savedInstanceState.getParcelable(RECIPIENT_OUT_STATE);
            bindRecipientInfo();
            requestRecipientFieldDefinition();
        }

        // Publishes the current recipient as result code 2 right away, so the caller gets it even
        // if nothing is edited.
        setEditedResult();
    }

    /**
     * Clears the list before adding the id and name rows, so it must run before
     * bindRecipientFields; calling bindRecipientFields alone would append a second header and
     * duplicate field rows.
     */
    protected void bindRecipientInfo() {
        mAdapterDataList.clear();
        mAdapterDataList.add(new TransFieldDelegateAdapter.TransFieldDataModel(
                mRecipientHelper.getRecipientId(),
                createRecipientIdFieldHelper()));
        mAdapterDataList.add(new TransFieldDelegateAdapter.TransFieldDataModel(
                mRecipientHelper.getRecipientName(),
                createRecipientNameFieldHelper()));
    }

    private void requestRecipientFieldDefinition() {
        if (mRecipientRequestProcessor == null)
            mRecipientRequestProcessor = new Processor<>();
        // The fetch is keyed only by recipient id; its result arrives in
        // mRecipientRequestObserver.
        GetAndSyncRecipientInfoOperation operation = new GetAndSyncRecipientInfoOperation(getContext(), mRecipientHelper.getRecipientId());
        // Each request draws a new id from Processor.getId().
        mRecipientRequestProcessor.performOperation(Processor.getId(), operation, mRecipientRequestObserver);
    }

    /**
     * Appends after the two rows from bindRecipientInfo; for example, two fields give five rows:
     * id, name, header, field one, field two. The header is added even when there are no fields.
     */
    private void bindRecipientFields() {
        List<FieldHelper> fields = mRecipientHelper.getRegistrationFields();
        mAdapterDataList.add(new HeaderDelegateAdapter.HeaderDataModel(
                getString(R.string.label_additional_fields)));

        for (FieldHelper field : fields) {
            Log.i(TAG, "bing field " + field.getFieldName() + ":" + field.getFieldValue());
            mAdapterDataList.add(new TransFieldDelegateAdapter.TransFieldDataModel(
                    field.getFieldValue(),
                    field));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(DELETE_RECIPIENT_ID_OUT_STATE, mDeleteOperationId);
        // Stores the current recipient, which may already be the server-updated one, so recreation
        // rebinds that instead of the intent's copy.
        outState.putParcelable(RECIPIENT_OUT_STATE, mRecipientHelper);
    }

    /**
     * Builds a field definition in code for the name row: required, "Alpha" data type, label from
     * a string resource.
     */
    private FieldHelper createRecipientNameFieldHelper() {
        FieldModel recipientNameModel = new FieldModel();
        recipientNameModel.setRequired(true);
        recipientNameModel.setName(getString(R.string.hint_registration_info_recipient_name));
        recipientNameModel.setDataType("Alpha");
        return new FieldHelper(recipientNameModel);
    }

    /**
     * Same as the name definition but labelled for the recipient id.
     */
    private FieldHelper createRecipientIdFieldHelper() {
        FieldModel recipientModel = new FieldModel();
        recipientModel.setRequired(true);
        recipientModel.setName(getString(R.string.hint_registration_info_recipient_id));
        recipientModel.setDataType("Alpha");
        return new FieldHelper(recipientModel);
    }

    /**
     * Override methods
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate has already set mRecipientHelper, so the title can use its id here.
        getActivity().setTitle(mRecipientHelper.getRecipientId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult + " + requestCode + "; " + resultCode);
        // Only a confirmed edit rebinds; a cancelled edit leaves the list as it was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mRecipientHelper = data.getParcelableExtra("recipient_model_extra");
            bindRecipientInfo();
            bindRecipientFields();
            // If the view is not created yet, the list is still updated and the adapter built
            // later in onViewCreated shows it.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_with_bottom_btn, container, false);
        // The shared layout's bottom button is hidden on this screen.
        v.findViewById(R.id.btn_list_bottom).setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // The adapter wraps the list that the bindings in onCreate have already filled.
        mAdapter = new EditRecipientDelegatingAdapter(getActivity(), mAdapterDataList);
        setListAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button leads to the delete confirmation.
        switch (v.getId()) {
            case R.id.btn_list_bottom:
                showDeleteRecipientDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        // Launched with REQUEST_CODE so the edited recipient comes back through onActivityResult.
        EditRecipientFieldsActivity.launchActivityForResult(this, mRecipientHelper, REQUEST_CODE);
    }

    private void showDeleteRecipientDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.dialog_title_delete);
        alertBuilder.setMessage(R.string.dialog_message_delete_recipient);
        // Not cancelable, so only the two buttons close the dialog.
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(R.string.label_btn_delete, (dialog, which) -> {
            // For example, a user with one recipient gets an empty list and sees the toast, while
            // a user with three gets two and the delete goes ahead.
            List<RecipientHelper> userRecipients = getRecipientsWithoutCurrent();
            if (userRecipients.size() == 0) {
                showToast(getString(R.string.error_cannot_delete_last_recipient));
            } else {
                // Passes no new default recipient to the delete operation.
                requestDeleteRecipient(null);
            }
        });
        alertBuilder.setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private List<RecipientHelper> getRecipientsWithoutCurrent() {
        // Reads the stored user through ProviderHelper each time rather than from this fragment's
        // state.
        UserHelper userHelper = ProviderHelper.getInstance(getActivity().getApplicationContext()).restoreUser();
        List<RecipientHelper> userRecipients = userHelper.getRecipients();
        // List.remove(Object) matches by equals; if no element equals the current recipient,
        // nothing is removed and it still counts toward the size check.
        userRecipients.remove(mRecipientHelper);
        return userRecipients;
    }

    private void requestDeleteRecipient(RecipientHelper newDefaultRecipient) {
        showProgressDialog(R.string.dialog_progress_deleting);
        // A new id is drawn from Processor.getId() only when the stored id is -1; otherwise the
        // stored id is reused.
        if (mDeleteOperationId == -1) mDeleteOperationId = Processor.getId();
        Processor<RegistrationModel> processor = new Processor<>();
        processor.performOperation(
                mDeleteOperationId,
                new DeleteRecipientOperation(getActivity(), mRecipientHelper, newDefaultRecipient),
                mRegisterObserver);
    }

    private void setEditedResult() {
        Intent intent = new Intent();
        intent.putExtra("recipient_model_extra", mRecipientHelper);
        // RecipientsFragment reloads for any result code on its request, so this custom code 2
        // still triggers its refresh.
        getActivity().setResult(2, intent);
    }

    /**
     * Rx observers
     */

    private Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {

        @Override
        public void onError(Throwable e) {
            // A failed delete only hides the progress dialog; the screen stays as it was.
            hideProgressDialog();
        }

        @Override
        public void onNext(RegistrationModel args) {
            hideProgressDialog();
            // The fragment may have left its activity by the time the delete finishes, and then no
            // navigation happens.
            if (getActivity() != null) {
                UIModeRoute route = new UIModeRoute();

                Intent intent = route.createHomeIntent(getActivity());
                // Added to the route's NEW_TASK, so the task with the deleted recipient's screens is
                // cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };

    /**
     * onNext keeps the last non-null recipient. onCompleted then rebuilds the whole list from it
     * and refreshes the result for the caller, unless the fragment has left its activity. On error
     * the list stays as bound.
     */
    private Observer<RecipientHelper> mRecipientRequestObserver = new Observer<RecipientHelper>() {
        @Override
        public void onCompleted() {
            // Skips rebinding and the adapter refresh when the fragment is no longer added.
            if (!isAdded()) return;
            bindRecipientInfo();
            bindRecipientFields();
            setEditedResult();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // A failed fetch shows the error, and the rows bound in onCreate stay.
            showError(e);
        }

        @Override
        public void onNext(RecipientHelper recipientHelper) {
            // Null emissions are ignored, so the recipient from the intent or saved state is kept.
            if (recipientHelper != null)
                mRecipientHelper = recipientHelper;
        }
    };
}
