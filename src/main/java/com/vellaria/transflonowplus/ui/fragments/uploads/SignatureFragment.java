/*
 * Collects a drawn signature and a signer name for an upload and hands the signature bytes to the
 * host activity. The arguments supply the upload source and the batch and recipient models. The
 * host receives the result only if it implements the signature listener. Pressing Next checks for
 * a signature first, then for a non-empty name, and shows an alert for the first item that is
 * missing.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.photo.camera.OnSignatureTakenListener;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.widgets.CaptureSignatureView;

public class SignatureFragment extends BaseFragment {

    private EditText nameInput;
    private Button mClearSignature;
    private CaptureSignatureView mSignature;
    private OnSignatureTakenListener mSigListener;
    private Button mClearName;

    /**
     * Read from the fragment arguments in onActivityCreated and null until then.
     */
    protected BatchHelper mBatchHelper;
    protected RecipientHelper mRecipientHelper;

    protected String mUploadRequestSource;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initActionListener();
        // Add the Next button
        addLabeledButton(R.string.action_next);

        // The fragment must be created with arguments. Without them, getArguments() returns null
        // and these reads throw a NullPointerException.
        mUploadRequestSource = getArguments().getString("extra_upload_source");
        mBatchHelper = getArguments().getParcelable("upload_model_extra");
        mRecipientHelper = getArguments().getParcelable("recipient_model_extra");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_signature, container, false);


        // Init Clear Signature functionality
        mClearSignature = (Button) root.findViewById(R.id.btn_clear_signature);
        mSignature = (CaptureSignatureView) root.findViewById(R.id.capture_signature_view);

        // Wipes only the drawn canvas and leaves the typed name as it is.
        mClearSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignature.clearCanvas();
            }
        });

        // Init Clear Name functionality
        nameInput = (EditText) root.findViewById(R.id.sig_signer_input);
        mClearName = (Button) root.findViewById(R.id.btn_clear_name);

        // Empties only the name field and leaves the signature in place.
        mClearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned nameInput, so focus starts on the name field.
        nameInput.requestFocus();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener leaves mSigListener null. A valid signature
        // is then accepted without being delivered.
        if (activity instanceof OnSignatureTakenListener) {
            mSigListener = (OnSignatureTakenListener) activity;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLabeledButtonClicked() {
        // Check for valid signature data
        if (mSignature.isSignatureAvailable()) {
            if (nameInput.getText().toString().isEmpty()) {
                showInvalidAlertDialog(R.string.error_empty_name_title, R.string.error_empty_name_message);
            } else {
                if (mSigListener != null) {
                    mSigListener.onSignatureTaken(mSignature.getBytes(), 1);
                }
            }
        } else {
            showInvalidAlertDialog(R.string.error_empty_signature_title, R.string.error_empty_signature_message);
        }
    }

    /**
     * Builds a cancelable alert whose single agree button only dismisses it, so the alert informs
     * the user and changes no state.
     */
    private void showInvalidAlertDialog(int titleMsg, int bodyMsg) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(titleMsg);
        alertBuilder.setMessage(bodyMsg);
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton(R.string.label_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }
}
