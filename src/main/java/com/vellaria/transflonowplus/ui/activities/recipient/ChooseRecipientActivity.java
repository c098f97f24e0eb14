/*
 * Lets the user pick a recipient for an upload flow, then starts the matching upload activity and
 * tracks whether it came back with a scanned batch. onCreate reads the flow type, load number, BOL
 * number and external-app flag from the launching intent and shows the recipient fragment. The
 * fragment reports the choice through onNext, which builds the next intent. onActivityResult
 * stores the result code and returned batch, and onBackNavigation uses that result code to decide
 * whether leaving needs confirmation. The batch and result code survive recreation through
 * onSaveInstanceState.
 */
package com.vellaria.transflonowplus.ui.activities.recipient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.fragments.recipient.ChooseRecipientFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.util.StringUtils;

public class ChooseRecipientActivity extends BaseActivity  implements OnUserNavigationListener {
    private static final String KEY_ACTIVITY_RESULT = "activity_result_out";
    private static final String CHOOSE_RECIPIENT_FRAGMENT = ChooseRecipientFragment.class.getName();
    /**
     * Request code passed to startActivityForResult in onNext; onActivityResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE = 3842;
    private String mChooseRecipientFor = null;
    /**
     * Batch returned by the upload activity; it is null until a result with data arrives, and each
     * new upload intent passes it back on.
     */
    private BatchHelper mBatchHelper = null;
    private String mLoadNumber;
    private String mBolNumber;
    /**
     * Starts at -3, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so back navigation
     * skips the confirmation until an upload activity has actually returned.
     */
    private int mActivityResult = -3;
    private boolean mFromExternalApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        addAlertsMessagesHomeIcons();
        Bundle args = getIntent().getExtras();
        mChooseRecipientFor = args.getString("uploads_for_extra");
        mLoadNumber = args.getString("load_id");
        mBolNumber = args.getString("bol_number");
        mFromExternalApp = args.getBoolean("from_external_app", false);
        // The fragment is placed only on a fresh start; after recreation only the batch and last
        // result are restored, using the same keys that onSaveInstanceState writes.
        if(savedInstanceState == null) {
            placeProperFragment(CHOOSE_RECIPIENT_FRAGMENT, args);
        } else {
            mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
            mActivityResult = savedInstanceState.getInt(KEY_ACTIVITY_RESULT, -3);
        }
    }

    @Override
    public void onBackPressed() {
        onBackNavigation();
    }

    @Override
    public void onUpButtonClicked() {
        onBackNavigation();
    }

    /**
     * Called by the fragment with the chosen recipient under "recipient_model_extra"; without a
     * flow type or arguments it shows an error instead of navigating.
     */
    @Override
    public void onNext(Bundle args) {
        if(!StringUtils.isEmpty(mChooseRecipientFor) && args != null) {
            RecipientHelper recipient = args.getParcelable("recipient_model_extra");
            Intent intent = null;
            // The flow type from the launch intent picks the factory method: doc_scan also passes
            // the load and BOL numbers, while accidents and claims pass only the recipient and
            // batch.
            switch(mChooseRecipientFor) {
                case "doc_scan":
                    intent = ResolveNextUploadActivity.getDocScanIntent(this,
                            recipient,
                            mBatchHelper,
                            -1L,
                            mLoadNumber,
                            mBolNumber,
                            null);
                    break;
                case "accidents":
                    intent = ResolveNextUploadActivity.getAccidentsIntent(this, recipient, mBatchHelper);
                    break;
                case "claims":
                    intent = ResolveNextUploadActivity.getClaimsIntent(this, recipient, mBatchHelper);
                    break;
            }
            assert intent != null;
            // Forwards the external-app flag so the upload activity knows how this screen was
            // launched.
            intent.putExtra("from_external_app", mFromExternalApp);
            startActivityForResult(intent, REQUEST_CODE);

        } else {
            showError(new JustThrowable(-1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE) {
            // The result code is stored whatever it is, so a later cancel replaces an earlier
            // RESULT_OK and back navigation no longer asks.
            mActivityResult = resultCode;
            if(data != null) {
                // The batch is replaced only when data comes back; a result without data keeps the
                // previous batch.
                mBatchHelper = data.getParcelableExtra("upload_model_extra");
            }
        }
    }

    /**
     * Back and Up both come here; after an upload returned RESULT_OK, the user must confirm
     * discarding the scanned batch before leaving.
     */
    public void onBackNavigation() {
        if(mActivityResult == Activity.RESULT_OK) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(R.string.dialog_title_confirm);
            alertBuilder.setMessage(R.string.dialog_message_delete_scanned_batch);
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(R.string.label_yes , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls the base class's Up handling directly; calling this class's override
                    // would route back into onBackNavigation and show the dialog again.
                    ChooseRecipientActivity.super.onUpButtonClicked();
                }
            });
            alertBuilder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alertBuilder.create();
            alert.show();
        } else {
            super.onUpButtonClicked();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("upload_model_extra", mBatchHelper);
        outState.putInt(KEY_ACTIVITY_RESULT, mActivityResult);
    }
}
