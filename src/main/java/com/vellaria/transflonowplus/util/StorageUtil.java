/*
 * Names a new JPEG file in a pictures folder under the app's private files directory and returns
 * it as a file Uri. Only the folder is created, not the file.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps the photos it takes: its own pictures folder.
 */
public class StorageUtil {

    /**
     * A new, not yet existing file for a photo ("IMG_20170510_143000_123.jpg"); null when the
     * folder cannot be made.
     */
    public static Uri createPhotoFile(Context context) {
        File dir = new File(context.getFilesDir(), "pictures");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The timestamp runs to milliseconds in the device's time zone, and Locale.US keeps its
        // digits ASCII.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return Uri.fromFile(new File(dir, name));
    }
}
