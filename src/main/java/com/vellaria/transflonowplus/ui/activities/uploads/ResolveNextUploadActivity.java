/*
 * Builds the launch Intent for the first screen of an upload flow: document scan, accident, claim
 * or photo scan. Each intent carries the recipient, a batch and a flow tag as extras. Each public
 * builder either forwards the caller's BatchHelper or creates one, stamped with a batch type, the
 * recipient id, the last known location and a start time, and stores it under
 * "upload_model_extra". Document, accident and claim builders send the user to
 * ChooseRecipientActivity when no recipient is given. Photo scan builders pick one of four field
 * or list screens through determineFirstPhotoScanIntent, which may rewrite the upload's scanning
 * options. The load-aware overloads also add a LoadId meta field and optional load_id, bol_number
 * and zip_code extras.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.ScanOptionsModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.ui.activities.recipient.ChooseRecipientActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanSignatureUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanUploadFieldsActivity;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * Holds only static builders and nested constants; it keeps no state, so the builders can be
 * called from any screen in any order.
 */
public class ResolveNextUploadActivity {

    /**
     * String tags for the place an upload request started from, kept as distinct values so that a
     * receiver can tell them apart with equals.
     */
    public static class UploadRequestSource {
        public static final String FROM_HOME_SCREEN = "go_to_home_screen";
        public static final String FROM_NOTIFICATION_VIEW = "go_to_notification";
        public static final String FROM_EXTERNAL_SOURCE = "go_to_external_app";
        public static final String FROM_LOAD_LIST_VIEW = "go_to_load_list_view";
        public static final String FROM_LOAD_VIEW = "go_to_load_view";
        public static final String FROM_STOP_LIST_VIEW = "go_to_stop_view";
        public static final String FROM_LOAD_SCAN_LIST_VIEW = "go_to_load_scan_list_view";
    }

    /**
     * Shorthand with no load context: loadId -1 fails the loadId > 0 check, so no LoadId meta
     * field is added, and the three null strings cause each optional extra to be skipped.
     */
    public static Intent getDocScanIntent(Context context, RecipientHelper mRecipientHelper, BatchHelper mBatchHelper) {
        return getDocScanIntent(context, mRecipientHelper, mBatchHelper, -1L,null,null, null);
    }

    /**
     * loadId is a boxed Long that is unboxed by the > 0 comparison, so it must not be null when a
     * recipient is given and no batch is passed in.
     */
    public static Intent getDocScanIntent(Context context, RecipientHelper mRecipientHelper, BatchHelper mBatchHelper, Long loadId, String loadNumber, String bolNumber, String zipCode) {
        Intent i;
        // Without a recipient the intent goes to ChooseRecipientActivity with no recipient or
        // batch extras, but it still receives the flow tag, is_first and the load extras below.
        if (mRecipientHelper == null) {
            i = new Intent(context, ChooseRecipientActivity.class);
        } else {
            i = new Intent(context, DocScanUploadsListActivity.class);
            i.putExtra("recipient_model_extra", mRecipientHelper);

            // A batch passed in is forwarded as is, so LoadId is only added to a freshly made
            // batch; for example, loadId 42 with an existing batch adds nothing.
            if (mBatchHelper == null) {
                mBatchHelper = new BatchHelper(mRecipientHelper.getRecipientId());
                mBatchHelper.setBatchType("Document");
                mBatchHelper.setRecipientId(mRecipientHelper.getRecipientId());
                mBatchHelper.setLastKnownLocation(Chest.getLastKnowLatLng());
                mBatchHelper.setStartDateTimeNow();
                if (loadId > 0) {
                    mBatchHelper.addMetaField(new NameValueModel("LoadId", loadId.toString()));
                }
            }
            i.putExtra("upload_model_extra", mBatchHelper);
        }
        i.putExtra("uploads_for_extra", "doc_scan");
        i.putExtra("is_first",true);
        // The textual loadNumber goes under the key "load_id", while the numeric loadId only goes
        // into the batch meta field; null or empty strings put no extra at all.
        if (!TextUtils.isEmpty(loadNumber)) {
            i.putExtra("load_id", loadNumber);
        }
        if (!StringUtils.isEmpty(bolNumber)) {
            i.putExtra("bol_number", bolNumber);
        }
        if (!StringUtils.isEmpty(zipCode)) {
            i.putExtra("zip_code", zipCode);
        }
        return i;
    }

