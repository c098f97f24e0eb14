package com.vellaria.transflonowplus.v2.model.menu.main;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import org.jetbrains.annotations.Nullable;

/**
 * Model for grid menu icons that are bundled with the APK. These resource files are only loaded onto
 * the ImageView, they are not processed by the {@link TFImageLoader}.
 */
public class OverflowMenuSimpleResImage implements GridMenuImage {
    private int resId;

    public OverflowMenuSimpleResImage(@DrawableRes int resId) {
        this.resId = resId;
    }

    @Override
    public void loadIcon(@Nullable TFImageLoader loader, ImageView target) {
        target.setImageResource(resId);
    }
}
