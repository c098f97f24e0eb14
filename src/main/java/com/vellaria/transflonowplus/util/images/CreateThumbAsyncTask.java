/*
 * A first decode reads only the image size. A second decode produces a reduced bitmap,
 * ThumbnailUtils crops a 256-pixel square from its middle, and the JPEG is written to the cache.
 * Any failed step returns null.
 */
package com.vellaria.transflonowplus.util.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes a thumbnail of the image file at the given path, in the app's cache ("thumbs/"), and hands
 * its Uri to onPostExecute (null when it could not be made). Subclasses set mContext before it
 * runs.
 */
public abstract class CreateThumbAsyncTask extends AsyncTask<String, Void, Uri> {
    private static final int THUMB_SIZE = 256;

    protected Context mContext;

    @Override
    protected Uri doInBackground(String... paths) {
        if (paths.length == 0 || paths[0] == null || mContext == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, a 4000 × 3000 image gives 3000 / 256 = 11, which the decoder rounds down to
        // 8, giving about 500 × 375. An unreadable file leaves the bounds at -1, which gives 1,
        // and the next decode returns null.
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / THUMB_SIZE);
        Bitmap image = BitmapFactory.decodeFile(paths[0], options);
        if (image == null) {
            return null;
        }
        Bitmap thumb = ThumbnailUtils.extractThumbnail(image, THUMB_SIZE, THUMB_SIZE);
        File dir = new File(mContext.getCacheDir(), "thumbs");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The name comes from the source file, so a later thumbnail of an image with the same name
        // overwrites this one.
        File file = new File(dir, "thumb_" + new File(paths[0]).getName());
        try (OutputStream out = new FileOutputStream(file)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
