/*
 * Viewer for one image whose URL arrives in EXTRA_IMAGE_URL, loaded through the injected
 * TFImageLoader.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * Shows one image of a load, whose address comes in the intent, fitted to the screen.
 */
public class ImageViewerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URL = "image_url_extra";

    @Inject
    TFImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before imageLoader is used below; until inject is called the field is null.
        AppComponentProvider.getAppComponent().inject(this);
        setContentView(R.layout.activity_image_viewer);
        imageLoader.loadImageFitCenterInside(getIntent().getStringExtra(EXTRA_IMAGE_URL),
                (ImageView) findViewById(R.id.iv_image));
    }
}
