/*
 * Shows a confirmation summary for a scanned batch (pages, photos, signatures and the recipient)
 * and then uploads it, sends the user back to scan more, or discards it. The batch, recipient and
 * upload source arrive as intent extras or from saved state, and onCreate picks an UploadHelper
 * for the batch type, which drives button visibility and the doc type checks. Sending runs
 * CheckDocType and then an UploadBatchOperation through Processor, with mObserver receiving the
 * result. The operation id and transaction id survive recreation, so a running upload can be
 * re-attached. A result that arrives while the app is in the background is parked in Chest and
 * picked up by onResume.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.scanning.UploadBatchOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadStopActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanSignatureUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanSignatureUploadsListActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observer;

/**
 * This activity presents a summary of the uploading items.
 */
public class UploadConfirmationActivity extends BaseActivity {

    /**
     * Saved-state key for mOperationId, so a recreated screen can find the upload that is still
     * running.
     */
    public static final String KEY_OPERATION_ID = "operation_id_key";
    private static final String TAG = Log.getNormalizedTag(UploadConfirmationActivity.class);
    /**
     * Saved-state key for transactionId.
     */
    public static final String KEY_TRANS_ID = "transIdKey";
    /**
     * Last notification delivered by mObserver's onNext; it is handed to the success screen.
     */
    private NotificationWrapperModel mNotification;
    /**
     * Batch being confirmed. It is read from the intent or saved state, and every screen this
     * activity opens receives it back.
     */
    private BatchHelper mBatchHelper;
    private RecipientHelper mRecipientHelper;
    /**
     * Chosen in onCreate from the batch type. It supplies the scanning options used by
     * hideShowViews and the doc types used by the required-document checks; for PhotoScan it can
     * stay null.
     */
    private UploadHelper mUploadHelper;
    /**
     * Route key used by navigate after a discard; it is also passed on to every screen opened from
     * here.
     */
    private String mUploadRequestSource;
    // views
    private TextView tvNumberOfPages, tvNumberOfPhotos, tvNumberOfSignatures,
            tvRecipientName, tvRecipientId;
    private Button btnAddMorePages, btnAddMorePhotos, btnDiscardAll, btnSendAll, btnAddMoreSignatures;
    /**
     * Created in performOperation for the first send attempt. Only onNext clears it, so a retry
     * after onError reuses the same id, and it is kept across recreation.
     */
    private String transactionId = null;

    /**
     * -1 means no upload is running. performOperation sets it from Processor.getId, and onNext and
     * onError reset it to -1.
     */
    private long mOperationId = -1;
    /**
     * Storage permissions that SendBatchOperation asks the PermissionManager to check.
     */
    private List<String> permissions;

