package com.vellaria.transflonowplus.ui.activities.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

import java.io.File;

/**
 * Shows the page just taken for the document scan, to be kept or taken again.
 */
public class CropPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        String path = getIntent().getStringExtra("photo_uri_extra");
        if (path != null) {
            ((ImageView) findViewById(R.id.iv_crop_photo)).setImageURI(Uri.fromFile(new File(path)));
        }
        findViewById(R.id.btn_crop_done).setOnClickListener(v -> finish());
    }
}