    /**
     * Unlike the document builder, is_first is put only on the recipient branch, so the
     * ChooseRecipientActivity intent carries just the "accidents" flow tag.
     */
    public static Intent getAccidentsIntent(Context context, RecipientHelper mRecipientHelper, BatchHelper mBatchHelper) {
        Intent i;
        if (mRecipientHelper == null) {
            i = new Intent(context, ChooseRecipientActivity.class);
        } else {
            UploadHelper accidentsUpload = mRecipientHelper.getAccidents();
            // A null accident upload, a null field list and an empty list all count as no fields
            // and lead straight to the photo list; one or more fields open the field entry screen
            // first.
            if (accidentsUpload != null && accidentsUpload.getFields() != null && accidentsUpload.getFields().size() != 0) {
                i = new Intent(context, AccidentUploadFieldsActivity.class);
            } else {
                i = new Intent(context, AccidentPhotoUploadsListActivity.class);
            }
            i.putExtra("recipient_model_extra", mRecipientHelper);
            i.putExtra("is_first",true);

            if (mBatchHelper == null) {
                mBatchHelper = new BatchHelper(mRecipientHelper.getRecipientId());
                mBatchHelper.setBatchType("Accident");
                mBatchHelper.setRecipientId(mRecipientHelper.getRecipientId());
                mBatchHelper.setLastKnownLocation(Chest.getLastKnowLatLng());
                mBatchHelper.setStartDateTimeNow();
            }
            i.putExtra("upload_model_extra", mBatchHelper);
        }

        i.putExtra("uploads_for_extra", "accidents");
        return i;
    }

    /**
     * Mirrors the accident builder, using the recipient's claim upload and batch type "Claim";
     * is_first is likewise set only when a recipient is given.
     */
    public static Intent getClaimsIntent(Context context, RecipientHelper mRecipientHelper, BatchHelper mBatchHelper) {
        Intent i;
        if (mRecipientHelper == null) {
            i = new Intent(context, ChooseRecipientActivity.class);
        } else {
            UploadHelper claimsUpload = mRecipientHelper.getClaims();
            // The fields screen is chosen only when the claim upload defines at least one field;
            // otherwise the flow starts at the photo list.
            if (claimsUpload != null && claimsUpload.getFields() != null && claimsUpload.getFields().size() != 0) {
                i = new Intent(context, ClaimUploadFieldsActivity.class);
            } else {
                i = new Intent(context, ClaimPhotoUploadsListActivity.class);
            }
            i.putExtra("recipient_model_extra", mRecipientHelper);
            i.putExtra("is_first",true);

            if (mBatchHelper == null) {
                mBatchHelper = new BatchHelper(mRecipientHelper.getRecipientId());
                mBatchHelper.setBatchType("Claim");
                mBatchHelper.setRecipientId(mRecipientHelper.getRecipientId());
                mBatchHelper.setLastKnownLocation(Chest.getLastKnowLatLng());
                mBatchHelper.setStartDateTimeNow();
            }
            i.putExtra("upload_model_extra", mBatchHelper);
        }

        i.putExtra("uploads_for_extra", "claims");
        return i;
    }


    /**
     * No ChooseRecipientActivity fallback exists here: when no batch is passed in,
     * mRecipientHelper.getRecipientId() is called, so the recipient must be non-null.
     * determineFirstPhotoScanIntent runs before the upload helper is put under "helper_photo_scan"
     * and may replace its scanning options first. The new batch takes the upload's name as its
     * photo scan division id.
     */
    public static Intent getPhotoScanIntent(Context context, RecipientHelper mRecipientHelper, @NonNull UploadHelper mUploadHelper, BatchHelper mBatchHelper) {

        Intent i;
        // photo scan
        i = determineFirstPhotoScanIntent(context, mUploadHelper);
        i.putExtra("recipient_model_extra", mRecipientHelper);

        if (mBatchHelper == null) {
            mBatchHelper = new BatchHelper(mRecipientHelper.getRecipientId());
            mBatchHelper.setmPhotoScanDivisionId(mUploadHelper.getmUploadName());
            mBatchHelper.setBatchType("PhotoScan");
            mBatchHelper.setRecipientId(mRecipientHelper.getRecipientId());
            mBatchHelper.setLastKnownLocation(Chest.getLastKnowLatLng());
            mBatchHelper.setStartDateTimeNow();
        }
        i.putExtra("upload_model_extra", mBatchHelper);
        i.putExtra("helper_photo_scan", mUploadHelper);

        i.putExtra("uploads_for_extra", "photo_scan");
        i.putExtra("is_first",true);
        return i;
    }

