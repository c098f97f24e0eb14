package com.vellaria.transflonowplus.v2.model.menu.main;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

/**
 * Model for grid menu icons that are bundled with the APK.
 */
public class OverflowMenuResImage implements GridMenuImage {
    private int resId;

    public OverflowMenuResImage(@DrawableRes int resId) {
        this.resId = resId;
    }

    @Override
    public void loadIcon(TFImageLoader loader, ImageView target) {
        // Goes through the loader, unlike OverflowMenuSimpleResImage, which sets the drawable
        // directly.
        loader.loadOverflowMenuIcon(resId, target);
    }
}
