/*
 * Image-loading operations the view layer calls, without depending on a concrete library. Sources
 * may be a Uri, a string path or a drawable resource id, and a placeholder may be a resource id or
 * a Drawable. Variants add fit or fit-plus-center-inside scaling. The company-logo and
 * overflow-icon methods are use-specific entry points, and cancelLoad drops pending work for a
 * view.
 */
package com.vellaria.transflonowplus.v2.view.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface TFImageLoader {

    void loadImage(Uri path, ImageView imageView);

    void loadImage(String path, ImageView imageView);

    void loadImage(String path, int placeholder, ImageView imageView);

    void loadImage(String path, Drawable placeholder, ImageView imageView);

    void loadImageFit(String path, ImageView imageView);

    void loadImageFit(String path, int placeholder, ImageView imageView);

    void loadImageFit(int resId, ImageView imageView);

    void loadImageFitCenterInside(int resId, ImageView imageView);

    void loadImageFitCenterInside(String path, ImageView imageView);

    void loadImageFitCenterInside(String path, int placeholder, ImageView imageView);

    void loadImageFitCenterInside(int resId, int placeholder, ImageView imageView);

    void loadCompanyLogo(String path, ImageView imageView);

    void loadCompanyLogo(int resId, ImageView imageView);

    void loadOverflowMenuIcon(int resId, ImageView imageView);

    void loadOverflowMenuIcon(String path, ImageView imageView);

    void loadOverflowMenuIcon(String path, int placeholder, ImageView imageView);

    void cancelLoad(ImageView imageView);
}
