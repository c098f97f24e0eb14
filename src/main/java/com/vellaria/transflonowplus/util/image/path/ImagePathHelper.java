/*
 * Turns a picked image's Uri string into a readable file path, or throws. A content Uri that the
 * media store cannot map to a path raises RemoteStorageNotSupportedException. Any path that is
 * missing or not a regular file raises FileNotFoundException.
 */
package com.vellaria.transflonowplus.util.image.path;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The file path of a picked image: a file Uri's own path, or the path the media store records for
 * a content Uri.
 */
public class ImagePathHelper {

    public static String getFilePath(String uriString, ContentResolver resolver)
            throws RemoteStorageNotSupportedException, FileNotFoundException {
        Uri uri = Uri.parse(uriString);
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // The DATA column holds a media store row's file path. Try-with-resources closes the
            // cursor.
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (IllegalArgumentException e) {
                // the provider has no such column
            }
            if (path == null) {
                throw new RemoteStorageNotSupportedException("No local file for " + uriString);
            }
        }
        // Other schemes, such as http, leave path null and end here, as does a recorded path whose
        // file is gone.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(uriString);
        }
        return path;
    }
}
