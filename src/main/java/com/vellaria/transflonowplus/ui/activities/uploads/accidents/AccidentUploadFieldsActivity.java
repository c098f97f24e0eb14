/*
 * First step of the accident upload flow. It shows the accident fields fragment and titles the
 * screen from the recipient's accident settings. On Next it reads the edited batch back from the
 * fragment and starts the photo list step with it. The models come from the intent on first
 * creation and from the saved state on recreation.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.accidents.AccidentUploadFieldsFragment;

/**
 * Accident fields step. Its next step is the accident photo list.
 */
public class AccidentUploadFieldsActivity extends BaseUploadsActivity {

    /**
     * Handed to placeProperFragment on first creation only; on recreation the fragment manager
     * restores the fragment.
     */
    private static final String FIELDS_FRAGMENT = AccidentUploadFieldsFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        BatchHelper uploadModel;
        RecipientHelper recipientModel;
        // place the fragment only on first creation, otherwise restore the models from the saved state
        if (savedInstanceState == null) {
            uploadModel = getIntent().getParcelableExtra("upload_model_extra");
            recipientModel = getIntent().getParcelableExtra("recipient_model_extra");
            placeProperFragment(FIELDS_FRAGMENT, getIntent().getExtras());
        } else {
            uploadModel = savedInstanceState.getParcelable("upload_model_extra");
            recipientModel = savedInstanceState.getParcelable("recipient_model_extra");
        }

        // Only "Accident" batches take their title from the recipient's accident settings. An empty
        // description keeps the default title.
        if (uploadModel.getBatchType().equals("Accident")) {
            final String ACTION_BAR_TITLE = recipientModel.getAccidents().getmUploadDescription();
            if (!TextUtils.isEmpty(ACTION_BAR_TITLE)) {
                setTitle(ACTION_BAR_TITLE);
            }
        }
    }

    /**
     * "Accident" is the type every accident step reads its batch with, and the one the title check
     * above compares against.
     */
    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("Accident");
    }

    @Override
    public void onNext(Bundle extras) {
        // The batch is read back from the fragment and replaces the upload model in the extras, so
        // the next screen gets the fields as entered here.
        BatchHelper uploadModel = getBatchFromFragment(getUploadsFragment());
        extras.putParcelable("upload_model_extra", uploadModel);
        Intent i = new Intent(this, AccidentPhotoUploadsListActivity.class);
        i.putExtras(extras);
        // The photo step is started for a result with REQUEST_CODE from BaseUploadsActivity, so
        // its outcome comes back to this screen.
        startActivityForResult(i, REQUEST_CODE);
    }
}