    /**
     * Picks the first screen by priority: data or any defined field wins, then photos, then
     * documents, then signatures. For example, options with only photos and signatures on go to
     * the photo list. Both the scanning options and the field list are dereferenced, so neither
     * may be null.
     */
    private static Intent determineFirstPhotoScanIntent(Context context, UploadHelper mUploadHelper){
        Intent i;

        // A non-empty field list forces the fields screen even when the data option is off.
        if(mUploadHelper.getmScanningOptions().isData() || !mUploadHelper.getFields().isEmpty()){
            // Prepare fragment for fields / data
            i = new Intent(context, PhotoScanUploadFieldsActivity.class);
        }
        else if(mUploadHelper.getmScanningOptions().isPhotos()) {
            // Prepare fragment for photo scanning
            i = new Intent(context, PhotoScanPhotoUploadsListActivity.class);
        }
        else if(mUploadHelper.getmScanningOptions().isDocuments()) {
            // Prepare fragment for doc (page) scanning
            i = new Intent(context, PhotoScanDocScanUploadsListActivity.class);
        }
        else if(mUploadHelper.getmScanningOptions().isSignatures()) {
            // Prepare fragment for sig scanning
            i = new Intent(context, PhotoScanSignatureUploadsListActivity.class);
        }
        else {
            // FAIL SAFE
            //
            // display the data entry fragment with a new scanning option enabling
            // data, photos and documents, but not signatures

            i = new Intent(context, PhotoScanUploadFieldsActivity.class);
            // When no option is on, the caller's UploadHelper gets new options in place of its
            // own, with data, photos and documents enabled and signatures disabled, so later photo
            // scan screens see a usable set.
            ScanOptionsModel lScanOptionsModel = new ScanOptionsModel();
            lScanOptionsModel.setData(true);
            lScanOptionsModel.setPhotos(true);
            lScanOptionsModel.setDocuments(true);
            lScanOptionsModel.setSignatures(false);

            mUploadHelper.setmScanningOptions(lScanOptionsModel);
        }

        return i;
    }

    /**
     * Same flow as the four-argument overload plus load context. loadId is a primitive long here,
     * so no unboxing occurs; 0 or -1 adds no meta field, while 7 adds LoadId "7" to a newly made
     * batch only.
     */
    public static Intent getPhotoScanIntent(Context context, RecipientHelper mRecipientHelper, @NonNull UploadHelper mUploadHelper, BatchHelper mBatchHelper, long loadId, String loadNumber, String bolNumber, String zipCode) {
        Intent i;
        // photo scan
        i = determineFirstPhotoScanIntent(context, mUploadHelper);

        i.putExtra("recipient_model_extra", mRecipientHelper);
        if (mBatchHelper == null) {
            mBatchHelper = new BatchHelper(mRecipientHelper.getRecipientId());
            mBatchHelper.setmPhotoScanDivisionId(mUploadHelper.getmUploadName());
            mBatchHelper.setBatchType("PhotoScan");
            mBatchHelper.setRecipientId(mRecipientHelper.getRecipientId());
            mBatchHelper.setLastKnownLocation(Chest.getLastKnowLatLng());
            mBatchHelper.setStartDateTimeNow();
            if (loadId > 0) {
                mBatchHelper.addMetaField(new NameValueModel("LoadId", String.valueOf(loadId)));
            }
        }
        i.putExtra("upload_model_extra", mBatchHelper);
        i.putExtra("helper_photo_scan", mUploadHelper);
        i.putExtra("uploads_for_extra", "photo_scan");
        i.putExtra("is_first",true);
        // Optional strings are put only when non-empty, using the same keys as the document scan
        // builder.
        if (!TextUtils.isEmpty(loadNumber)) {
            i.putExtra("load_id", loadNumber);
        }
        if (!StringUtils.isEmpty(bolNumber)) {
            i.putExtra("bol_number", bolNumber);
        }
        if (!StringUtils.isEmpty(zipCode)) {
            i.putExtra("zip_code", zipCode);
        }
        return i;
    }

}