    /**
     * Packs the three extras under the same keys that onCreate reads with getParcelableExtra and
     * getStringExtra.
     */
    public static Intent GetIntentToLaunchUploadConfirmationView(Context context, RecipientHelper recipient,
                                                                 BatchHelper batch, String uploadSource) {
        Intent i = new Intent(context, UploadConfirmationActivity.class);

        Bundle b = new Bundle();
        b.putParcelable("recipient_model_extra", recipient);
        b.putParcelable("upload_model_extra", batch);
        b.putString("extra_upload_source", uploadSource);
        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        // On first launch the models come from the intent. After recreation they come from the
        // bundle that onSaveInstanceState fills under identical keys, together with both ids.
        if (savedInstanceState == null) {
            mBatchHelper = getIntent().getParcelableExtra("upload_model_extra");
            mRecipientHelper = getIntent().getParcelableExtra("recipient_model_extra");
            mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");
        } else {
            mRecipientHelper = savedInstanceState.getParcelable("recipient_model_extra");
            mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
            mUploadRequestSource = savedInstanceState.getString("extra_upload_source");
            transactionId = savedInstanceState.getString(KEY_TRANS_ID);
            // Falls back to -1 when no id was saved, which leaves the re-attach below skipped.
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
            if (mOperationId > 1) {
                // The upload still running reports to this screen from now on; nothing is sent again.
                new Processor<NotificationWrapperModel>().performOperation(mOperationId, subscriber -> { }, mObserver);
            }

            // Drops any progress dialog after recreation; onResume shows it again while
            // mOperationId still marks a running upload.
            hideProgressDialog();
        }

        // InitView reads mRecipientHelper and mBatchHelper directly, so both must be set by now.
        // It must also run before the switch below, which changes btnAddMorePhotos.
        InitView();

        if (mBatchHelper != null) {
            // Document and any unknown type take a clone of the recipient's documents helper, and
            // Accident and Claim take clones of their own helpers. PhotoScan uses the recipient's
            // entry whose upload name equals the batch's division id without cloning, and it stays
            // null when none matches.
            switch (mBatchHelper.getBatchType()) {
                case "Document":
                default:
                    mUploadHelper = mRecipientHelper.getDocuments().clone();
                    btnAddMorePhotos.setVisibility(View.GONE);
                    break;
                case "PhotoScan":
                    for (UploadHelper photoscan : mRecipientHelper.getPhotoScan()) {
                        if (photoscan.getmUploadName().equals(
                                mBatchHelper.getmPhotoScanDivisionId())) {
                            mUploadHelper = photoscan;
                            break;
                        }
                    }
                    break;
                case "Accident":
                    mUploadHelper = mRecipientHelper.getAccidents().clone();
                    break;
                case "Claim":
                    mUploadHelper = mRecipientHelper.getClaims().clone();
                    break;
            }

            // Can override the photo button hidden at the Document case, because it sets each
            // button from the scanning options whenever they exist.
            hideShowViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the uploading dialog again after a return or recreation while the operation id
        // marks an upload in flight.
        if (mOperationId > 1) {
            showProgressDialog(getString(R.string.dialog_progress_uploading));
        }

        // Consumes a result that mObserver parked while the app was in the background. It is
        // cleared before launching so the success screen opens only once.
        NotificationWrapperModel noti = Chest.Configs.getLastSavedScan();
        if (noti != null) {
            Chest.Configs.setLastSavedScan(null);
            UploadSuccessfulActivity.launch(UploadConfirmationActivity.this, noti, mUploadRequestSource);
        }
    }

    /**
     * Hide or show various views depending on the Uploading mode
     */
    private void hideShowViews() {
        // Without a helper or scanning options, every button keeps the visibility set by the
        // layout and by onCreate.
        if (mUploadHelper == null || mUploadHelper.getmScanningOptions() == null) {
            return;
        }
        if (mUploadHelper.getmScanningOptions().isDocuments()) {
            btnAddMorePages.setVisibility(View.VISIBLE);
        } else {
            btnAddMorePages.setVisibility(View.GONE);
        }

        if (mUploadHelper.getmScanningOptions().isPhotos()) {
            btnAddMorePhotos.setVisibility(View.VISIBLE);
        } else {
            btnAddMorePhotos.setVisibility(View.GONE);
        }

        if (mUploadHelper.getmScanningOptions().isSignatures()) {
            btnAddMoreSignatures.setVisibility(View.VISIBLE);
        } else {
            btnAddMoreSignatures.setVisibility(View.GONE);
        }

        // Accident and claim uploads never offer signatures, even when their options allow them.
        // This check must stay after the isSignatures branch or that branch would undo it.
        if (mUploadHelper.getUploadFor().equals("accidents")
                || mUploadHelper.getUploadFor().equals("claims")) {
            btnAddMoreSignatures.setVisibility(View.GONE);
        }

    }

    private void InitView() {
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_upload_confirmation);

        btnAddMorePages = (Button) findViewById(R.id.btn_add_more_pages);
        btnAddMorePhotos = (Button) findViewById(R.id.btn_add_more_photos);
        btnDiscardAll = (Button) findViewById(R.id.btn_discard_all);
        btnSendAll = (Button) findViewById(R.id.btn_send_all);
        btnAddMoreSignatures = (Button) findViewById(R.id.btn_add_more_signatures);

        tvNumberOfPages = (TextView) findViewById(R.id.tv_no_pages_to_upload);
        tvNumberOfPhotos = (TextView) findViewById(R.id.tv_no_photos_to_upload);
        tvNumberOfSignatures = (TextView) findViewById(R.id.tv_no_signatures_to_upload);

        tvRecipientName = (TextView) findViewById(R.id.tv_confirmation_viewer_recipient_name);
        tvRecipientId = (TextView) findViewById(R.id.tv_confirmation_viewer_recipient_id);

        btnAddMorePages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMorePagesOperation();
            }
        });

        btnAddMoreSignatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreSignaturesOperation();
            }
        });

        btnAddMorePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMorePhotosOperation();
            }
        });

        btnSendAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendBatchOperation();
            }
        });

        btnDiscardAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscardBatchOperation();
            }
        });

        // The recipient and batch are dereferenced without checks, so this screen cannot open
        // without both.
        tvRecipientId.setText(mRecipientHelper.getRecipientId());
        tvRecipientName.setText(mRecipientHelper.getRecipientName());

        // Pages are counted by the batch itself, and every other doc is sorted below by its type
        // string.
        int pages = mBatchHelper.getScannedDocumentsCount();

        if (pages > 0) {
            tvNumberOfPages.setVisibility(View.VISIBLE);
            tvNumberOfPages.setText(getResources().
                    getQuantityString(R.plurals.upload_confirmation_plural_number_pages, pages, pages));
        } else {
            tvNumberOfPages.setVisibility(View.GONE);
        }

        // Photos and signatures are counted only when docs remain besides pages. For example, 5
        // docs with 3 pages leaves 2; if these are one "Signature" and one "Photo", each label
        // shows a count of 1. Docs of any other type are counted nowhere.
        if (mBatchHelper.getBatchDocs().size() - pages > 0) {

            int signatures = 0;
            int photos = 0;

            for (BatchDocHelper doc : mBatchHelper.getBatchDocs()) {

                if (doc.getType().equals("Signature")) {
                    signatures++;
                } else if (doc.getType().equals("Photo")) {
                    photos++;
                }

            }

            if (photos > 0) {
                tvNumberOfPhotos.setVisibility(View.VISIBLE);
                tvNumberOfPhotos.setText(getResources().
                        getQuantityString(R.plurals.upload_confirmation_plural_number_photos, photos, photos));
            } else {
                tvNumberOfPhotos.setVisibility(View.GONE);
            }

            if (signatures > 0) {
                tvNumberOfSignatures.setVisibility(View.VISIBLE);
                tvNumberOfSignatures.setText(getResources().
                        getQuantityString(R.plurals.upload_confirmation_plural_number_signatures, signatures, signatures));
            } else {
                tvNumberOfSignatures.setVisibility(View.GONE);
            }
        } else {
            // Every doc is a page, so both extra labels are hidden.
            tvNumberOfSignatures.setVisibility(View.GONE);
            tvNumberOfPhotos.setVisibility(View.GONE);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate restores, including both ids that mark an upload in
        // progress.
        outState.putLong(KEY_OPERATION_ID, mOperationId);
        outState.putString(KEY_TRANS_ID, transactionId);
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        outState.putParcelable("upload_model_extra", mBatchHelper);
        outState.putString("extra_upload_source", mUploadRequestSource);

    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by tapping outside. Yes runs
     * navigate, which invalidates the batch and leaves; Cancel only closes the dialog.
     */
    private void DiscardBatchOperation() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(UploadConfirmationActivity.this);
        alertBuilder.setTitle(R.string.dialog_title_confirm);
        alertBuilder.setMessage(R.string.dialog_message_delete_scanned_batch);
        alertBuilder.setCancelable(false);

        // on Yes
        alertBuilder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                navigate();
            }
        });

        //on No
        alertBuilder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private void addMoreSignaturesOperation() {

        Intent backIntent;
        // Only PhotoScan has its own signature screen. Every other type, Accident and Claim
        // included, opens the document signature screen.
        switch (mBatchHelper.getBatchType()) {
            case "Document":
            default:
                backIntent = new Intent(UploadConfirmationActivity.this,
                        DocScanSignatureUploadsActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "doc_scan");
                break;
            case "PhotoScan":
                backIntent = new Intent(UploadConfirmationActivity.this,
                        PhotoScanSignatureUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "photo_scan");
                break;

        }

        // The same batch, source and recipient go back so scanning continues on this batch.
        // SINGLE_TOP with CLEAR_TOP reuses an instance of the target already in the back stack and
        // removes the screens above it, and finish drops this summary.
        backIntent.putExtra("upload_model_extra", mBatchHelper);
        backIntent.putExtra("extra_upload_source", mUploadRequestSource);
        backIntent.putExtra("recipient_model_extra", mRecipientHelper);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.setAction("add_more_pages");
        startActivity(backIntent);
        finish();
    }

    /**
     * Opens the page-scanning list that matches the batch type, tagging it with the matching
     * uploads_for value; unknown types use the document screen. The missing-doc-type dialog also
     * calls this for its add-more button.
     */
    private void AddMorePagesOperation() {

        Intent backIntent;
        switch (mBatchHelper.getBatchType()) {
            case "Document":
            default:
                backIntent = new Intent(UploadConfirmationActivity.this,
                        DocScanUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "doc_scan");
                break;
            case "PhotoScan":
                backIntent = new Intent(UploadConfirmationActivity.this,
                        PhotoScanDocScanUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "photo_scan");
                break;
            case "Accident":
                backIntent = new Intent(UploadConfirmationActivity.this,
                        AccidentDocScanUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "accidents");
                break;
            case "Claim":
                backIntent = new Intent(UploadConfirmationActivity.this,
                        ClaimDocScanUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "claims");
                break;

        }

        backIntent.putExtra("upload_model_extra", mBatchHelper);
        backIntent.putExtra("extra_upload_source", mUploadRequestSource);
        backIntent.putExtra("recipient_model_extra", mRecipientHelper);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.setAction("add_more_pages");
        startActivity(backIntent);
        finish();
    }

    private void AddMorePhotosOperation() {
        Intent backIntent;
        // Accident and Claim have their own photo screens; PhotoScan and any other type go to the
        // photo-scan photo list.
        switch (mBatchHelper.getBatchType()) {
            case "Accident":
                backIntent = new Intent(UploadConfirmationActivity.this,
                        AccidentPhotoUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "accidents");
                break;
            case "Claim":
                backIntent = new Intent(UploadConfirmationActivity.this,
                        ClaimPhotoUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "claims");
                break;
            case "PhotoScan":
            default:
                backIntent = new Intent(UploadConfirmationActivity.this,
                        PhotoScanPhotoUploadsListActivity.class);
                backIntent.putExtra("uploads_for_extra",
                        "photo_scan");
                break;

        }

        backIntent.putExtra("upload_model_extra", mBatchHelper);
        backIntent.putExtra("extra_upload_source", mUploadRequestSource);
        backIntent.putExtra("recipient_model_extra", mRecipientHelper);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.setAction("add_more_pages");
        startActivity(backIntent);
        finish();
    }

    private void SendBatchOperation() {

        PermissionManager permissionManager = new PermissionManager();
        // permissionsDenied shows a missing-permission dialog with the scan reasons, and
        // permissionGranted does nothing. The doc type check below runs in the same call
        // regardless of either callback.
        permissionManager.checkForMultiplePermissions(this, new PermissionManager.PermissionManagerListener.MultiplePermissions() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionsDenied(List<String> permissions) {
                permissionManager.createMissingPermissionDialog(UploadConfirmationActivity.this,
                        getString(R.string.dialog_title_missing_permission),
                        getString(R.string.dialog_message_scan_reasons),
                        true,
                        null).show();
            }
        }, permissions);

        // Uploads only when the check passes. Otherwise the check has already shown an error or
        // the missing-doc-type dialog, which can start the upload itself.
        if (CheckDocType()) {
            performOperation();
        }


    }

    private void performOperation() {
        // An id already marking a running upload is reused; otherwise Processor hands out a new
        // one, which onSaveInstanceState saves.
        if (mOperationId < 1) {
            mOperationId = Processor.getId();
        }
        showProgressDialog(getString(R.string.dialog_progress_uploading));

        if (transactionId == null) {
            transactionId = UUID.randomUUID().toString();
        }

        // The operation gets the current batch and transaction id, and mObserver receives its
        // result.
        Processor<NotificationWrapperModel> p = new Processor<>();
        p.performOperation(mOperationId,
                new UploadBatchOperation(UploadConfirmationActivity.this, mBatchHelper, transactionId),
                mObserver);

    }

    /**
     * Created with the activity, before onCreate, so it is already available when onCreate
     * re-attaches to a running operation.
     */
    private Observer<NotificationWrapperModel> mObserver = new SimpleObserver<NotificationWrapperModel>() {
        @Override
        public void onNext(NotificationWrapperModel noti) {
            mNotification = noti;
            // Clearing both ids makes the next send a new operation with a new transaction id.
            mOperationId = -1;
            transactionId = null;
            hideProgressDialog();

            // doc integration here
            ExternalIntegrationHelper.setFirstDocDone(false);
            // The success screen is launched directly only in the foreground. Otherwise the result
            // is stored so that onResume launches it when the user returns.
            if (TransFloApp.isAppInForeground()) {
                UploadSuccessfulActivity.launch(UploadConfirmationActivity.this,
                        mNotification,
                        mUploadRequestSource);
            } else {
                // Parked for onResume, which launches the success screen once the user is back.
                Chest.Configs.setLastSavedScan(mNotification);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only the operation id is reset, so a retry gets a new operation but keeps the same
            // transactionId.
            mOperationId = -1;
            hideProgressDialog();
            showError(e);
        }
    };

    private void navigate() {

        // Chooses where to go after a discard based on the upload source the caller passed. Every
        // route clears the screens above an existing instance of its target.
        switch (mUploadRequestSource) {
            case "go_to_load_list_view":
                Intent loadList = new Intent(UploadConfirmationActivity.this, LoadsListActivity.class);
                loadList.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loadList);
                break;
            case "go_to_load_view":
                Intent loadView = new Intent(UploadConfirmationActivity.this, LoadInfoActivity.class);
                loadView.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loadView);
                break;
            case "go_to_stop_view":
                Intent stopView = new Intent(UploadConfirmationActivity.this, LoadStopActivity.class);
                stopView.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(stopView);
                break;
            case "go_to_external_app":
                Intent intent = new Intent(UploadConfirmationActivity.this, IntegrationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Marks the scan as finished for the external integration before its screen opens.
                ExternalIntegrationHelper.setScanFinished(true);
                startActivity(intent);
                break;
            case "go_to_home_screen":
            default:
                UIModeRoute modeRouter = new UIModeRoute();
                Intent i = modeRouter.createHomeIntent(UploadConfirmationActivity.this);
                // The home route also starts a new task and clears the old one, so none of the
                // upload screens stay behind home.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
        }

        // Runs after every route, so the discarded batch is invalidated before this screen
        // finishes.
        mBatchHelper.invalidate();
        finish();

    }

    /**
     * Returns true only when the upload may start now. Each doc's name and value are collected
     * first. A doc with no value fails at once with an error, but only when the chosen helper has
     * doc types. Otherwise, any required type missing from the collected list makes it return
     * false and show the dialog that lets the user add more or continue.
     */
    public boolean CheckDocType() {
        // If there are no DocType attached to recipient, allow to go
        // for all where they are not chosen, but required.
        // If DocType attached to recipient, they need to be selected
        boolean proceed = true;

        List<DocTypeModel> documentsTypes = new ArrayList<>();

        for (BatchDocHelper bd : mBatchHelper.getBatchDocs()) {
            Log.d(TAG, "type = " + bd.getType() + " value = " + bd.getValue() + " name = " + bd.getName());
            // The model receives the value before it is blanked below. Strings are immutable, so
            // the list keeps the value each doc had.
            documentsTypes.add(new DocTypeModel(bd.getName(), bd.getValue()));
            // only in case of true doc scan
            if (bd.getValue() == null && recipientHaveDoctypes()) {
                showError(R.string.error_empty_doc_type);
                return false;
            }
            /**
             * Remove value so it wont return that object in list
             * If we don't do this, then if doctype is optional then it
             * will not be present in continue anyway dialog
             * */
            bd.setValue("");
        }

        // Example: helper types A, B and C with required list A and C, and a batch holding only A,
        // gives [C], so the dialog opens and false is returned.
        List<DocTypeModel> missingDocuments = CheckRequiredDocuments(documentsTypes);

        // if size is bigger than 0 then ask user how to proceed
        if (missingDocuments.size() > 0) {
            proceed = false;
            ShowMissingDocTypeDialog(missingDocuments);
        }

        return proceed;
    }

    /**
     * Check if there are any required documents missing
     *
     * @param existingDocuments List of doctypes that were scanned in batch
     * @return list of of missing document types that were required.
     */
    private List<DocTypeModel> CheckRequiredDocuments(List<DocTypeModel> existingDocuments) {
        // The scheme doc types from the integration take precedence; the required doc types are
        // used only when the scheme list is empty. Only the helper's own doc types that appear in
        // the active list are checked. A type is reported when no equal entry, by DocTypeModel
        // equality, is among the scanned ones. When both lists are empty the result is empty and
        // the check passes.
        List<DocTypeModel> list = new ArrayList<>();
        List<DocTypeModel> filteredList = new ArrayList<>();

        List<DocTypeModel> integrationDT = ExternalIntegrationHelper.getSchemeDocTypes();

        if (integrationDT.size() > 0) {

            for (DocTypeModel dt : mUploadHelper.getDocTypes()) {
                if (integrationDT.contains(dt)) {
                    // Clones are collected, so the helper's own doc type objects are never placed
                    // in the returned list.
                    filteredList.add(dt.clone());
                }
            }

            for (DocTypeModel model : filteredList) {
                if (!existingDocuments.contains(model)) {
                    list.add(model);
                }
            }

        } else if (ExternalIntegrationHelper.getRequiredDocTypes().size() > 0) {
            for (DocTypeModel dt : mUploadHelper.getDocTypes()) {
                if (ExternalIntegrationHelper.getRequiredDocTypes().contains(dt)) {
                    filteredList.add(dt.clone());
                }
            }

            for (DocTypeModel model : filteredList) {
                if (!existingDocuments.contains(model)) {
                    list.add(model);
                }
            }

        }

        return list;

    }

    /**
     * True only for a helper with a non-empty doc type list; a null helper or list counts as
     * having none.
     */
    private boolean recipientHaveDoctypes() {
        return mUploadHelper != null &&
                mUploadHelper.getDocTypes() != null &&
                mUploadHelper.getDocTypes().size() > 0;
    }

    private void ShowMissingDocTypeDialog(List<DocTypeModel> missingdocTypeModels) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UploadConfirmationActivity.this);
        // The count selects the plural form of the title and fills its number, for example "2"
        // when two types are missing.
        String message = getResources().
                getQuantityString(R.plurals.dialog_message_doc_type_missing,
                        missingdocTypeModels.size(), missingdocTypeModels.size());

        builder.setTitle(message);

        String missingDocs = "";

        for (DocTypeModel missing : missingdocTypeModels) {
            // Each missing type becomes one bold line of its id and name, which Html.fromHtml
            // renders in the dialog body.
            missingDocs += "<b>" + missing.getId() + " " + missing.getName() + "</b><br/>";
        }

        builder.setMessage(Html.fromHtml(missingDocs));

        builder.setNegativeButton(R.string.dialog_btn_add_more, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddMorePagesOperation();
            }
        });

        // Continue anyway starts the upload directly, skipping CheckDocType. The dialog cannot be
        // cancelled, so the user must pick one of the two buttons.
        builder.setPositiveButton(R.string.dialog_btn_continue_anyway, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performOperation();
            }
        });
        builder.setCancelable(false);

        builder.show();

    }


}
