/*
 * Adapts the image-loading interface onto one Picasso instance. Each method starts a request with
 * picasso.load from a Uri, a string path or a drawable resource id. It can then chain placeholder,
 * fit and centerInside, and it ends with into the given ImageView. The logo and overflow-icon
 * methods make no Picasso calls of their own: they delegate to the fit or fit-center-inside
 * methods. No state beyond the Picasso reference is kept, so calls can come in any order.
 */
package com.vellaria.transflonowplus.v2.view.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.squareup.picasso.Picasso;

public class PicassoImageLoader implements TFImageLoader {

    public Picasso picasso;

    public PicassoImageLoader(Picasso picasso) {
        this.picasso = picasso;
        // Switches off Picasso's debug source indicators on the passed instance itself, so this
        // also affects every other user of the same Picasso object.
        this.picasso.setIndicatorsEnabled(false);
    }

    @Override
    public void loadImage(Uri path, ImageView imageView) {
        picasso.load(path)
               .into(imageView);
    }

    @Override
    public void loadImage(String path, ImageView imageView) {
        picasso.load(path)
               .into(imageView);
    }

    @Override
    public void loadImage(String path, int placeholder, ImageView imageView) {
        // The placeholder resource shows in the view until the load finishes.
        picasso.load(path)
               .placeholder(placeholder)
               .into(imageView);
    }

    @Override
    public void loadImage(String path, Drawable placeholder, ImageView imageView) {
        picasso.load(path)
               .placeholder(placeholder)
               .into(imageView);
    }

    @Override
    public void loadImageFit(String path, ImageView imageView) {
        // fit waits until the ImageView is measured, then decodes the image down to that size
        // instead of at full resolution.
        picasso.load(path)
               .fit()
               .into(imageView);
    }

    @Override
    public void loadImageFit(String path, int placeholder, ImageView imageView) {
        picasso.load(path)
               .fit()
               .placeholder(placeholder)
               .into(imageView);
    }

    @Override
    public void loadImageFit(int resId, ImageView imageView) {
        picasso.load(resId)
               .fit()
               .into(imageView);
    }

    @Override
    public void loadImageFitCenterInside(int resId, ImageView imageView) {
        // centerInside keeps the aspect ratio and scales the whole image to lie within the bounds
        // that fit supplies.
        picasso.load(resId)
               .fit()
               .centerInside()
               .into(imageView);
    }

    @Override
    public void loadImageFitCenterInside(String path, ImageView imageView) {
        picasso.load(path)
               .fit()
               .centerInside()
               .into(imageView);
    }

    @Override
    public void loadImageFitCenterInside(String path, int placeholder, ImageView imageView) {
        picasso.load(path)
               .placeholder(placeholder)
               .fit()
               .centerInside()
               .into(imageView);
    }

    @Override
    public void loadImageFitCenterInside(int resId, int placeholder, ImageView imageView) {
        picasso.load(resId)
               .placeholder(placeholder)
               .fit()
               .centerInside()
               .into(imageView);
    }

    @Override
    public void loadCompanyLogo(String path, ImageView imageView) {
        // A null, empty or whitespace-only path such as "  " never reaches Picasso; the bundled
        // logo resource is shown centred inside instead.
        if (path == null || path.trim().isEmpty()) {
            loadImageFitCenterInside(R.drawable.btm_nav_logo, imageView);
        }
        else {
            // A real path uses plain fit with the bundled logo only as a placeholder, so it is
            // scaled differently from the fallback branch above.
            loadImageFit(path,
                    R.drawable.btm_nav_logo,
                    imageView);
        }
    }

    @Override
    public void loadCompanyLogo(int resId, ImageView imageView) {
        loadImageFitCenterInside(resId, imageView);
    }

    @Override
    public void loadOverflowMenuIcon(int resId, ImageView imageView) {
        loadImageFitCenterInside(resId, imageView);
    }

    @Override
    public void loadOverflowMenuIcon(String path, ImageView imageView) {
        loadImageFitCenterInside(path, imageView);
    }

    @Override
    public void loadOverflowMenuIcon(String path, int placeholder, ImageView imageView) {
        loadImageFitCenterInside(path, placeholder, imageView);
    }

    @Override
    public void cancelLoad(ImageView imageView) {
        // Stops a pending request from later writing its image into this view, for example after
        // the view is reused for another row.
        picasso.cancelRequest(imageView);
    }
}
