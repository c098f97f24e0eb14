package com.vellaria.transflonowplus.v2.model.menu.main;

import android.widget.ImageView;

import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

/**
 * Interface for setting the icon of a menu item.
 */
public interface GridMenuImage {
    /**
     * Implementations may ignore the loader. OverflowMenuSimpleResImage sets the resource straight
     * on the target.
     */
    void loadIcon(TFImageLoader loader, ImageView target);
}
