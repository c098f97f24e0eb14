/*
 * Opens one batch part from the BatchDocHelper that getLaunchIntent puts in the intent, showing
 * its value as text and the image at its cropped path. The document types and the part type go
 * into the intent too, but onCreate reads neither.
 */
package com.vellaria.transflonowplus.ui.activities.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one part of a batch full size, with its document type.
 */
public class PreviewActivity extends BaseActivity {

    public static Intent getLaunchIntent(Activity activity, BatchDocHelper docHelper,
                                         ArrayList<DocTypeModel> docTypes, String partType) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("batch_doc_extra", docHelper);
        intent.putParcelableArrayListExtra("doc_types_extra", docTypes);
        intent.putExtra("part_type_extra", partType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        BatchDocHelper part = getIntent().getParcelableExtra("batch_doc_extra");
        ((TextView) findViewById(R.id.tv_preview_type)).setText(part.getValue());
        // Without a cropped path only the text is shown. With one, the path is turned into a file
        // Uri for setImageURI.
        if (part.getCroppedPath() != null) {
            ((ImageView) findViewById(R.id.iv_preview)).setImageURI(Uri.fromFile(new File(part.getCroppedPath())));
        }
    }
}
