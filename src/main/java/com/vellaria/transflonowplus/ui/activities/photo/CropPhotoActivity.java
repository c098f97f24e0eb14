/*
 * Shows the photo file whose path arrives in the intent, then on done asks for a document type
 * through one of two dialogs. Both dialog callbacks lead to returnPage. returnPage builds a
 * thumbnail off the main thread and finishes with RESULT_OK, carrying the thumbnail's Uri and the
 * type.
 */
package com.vellaria.transflonowplus.ui.activities.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.EnterDoctypeDialogFragment;
import com.vellaria.transflonowplus.util.images.CreateThumbAsyncTask;

import java.util.List;

/**
 * Shows the page just taken for the document scan. Kept whole, it gets its document type, chosen
 * from the upload's types or typed when the upload has none, and goes back to the list with its
 * thumbnail ("thumb_extra") and type ("chosen_doctype_extra").
 */
public class CropPhotoActivity extends BaseActivity implements
        ChooseDoctypeDialogFragment.OnDoctypeChosenListener, EnterDoctypeDialogFragment.OnDoctypeEnteredListener {

    /**
     * Path from "photo_uri_extra", and may be null. It is decoded for display and later handed to
     * the thumbnail task.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        mPath = getIntent().getStringExtra("photo_uri_extra");
        // Without a path the image view stays empty, yet the done button still leads to the type
        // dialogs.
        if (mPath != null) {
            ((ImageView) findViewById(R.id.iv_crop_photo)).setImageBitmap(BitmapFactory.decodeFile(mPath));
        }
        findViewById(R.id.btn_crop_done).setOnClickListener(v -> chooseDocType());
    }

    private void chooseDocType() {
        UploadHelper uploadHelper = getIntent().getParcelableExtra("upload_helper_extra");
        // A missing upload helper is handled like one without types, so the free-text dialog is
        // shown.
        List<DocTypeModel> docTypes = uploadHelper != null ? uploadHelper.getDocTypes() : null;
        if (docTypes == null || docTypes.isEmpty()) {
            EnterDoctypeDialogFragment.getInstance(R.string.dialog_title_enter_doctype)
                    .show(getSupportFragmentManager(), "enter_doc_type_dialog");
        } else {
            // This activity implements both listener interfaces, and the two callbacks below each
            // lead to returnPage.
            ChooseDoctypeDialogFragment.getInstance(docTypes).show(getSupportFragmentManager(), "choose_doc_type_dialog");
        }
    }

    @Override
    public void onDoctypeChosen(DocTypeModel chosenDoctype) {
        returnPage(chosenDoctype);
    }

    @Override
    public void onDoctypeEntered(DocTypeModel doctypeModel) {
        returnPage(doctypeModel);
    }

    private void returnPage(final DocTypeModel docType) {
        // The task receives mPath and hands the thumbnail's Uri to onPostExecute on the main
        // thread.
        new CreateThumbAsyncTask() {
            @Override
            protected void onPreExecute() {
                // Set here because onPreExecute runs on the main thread before the background work
                // starts.
                mContext = CropPhotoActivity.this;
            }

            @Override
            protected void onPostExecute(Uri thumbUri) {
                // docType is final so the anonymous task can carry the type chosen in the dialog
                // into the result.
                Intent result = new Intent();
                result.putExtra("thumb_extra", thumbUri);
                result.putExtra("chosen_doctype_extra", docType);
                setResult(RESULT_OK, result);
                finish();
            }
        }.execute(mPath);
    }
}
