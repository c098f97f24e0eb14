/*
 * Icon source for overflow menu items whose image comes from a URL. It keeps the URL and a
 * drawable placeholder and passes both, together with the target view, to TFImageLoader when asked
 * to load.
 */
package com.vellaria.transflonowplus.v2.model.menu.main;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

/**
 * Model for grid menu icons that are retrieved from the network.
 */
public class OverflowMenuNetImage implements GridMenuImage {
    private String url;
    private int placeHolder;

    public OverflowMenuNetImage(String url, @DrawableRes int placeHolder) {
        this.url = url;
        this.placeHolder = placeHolder;
    }

    @Override
    public void loadIcon(TFImageLoader loader, ImageView target) {
        loader.loadOverflowMenuIcon(url, placeHolder, target);
    }
}
